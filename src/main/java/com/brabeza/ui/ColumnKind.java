/*
 * Column-kind parameter type whose three labels are localized once, when the class loads. The
 * static typeOf turns a label index into the code that BaseParamType gives that label.
 */
package com.brabeza.ui;

public class ColumnKind extends BaseParamType {
    public static final String[] names;

    static {
        // Filled once at class load; typeOf with an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        names = new String[]{
                LocaleStrings.getLocalized(decode("")),
                LocaleStrings.getLocalized(decode("")),
                LocaleStrings.getLocalized(decode(""))
        };
    }

    //strings are stored XOR-encoded
    private static String decode(String s) {
        // Same position-cycled XOR as the other decoders in this package, with its own five keys.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ColumnKind(String name, int code, int metaLevel, int width) {
        super(name, code, metaLevel, width);
        // Only meta level 1 gets an extra setMode call with mode 4; every other level keeps what
        // the superclass constructor set.
        switch (metaLevel) {
            case 1:
                setMode(metaLevel, 4);
                break;
            default:
                break;
        }
    }

    public static int typeOf(int index) {
        return codeFor(names[index]);
    }
}
