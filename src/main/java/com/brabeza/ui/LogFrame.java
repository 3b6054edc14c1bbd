/*
 * Opens a window offset from the main application window that shows a read-only text log. The log
 * starts with a description of the first page's data model. The constructor positions and sizes
 * the frame, builds the scrolling area and appends the details, and only then makes the frame
 * visible. appendLine adds further lines later.
 */
package com.brabeza.ui;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogFrame extends JFrame {
    JTextArea logArea;
    private static final String texts[];

    /**
     * The title, initial text and fallback message come from texts, which the static block fills
     * before any constructor runs.
     */
    public LogFrame() throws HeadlessException {
        super(texts[1]);
        positionWindow();
        logArea = new JTextArea(texts[2]);
        JScrollPane scrollPanel = new JScrollPane(logArea);
        logArea.setEditable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS)); // the hidden layout constraint is blank
        getContentPane().add(scrollPanel,
                texts[0]);
        showDetails();
        setVisible(true);
    }

    private void positionWindow() {
        double addX = 25;
        double addY = 25;
        // Offsets the frame 25 pixels right of and below AppContext.instance, so that window must
        // already be set.
        Point owner = AppContext.instance.getLocation();
        setLocation((int) (owner.getX() + addX), (int) (owner.getY()
                + addY));
        setSize(980, 700);
    }

    public void appendLine(String s) {
        // Each call adds exactly one line; since the area is read-only, this is the only way text
        // is added.
        logArea.append(s + "\n");
    }

    public void showDetails() {
        EntryTableModel model;
        TaskSheetPage fileOwner = AppContext.getFirstPage();
        // Any failure while reaching the model, such as a missing first page, appends texts[3]
        // instead of the description.
        try {
            model = fileOwner.getData().getModel();
        } catch (Exception ex) {
            appendLine(texts[3]);
            return;
        }
        appendLine(model.describe());
    }
    private static char[] decodeToChars(String encoded) {
        return encoded.toCharArray();
    }

    private static String decodeToString(char[] cs) {
        int[] keys = {0x0b, 0x54, 0x1b, 0x61, 0x50};
        char[] d = cs;
        for (int i = 0; i < d.length; i++) {
            d[i] ^= keys[i % 5];
        }
        return new String(d).intern();
    }

    static {
        String[] a;
        a = new String[4];
        a[0] = decodeToString(decodeToChars(""));
        a[1] = decodeToString(decodeToChars(""));
        a[2] = decodeToString(decodeToChars(""));
        a[3] = decodeToString(decodeToChars(""));
        texts = a;
    }
}
