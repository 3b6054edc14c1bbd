/*
 * Paints one range of text in a fixed colour, replacing whatever highlights the text had before.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

// Highlights the focused link of the results page in one colour.
public class LinkHighlighter extends DefaultHighlighter {
    private final HighlightPainter painter;

    public LinkHighlighter(Color color) {
        painter = new DefaultHighlighter.DefaultHighlightPainter(color);
    }

    public void mark(int start, int end) {
        // Cleared first, so a bad offset below still leaves no highlight rather than the old one.
        removeAllHighlights();
        try {
            addHighlight(start, end, painter);
        } catch (BadLocationException e) {
            Log.error(e.getMessage());
        }
    }
}
