package com.brabeza.ui;

// Holds the comment the user attaches to the next time-value calculation.
public class InputSession {
    private static String comment = "";

    public static String getComment() {
        return comment;
    }

    public static void setComment(String text) {
        comment = text == null ? "" : text;
    }
}
