/*
 * Fixed list model of five labels for an options dialog, read by index through getSize and
 * getElementAt. The labels come from the static strings array, which decode fills when the class
 * loads, and are placed in items in a reordered sequence.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

@SuppressWarnings({"UnusedDeclaration"})
class OptionListModel extends AbstractListModel {
    // Built per instance from the static array, which is already filled because static
    // initialisers run before any constructor; the index order here sets the display order.
    String items[] = {
            strings[2],
            strings[1],
            strings[4],
            strings[3],
            strings[0]};

    final OptionsDialog owner;

    OptionListModel(OptionsDialog owner) {
        this.owner = owner;
    }

    public int getSize() {
        return items.length;
    }

    public Object getElementAt(int index) {
        // index is not range-checked; a value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return items[index];
    }

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")};

    // Strings are stored XOR-scrambled with a five-step key
    private static String decode(String s) {
        // Each char is XORed with a key picked by its index mod 5, so the keys repeat every five
        // chars; intern makes equal results share one String.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
