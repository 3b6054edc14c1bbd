package com.brabeza.ui;

// How a search term matches a text: anywhere in it, at the start of a word, or the whole text.
public enum SearchMode {
    CONTAINS, WORD_START, EXACT;

    // the mode named by the search option (any case); CONTAINS when it names none
    public static SearchMode parse(String setting) {
        for (SearchMode mode : values()) {
            if (null != setting && mode.name().equalsIgnoreCase(setting.trim())) {
                return mode;
            }
        }
        return CONTAINS;
    }

    // position of the match in the text, -1 if none
    public int find(String text, String term) {
        String t = text.toLowerCase();
        String s = term.toLowerCase();
        switch (this) {
            case EXACT:
                return t.trim().equals(s.trim()) ? 0 : -1;
            case WORD_START:
                for (int i = t.indexOf(s); i >= 0; i = t.indexOf(s, i + 1)) {
                    if (i == 0 || !Character.isLetterOrDigit(t.charAt(i - 1))) {
                        return i;
                    }
                }
                return -1;
            default:
                return t.indexOf(s);
        }
    }
}
