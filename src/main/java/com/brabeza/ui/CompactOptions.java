/*
 * A file filter whose inherited extensions array and description come from a static table of six
 * strings restored through decode. The constructor copies entries 4, 5, 1, 2 and 3 into
 * extensions. getDescription localizes entry 0 on each call.
 */
package com.brabeza.ui;

public class CompactOptions extends ExtensionFileFilter {

    public CompactOptions(){
        extensions = new String[]{
                strings[4],
                strings[5],
                strings[1],
                strings[2],
                strings[3]};
    }


    @Override
    public String getDescription() {
        return LocaleStrings.getLocalized(strings[0]);
    }

    // XOR-decodes a stored literal with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character is XORed with the key for its position, so applying the same pass
            // twice gives the input back.
            chars[index] = (char) (chars[index] ^ keyAt(index));
        }
        return new String(chars).intern();
    }

    /**
     * The key repeats by position mod 5. For example, index 7 gives 7 % 5 = 2 and key 23.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 119;
            case 1:
                return 108;
            case 2:
                return 23;
            case 3:
                return 72;
            default:
                return 50;
        }
    }

    /**
     * Static initializers run in textual order, so decode and keyAt are ready before this table is
     * built, and the table is ready before any constructor runs.
     */
    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };
}
