package com.brabeza.ui;

import javax.swing.JEditorPane;
import javax.swing.text.Highlighter;

import java.util.Vector;

// Moves the focus from link to link on the results page (arrow keys) and highlights the focused one.
public class LinkNavigator {
    private final Vector links;
    private int current = 0;

    public LinkNavigator(Vector links) {
        this.links = links;
    }

    // focuses the link at the given document offset
    public void select(JEditorPane pane, int offset) {
        for (int i = 0; i < links.size(); i++) {
            LinkItem link = (LinkItem) links.elementAt(i);
            if (offset >= link.getStart() && offset < link.getEnd()) {
                current = i;
                break;
            }
        }
        restoreSelection(pane);
    }

    public void next(JEditorPane pane) {
        if (current + 1 < links.size()) {
            current++;
        }
        restoreSelection(pane);
    }

    public void previous(JEditorPane pane) {
        if (current > 0) {
            current--;
        }
        restoreSelection(pane);
    }

    // highlights the focused link again and scrolls it into view
    public void restoreSelection(JEditorPane pane) {
        if (current >= links.size()) {
            return;
        }
        LinkItem link = (LinkItem) links.elementAt(current);
        Highlighter highlighter = pane.getHighlighter();
        if (highlighter instanceof LinkHighlighter) {
            ((LinkHighlighter) highlighter).mark(link.getStart(), link.getEnd());
        }
        pane.setCaretPosition(link.getStart());
    }

    public Vector getLinks() {
        return links;
    }

    public int getCurrentIndex() {
        return current;
    }
}
