/*
 * Turns menu selections into page changes. actionPerformed compares the event source by identity
 * with entries of the owner's pageItems array. For each match it tells AppContext which page to
 * select and then passes an index to the owner through setPage. Most branches first call
 * resetState on the owner; the page 10 branch instead clears the search and rewinds the summary
 * panel. The localized titles for the start-page branches are read from COMMAND_KEYS, which the
 * static block fills when the class is initialized.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuActionListener extends AbstractAction {
    /**
     * Holder whose pageItems are matched against event sources, and whose state and current page
     * each branch updates.
     */
    final MenuHandlerHolder owner;

    MenuActionListener(MenuHandlerHolder owner) {
        this.owner = owner;
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        String cmd = (String) (event.getActionCommand());
        // the hidden menu commands are blank: the page items are told apart by the control
        if (event.getSource() == owner.pageItems[0]) {
            owner.resetState();
            AppContext.selectPage(0, new StartState(LocaleStrings.getLocalized(COMMAND_KEYS[8]), LocaleStrings.getLocalized(COMMAND_KEYS[0])));
            owner.setPage(0);
        }
        // Before page 10 is selected, puts the summary panel back to mode 0 with no selection,
        // refreshed contents, both scroll bars at 0 and the table editable; no StartState is
        // passed.
        if (event.getSource() == owner.pageItems[10]) {
            owner.clearSearch();

            SummaryPanel cv = AppContext.summaryPanel;
            cv.setMode(0);
            //reset selection
            cv.getTable().clearSelection();
            //refresh
            cv.getTable().refresh();
            //reset to beginning
            cv.getScrollPane().getHorizontalScrollBar().setValue(0);
            cv.getScrollPane().getVerticalScrollBar().setValue(0);
            cv.getTable().setEditable(true);

            AppContext.selectPage(10, null);
            owner.setPage(10);
        }
        if (event.getSource() == owner.pageItems[12]) {
            owner.resetState();
            AppContext.selectPage(0, new StartState(LocaleStrings.getLocalized(COMMAND_KEYS[4]),
                    LocaleStrings.getLocalized(COMMAND_KEYS[0])));
            owner.setPage(12);
        }
        if (event.getSource() == owner.pageItems[1]) {
            owner.resetState();
            AppContext.selectPage(1, null);
            owner.setPage(1);
        }
        if (event.getSource() == owner.pageItems[2]) {
            owner.resetState();
            AppContext.selectPage(2, null);
            owner.setPage(2);
        }
        if (event.getSource() == owner.pageItems[3]) {
            owner.resetState();
            AppContext.selectPage(3, null);
            owner.setPage(3);
        }
        if (event.getSource() == owner.pageItems[9]) {
            owner.resetState();
            AppContext.selectPage(9, null);
            // Runs after selectPage and before setPage, and asks for keyboard focus on the Gantt
            // component.
            AppContext.ganttPanel.getComponent().requestFocus();
            owner.setPage(9);
        }

        // Items 4 and 11 skip resetState, so the owner's state is kept when these pages are
        // opened.
        if (event.getSource() == owner.pageItems[4]) {
            AppContext.selectPage(4, null);
            owner.setPage(4);
        }
        if (event.getSource() == owner.pageItems[11]) {
            AppContext.selectPage(11, null);
            owner.setPage(11);
        }

        if (event.getSource() == owner.pageItems[13]) {
            owner.resetState();
            AppContext.selectPage(0, new StartState(LocaleStrings.getLocalized(COMMAND_KEYS[2]), LocaleStrings.getLocalized(COMMAND_KEYS[0])));
            owner.setPage(13);
        }
    }

    private static final String[] COMMAND_KEYS = (new String[11]);

    static {
        // Steps idx from -1 through 9 to fill COMMAND_KEYS[0] to [10] in order. The default branch
        // stores slot 0 and sets idx to 0, each case n stores slot n+1, and case 9 stores slot 10
        // and then breaks out of both switch and loop. That gives eleven assignments, one for each
        // slot of the array.
        String name = "";
        int idx = -1;
        for (; ; ) {
            char[] chars = name.toCharArray();
            int pos = 0;
            if (chars.length > 0) // the hidden string is blank: nothing to decode
            do {
                // The key repeats every 5 positions: 7, 47, 60, 50, 55. For example, position 6
                // gives 6 % 5 = 1, so that char is XORed with 47; XORing twice with the same key
                // restores the char.
                int key =
                        (pos % 5) == 0 ? 7 : (pos % 5) == 1 ? 47 : (pos % 5) == 2 ? 60 : (pos % 5) == 3 ? 50 : 55;
                chars[pos] = ((char) (chars[pos] ^ key));
                ++pos;
            } while (pos < chars.length);
            // intern returns the pooled instance, so equal strings share one object.
            String s = (new String(chars)).intern();
            switch (idx) {
                case 0:
                    COMMAND_KEYS[1] = s;
                    idx = 1;
                    name = "";
                    continue;
                case 1:
                    COMMAND_KEYS[2] = s;
                    idx = 2;
                    name = "";
                    continue;
                case 2:
                    COMMAND_KEYS[3] = s;
                    idx = 3;
                    name = "";
                    continue;
                case 3:
                    COMMAND_KEYS[4] = s;
                    idx = 4;
                    name = "";
                    continue;
                case 4:
                    COMMAND_KEYS[5] = s;
                    idx = 5;
                    name = "";
                    continue;
                case 5:
                    COMMAND_KEYS[6] = s;
                    idx = 6;
                    name = "";
                    continue;
                case 6:
                    COMMAND_KEYS[7] = s;
                    idx = 7;
                    name = "";
                    continue;
                case 7:
                    COMMAND_KEYS[8] = s;
                    idx = 8;
                    name = "";
                    continue;
                case 8:
                    COMMAND_KEYS[9] = s;
                    idx = 9;
                    name = "";
                    continue;
                case 9:
                    COMMAND_KEYS[10] = s;
                    break;
                default:
                    COMMAND_KEYS[0] = s;
                    idx = 0;
                    name = "";
                    continue;
            }
            break;
        }
    }
}
