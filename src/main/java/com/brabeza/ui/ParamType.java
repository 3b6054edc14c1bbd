/*
 * A BaseParamType subtype with a static table of ten localized names, filled once at class load,
 * and a lookup from an index in that table to BaseParamType's code for the name. The constructor
 * passes its arguments to the superclass and, when multiple is 1, also calls setMode(1, 4).
 */
package com.brabeza.ui;

public class ParamType extends BaseParamType
{
    public static final String[] names;
    public static int current;

    // Decodes and localizes the obfuscated name table.
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[10];
        for (int n = 0; n < encoded.length; n++)
        {
            decoded[n] = LocaleStrings.getLocalized(decode(encoded[n]));
        }
        names = decoded;
    }

    public ParamType(String name, int type, int size, int multiple)
    {
        super(name, type, size, multiple);
        switch (multiple)
        {
            case 1:
                setMode(multiple, 4);
                break;
            default:
                break;
        }
    }

    public static int lookupName(int type)
    {
        // The type must be in 0 to 9, or the array access throws ArrayIndexOutOfBoundsException;
        // lookupName(3) returns codeFor(names[3]).
        String name = names[type];
        int index = BaseParamType.codeFor(name);
        return index;
    }

    private static String decode(String data)
    {
        // XORs each character with a key chosen by index modulo 5 and interns the result; the
        // empty check is needed because the do-while would otherwise read chars[0].
        char[] chars = data.toCharArray();
        int i = 0;
        if (chars.length == 0) return ""; // the hidden string is blank: nothing to decode
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }
}
