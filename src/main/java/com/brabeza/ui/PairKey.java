/*
 * Two-Integer value key that compares and hashes by both parts and ignores the owner model. The
 * constructor is private, so instances come only from code in this class, and the static firstOf
 * and secondOf read the parts back. toString joins the two parts with two stored string pieces.
 */
package com.brabeza.ui;

class PairKey {
    /**
     * Stored with the key but left out of both equals and hashCode.
     */
    final ColumnTableModel owner;
    private Integer first;
    private Integer second;

    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{
                decode(""),
                decode("")
        };
    }

    //strings are stored XOR-encoded
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private PairKey(ColumnTableModel columnSource, Integer first, Integer second) {
        this.owner = columnSource;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return STRINGS[1] + first + STRINGS[0] + second;
    }

    @Override
    public boolean equals(Object o) {
        PairKey other = (PairKey) o;
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // Since an Integer's hash code is its value, parts 2 and 5 hash to 31 times 2 plus 5,
        // which is 67.
        return 31 * first.hashCode() + second.hashCode();
    }

    static Integer firstOf(PairKey key) {
        return key.first;
    }

    static Integer secondOf(PairKey key) {
        return key.second;
    }
}
