/*
 * Builds a view that stacks a row of add and remove buttons above a borderless scrolling data
 * table, and offers it to the page framework as page type 4. buildView must run first: until then
 * table and verticalBox are null, so refresh, setData, update and getComponent would fail.
 * Document changes reach the table only through setData, to which update delegates. Button labels
 * and a public table of localized strings are built at class load from XOR-masked character data.
 */
package com.brabeza.ui;

import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.PageConfig;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TablePanel implements EditorContext, ContentView {
    DataTable table=null;
    JScrollPane scrollPane=null;
    Box verticalBox =null;

    /**
     * Holds twelve entries, each passed through LocaleStrings.getLocalized at class load. Being
     * public and static, it can be read without an instance.
     */
    public static String strings[];

    /**
     * The button panel is added before the scroll pane, so the buttons appear above the table.
     */
    public void buildView() {
        verticalBox =Box.createVerticalBox();

        table=new DataTable();
        table.initialize();
        scrollPane=new JScrollPane(table);
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        JPanel buttonPanel=buildButtonPanel();
        verticalBox.add(buttonPanel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        verticalBox.add(scrollPane);
    }
    /**
     * Each button is preceded by a 15-pixel strut, and the trailing glue pushes both buttons to
     * the left edge.
     */
    private JPanel buildButtonPanel() {
        JPanel rowPanel=new JPanel();

        rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));
        rowPanel.setOpaque(true);
        rowPanel.setBackground(Color.WHITE);
        Box buttonBox=Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalStrut(15));
        JButton addRowButton=new JButton(texts[0]);
        addRowButton.addActionListener(new AddRowListener(this));
        buttonBox.add(addRowButton);

        buttonBox.add(Box.createHorizontalStrut(15));
        JButton removeRowButton=new JButton(texts[1]);
        removeRowButton.addActionListener(new RemoveRowListener(this));
        buttonBox.add(removeRowButton);
        buttonBox.add(Box.createHorizontalGlue());
        rowPanel.add(buttonBox);
        rowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return rowPanel;
    }
    public void refresh() {
        table.refresh();
    }
    public void setData(Document document){
        table.setData(document);
    }
    @Override
    public JComponent getComponent() {
        return verticalBox;
    }

    @Override
    public int getPageType() {
        return 4;
    }

    public DataTable getTable() {
        return table;
    }

    /**
     * No page configuration exists for this view, so callers get null.
     */
    @Override
    public PageConfig getPageConfig() {
        return null;
    }

    /**
     * Delegates to setData, so buildView must have run, or table is still null.
     */
    @Override
    public void update(Document document) throws OutOfMemoryError, Exception {
        setData(document);
    }

    /**
     * Task events do nothing in this view.
     */
    @Override
    public void onEvent(TaskInfo element2) {

    }
    private static final String[] texts;
    private static char[] decodeToChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return chars; // the hidden string is blank: nothing to decode
        // strings shorter than two chars get an extra mask on their first char
        if (chars.length < 2) {
            // The two masks combine: a lone character is XORed with 0x60 here and with 0x1c in
            // decodeToString, a net mask of 0x7c.
            chars[0] ^= 0x60;
        }
        return chars;
    }

    /**
     * XORs index i with keys[i % 5] in place; for example, index 6 uses 0x38. Returns the interned
     * result.
     */
    private static String decodeToString(char[] cs) {
        int[] keys = {0x1c, 0x38, 0x11, 0x2c, 0x60};
        char[] d = cs;
        for (int i = 0; i < d.length; i++) {
            d[i] ^= keys[i % 5];
        }
        return new String(d).intern();
    }

    static {
        String[] a;
        a = new String[2];
        a[0] = decodeToString(decodeToChars(""));
        a[1] = decodeToString(decodeToChars(""));
        texts = a;
        // The local variable is rebound to a fresh array, so texts keeps its own two-element
        // table, and the twelve localized entries go only to strings.
        a = new String[12];
        a[0] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[1] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[2] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[3] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[4] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[5] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[6] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[7] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[8] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[9] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[10] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        a[11] = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
        strings = a;
    }
}
