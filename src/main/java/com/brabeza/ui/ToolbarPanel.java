/*
 * Builds a vertical panel of six borderless ribbon buttons and relays each button's click to the
 * action of a matching menu item held by AppContext.getMenuHandler(). initButtons creates and
 * positions the buttons and separators. updateButtonTexts then replaces their placeholder texts
 * with a prefix plus a localized string. The constructor finally applies a font size chosen from
 * the platform, compact mode and a locale check. Clicks reach the menu items through per-button
 * listener classes; these call the static forward methods, which call the private fire methods on
 * the panel passed in.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ToolbarPanel extends BasePanel {
    /**
     * From top to bottom the buttons are topButton, secondButton, thirdButton, fourthButton,
     * fifthButton and bottomButton. The second, third and fourth are public.
     */
    private javax.swing.JButton bottomButton;
    private javax.swing.JButton fifthButton;
    public javax.swing.JButton secondButton;
    public javax.swing.JButton thirdButton;
    private javax.swing.JButton topButton;
    public javax.swing.JButton fourthButton;
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JSeparator topSeparator;
    private javax.swing.JSeparator middleSeparator;

    /**
     * Filled once by the static block below. All sixteen entries are read somewhere in this class:
     * as menu text keys, text prefix, placeholder texts, the font name and the locale check pair.
     */
    private static final String[] LABELS;

    static {
        // Literals are stored XOR-encoded with a rolling five-value key
        final int[] key = {21, 120, 30, 94, 44};
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();

            for (int i = 0; i < chars.length; i++)
                chars[i] = (char) (chars[i] ^ key[i % 5]);

            decoded[n] = new String(chars).intern();
        }

        LABELS = decoded;
    }


    //~--- methods ------------------------------------------------------------

    private void updateButtonTexts() {
        // Runs after initButtons, so these texts replace the ones set there. Each text is
        // LABELS[3] followed by the localized string for that button's key. Key indexes do not
        // follow button order; for example, fifthButton uses index 1 and bottomButton uses index
        // 5.
        topButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[0]));
        secondButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[2]));

        thirdButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[4]));
        fourthButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[6]));

        fifthButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[1]));
        bottomButton.setText(LABELS[3] + LocaleStrings.getLocalized(LABELS[5]));
    }

    public ToolbarPanel() {
        // Read once here and used by both branches of the font-size choice.
        boolean compact = BasePanel.compactMode;

        // initButtons must run first, because updateButtonTexts dereferences the button fields,
        // which stay null until then.
        initButtons();
        updateButtonTexts();

        // Windows without compact mode gives 12. Otherwise a property flag of 1 gives 16 in
        // compact mode and 12 without it, and any other flag gives 16. Example: compact mode with
        // flag 1 gives 16.
        int ribbonSize = UiSetup.isWindowsOs() && !compact ? 12 : UiSetup.getPropertyFlag() == 1 ? compact ? 16 : 12 : 16;

        // When the localized LABELS[7] differs from LABELS[8], the size is forced to 12 whatever
        // was chosen above, so the compact example becomes 12.
        boolean flag = LocaleStrings.getLocalized(LABELS[7]).equals(LABELS[8]);

        if (!flag)
            ribbonSize = 12;

        JFrameRibbonTest.applyFont(this, ribbonSize);
    }

    public void onShown() {

    }

    private void initButtons() {
        topButton = new RibbonButton();
        topSeparator = new javax.swing.JSeparator();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        fourthButton = new RibbonButton();
        bottomSeparator = new javax.swing.JSeparator();
        fifthButton = new RibbonButton();
        bottomButton = new RibbonButton();
        middleSeparator = new javax.swing.JSeparator();

        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        // Non-opaque, so the parent's background shows through behind the borderless, unfilled
        // buttons.
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(250, 180));
        // AbsoluteLayout places each child at the x, y, width and height in its
        // AbsoluteConstraints, where a width or height of -1 means the child's preferred size.
        setLayout(new AbsoluteLayout());

        // Every button gets the same setup: font LABELS[13] at 14 points, no border, fill or focus
        // painting, not focusable, left-aligned text and zero margin. The rows therefore look like
        // plain text entries.
        topButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        topButton.setText(LABELS[11]);
        topButton.setBorderPainted(false);
        topButton.setContentAreaFilled(false);
        topButton.setFocusPainted(false);
        topButton.setFocusable(false);
        topButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each listener is given this panel and, on click, calls the matching static forward
        // method.
        topButton.addActionListener(new TopButtonListener(this));

        // Rows are 930 wide and 30 high, stacked at y = -2, 30, 60, 90, 120 and 150, so the top
        // row starts two pixels above the panel edge.
        add(topButton, new AbsoluteConstraints(0, -2, 930, 30));

        // This separator and middleSeparator both sit at y = 60, on thirdButton's row.
        // bottomSeparator sits at y = 150 with its preferred height.
        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        secondButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        secondButton.setText(LABELS[15]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        secondButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new java.awt.Dimension(57, 26));
        secondButton.setMinimumSize(new java.awt.Dimension(57, 26));
        secondButton.setPreferredSize(new java.awt.Dimension(57, 26));
        secondButton.addActionListener(new SecondButtonListener(this));

        add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));

        thirdButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        thirdButton.setText(LABELS[12]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thirdButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new java.awt.Dimension(57, 26));
        thirdButton.setMinimumSize(new java.awt.Dimension(57, 26));
        thirdButton.setPreferredSize(new java.awt.Dimension(57, 26));
        thirdButton.addActionListener(new ThirdButtonListener(this));

        add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));

        fourthButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        fourthButton.setText(LABELS[10]);
        // The fourth, fifth and bottom buttons set their action command to an empty string.
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        fourthButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fourthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fourthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fourthButton.addActionListener(new FourthButtonListener(this));

        add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));

        add(bottomSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        fifthButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        fifthButton.setText(LABELS[9]);
        fifthButton.setActionCommand("");
        fifthButton.setBorderPainted(false);
        fifthButton.setContentAreaFilled(false);
        fifthButton.setFocusPainted(false);
        fifthButton.setFocusable(false);
        fifthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        fifthButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fifthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fifthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fifthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fifthButton.addActionListener(new FifthButtonListener(this));

        add(fifthButton, new AbsoluteConstraints(0, 120, 930, 30));

        bottomButton.setFont(new Font(LABELS[13], Font.PLAIN, 14));
        bottomButton.setText(LABELS[14]);
        bottomButton.setActionCommand("");
        bottomButton.setBorderPainted(false);
        bottomButton.setContentAreaFilled(false);
        bottomButton.setFocusPainted(false);
        bottomButton.setFocusable(false);
        bottomButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        bottomButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        bottomButton.setMaximumSize(new java.awt.Dimension(57, 26));
        bottomButton.setMinimumSize(new java.awt.Dimension(57, 26));
        bottomButton.setPreferredSize(new java.awt.Dimension(57, 26));
        bottomButton.addActionListener(new BottomButtonListener(this));

        add(bottomButton, new AbsoluteConstraints(0, 150, 930, 30));

        add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Calls the first ActionListener registered on topItem and does nothing when the item is null.
     * An item with no listeners would throw ArrayIndexOutOfBoundsException here.
     */
    private void fireTopAction(ActionEvent e) {
        if (AppContext.getMenuHandler().topItem != null) {
            AppContext.getMenuHandler().topItem.getActionListeners()[0].actionPerformed(e);
        }
    }

    /**
     * Same pattern as fireTopAction, applied to secondItem.
     */
    private void fireSecondAction(ActionEvent e) {
        if (AppContext.getMenuHandler().secondItem != null) {
            AppContext.getMenuHandler().secondItem.getActionListeners()[0].actionPerformed(e);
        }
    }

    /**
     * Uses the item's Action instead of its listeners. JMenuItem.getAction() returns null when no
     * Action was set, so the item needs one.
     */
    private void fireThirdAction(ActionEvent e) {
        if (AppContext.getMenuHandler().thirdItem != null) {
            AppContext.getMenuHandler().thirdItem.getAction().actionPerformed(e);
        }
    }

    /**
     * Has no null check, so fourthItem must exist before the fourth button is clicked, or a
     * NullPointerException is thrown.
     */
    private void fireFourthAction(ActionEvent e) {
        AppContext.getMenuHandler().fourthItem.getAction().actionPerformed(e);
    }

    /**
     * Same pattern as fireThirdAction, applied to fifthItem.
     */
    private void fireFifthAction(ActionEvent e) {
        if (AppContext.getMenuHandler().fifthItem != null) {
            AppContext.getMenuHandler().fifthItem.getAction().actionPerformed(e);
        }
    }

    /**
     * Same pattern as fireThirdAction, applied to bottomItem.
     */
    private void fireBottomAction(ActionEvent e) {
        if (AppContext.getMenuHandler().bottomItem != null) {
            AppContext.getMenuHandler().bottomItem.getAction().actionPerformed(e);
        }
    }

    // Entry points used by the button listener classes
    static void forwardFourthAction(ToolbarPanel panel, ActionEvent e) {
        // Static and package-private, so code in the same package that holds a panel reference can
        // reach the private fire method. Each forward method only delegates.
        panel.fireFourthAction(e);
    }

    static void forwardSecondAction(ToolbarPanel panel, ActionEvent e) {
        panel.fireSecondAction(e);
    }

    static void forwardTopAction(ToolbarPanel panel, ActionEvent e) {
        panel.fireTopAction(e);
    }

    static void forwardThirdAction(ToolbarPanel panel, ActionEvent e) {
        panel.fireThirdAction(e);
    }

    static void forwardFifthAction(ToolbarPanel panel, ActionEvent e) {
        panel.fireFifthAction(e);
    }

    static void forwardBottomAction(ToolbarPanel panel, ActionEvent e) {
        panel.fireBottomAction(e);
    }
}
