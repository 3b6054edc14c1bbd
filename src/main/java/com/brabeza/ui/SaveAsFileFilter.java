/*
 * Gives a file chooser filter with a single extension and a localized description, both taken from
 * a two-element string table built once by the static initializer.
 */
package com.brabeza.ui;

public class SaveAsFileFilter extends ExtensionFileFilter {
    public SaveAsFileFilter() {
        super();
        extensions = new String[] { strings[1] };
    }

    @Override
    public String getDescription() {
        return LocaleStrings.getLocalized(strings[0]);
    }

    /**
     * Index 0 holds the localization key for the description and index 1 holds the extension; the
     * static block fills both before any constructor reads them.
     */
    private static final String[] strings;
    static {
        // decodes the class's string constants
        strings = new String[2];
        int i = 0;
        String s = "";
        String[] as = strings;
        int j = -1;
        do {
            char[] chars = s.toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ "\tzxrL".charAt(k % 5));
            }
            String decoded = new String(chars).intern();
            switch (j) {
                case 0:
                    as[i] = decoded;
                    break;
                default:
                    as[i] = decoded;
                    as = strings;
                    i = 1;
                    s = "";
                    j = 0;
                    continue;
            }
            break;
        } while (true);
    }
}
