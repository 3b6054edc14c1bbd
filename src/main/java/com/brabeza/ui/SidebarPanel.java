/*
 * Builds a sidebar menu panel of ribbon buttons laid out in fixed 30-pixel rows, and sends each
 * button click to the matching item of the application's shared menu handler so the sidebar and
 * the menu run the same actions. A static initializer fills a string table that the layout and
 * label code index into, so it must finish before any instance exists. The constructor builds the
 * components first and only then sets icons, labels and font size, because those steps dereference
 * the button fields. Listener objects reach the private handlers through static dispatch methods
 * that take the panel as their first argument. A separate call, resizeToFitText, copies the
 * recent-file item texts onto four buttons and widens the panel to fit the longest one.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Its buttons are plain fields set once in initComponents; all clicks are delegated to
 * AppContext.getMenuHandler(), so this class holds no document state of its own.
 */
public class SidebarPanel extends BasePanel {
    private JButton homeButton;
    private JButton exitButton;
    /**
     * Public, like saveButton, closeButton and printButton; these four start disabled in
     * initComponents and nothing in this class enables them again.
     */
    public JButton reloadButton;
    public JButton saveButton;
    private JButton headerButton;
    private JButton copyButton;
    public JButton closeButton;
    /**
     * The four recent-file buttons map one to one onto menu handler items[0] to items[3], both in
     * resizeToFitText and in runCommandZero to runCommandThree.
     */
    private JButton firstRecentFileButton;
    private JButton secondRecentFileButton;
    private JButton thirdRecentFileButton;
    private JButton fourthRecentFileButton;
    public JButton printButton;
    /**
     * The separators are placed by absolute coordinates in initComponents and have no listeners or
     * later updates.
     */
    private JSeparator separatorTop;
    private JSeparator separatorBottom;
    private JSeparator separatorMiddle;
    private JSeparator separatorHeader;
    private JSeparator separatorFooter;
    private JSeparator separatorExtra;


    /**
     * Table of 32 strings filled once by the static block below; label, font-name and icon code
     * refers to entries only by index, so the order of entries must not change.
     */
    private static final String[] STRINGS;
    static {
        // Decodes the string table: every character is XORed with a key cycling through five values
        String[] table = new String[32];
        // target and table always point to the same array; each branch reassigns target, but the
        // value never changes.
        String[] target = table;
        // slot is the index where the next decoded string goes, and state picks which branch of
        // the switch handles it.
        int slot = 0;
        String encoded = "";
        // Starting at -1 matches no case label, so the first pass falls through to the code after
        // the switch, which stores slot 0 and moves on to state 0.
        int state = -1;
        decode:
        while (true) {
            // The current state is copied before the pass so that the switch below acts on the
            // state this string was decoded under, not on the next one.
            int current = state;
            char[] charArray = encoded.toCharArray();
            // Each character is decoded on its own, so an input of any length works, and an empty
            // input gives back an empty result without error.
            for (int pos = 0; pos < charArray.length; pos++) {
                int key;
                // The key depends only on the position modulo 5; for example, position 7 gives 7 %
                // 5 = 2 and key 57, and position 9 falls to the default branch with key 60.
                switch (pos % 5) {
                    case 0:
                        key = 60;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 58;
                        break;
                    default:
                        key = 60;
                        break;
                }
                // XOR with the same key is its own inverse, so this one step undoes the encoding;
                // the cast keeps the result in the 16-bit char range.
                charArray[pos] = (char) (charArray[pos] ^ key);
            }
            // Interning makes equal decoded strings share one instance, so later reference
            // comparisons and equals calls see the same object.
            String decoded = new String(charArray).intern();
            // Each case stores the string just decoded, names the next slot and the next state,
            // and restarts the loop; the state moves 0, 1, 2 up to 30 while the slot moves 2, 3 up
            // to 31.
            switch (current) {
                case 0: {
                    // When state 0 runs, slot is 1, as set by the fall-through code below, so this
                    // stores table index 1 and points the next pass at index 2.
                    target[slot] = decoded;
                    target = table;
                    slot = 2;
                    encoded = "";
                    state = 1;
                    continue decode;
                }
                case 1: {
                    target[slot] = decoded;
                    target = table;
                    slot = 3;
                    encoded = "";
                    state = 2;
                    continue decode;
                }
                case 2: {
                    target[slot] = decoded;
                    target = table;
                    slot = 4;
                    encoded = "";
                    state = 3;
                    continue decode;
                }
                case 3: {
                    target[slot] = decoded;
                    target = table;
                    slot = 5;
                    encoded = "";
                    state = 4;
                    continue decode;
                }
                case 4: {
                    target[slot] = decoded;
                    target = table;
                    slot = 6;
                    encoded = "";
                    state = 5;
                    continue decode;
                }
                case 5: {
                    target[slot] = decoded;
                    target = table;
                    slot = 7;
                    encoded = "";
                    state = 6;
                    continue decode;
                }
                case 6: {
                    target[slot] = decoded;
                    target = table;
                    slot = 8;
                    encoded = "";
                    state = 7;
                    continue decode;
                }
                case 7: {
                    target[slot] = decoded;
                    target = table;
                    slot = 9;
                    encoded = "";
                    state = 8;
                    continue decode;
                }
                case 8: {
                    target[slot] = decoded;
                    target = table;
                    slot = 10;
                    encoded = "";
                    state = 9;
                    continue decode;
                }
                case 9: {
                    target[slot] = decoded;
                    target = table;
                    slot = 11;
                    encoded = "";
                    state = 10;
                    continue decode;
                }
                case 10: {
                    target[slot] = decoded;
                    target = table;
                    slot = 12;
                    encoded = "";
                    state = 11;
                    continue decode;
                }
                case 11: {
                    target[slot] = decoded;
                    target = table;
                    slot = 13;
                    encoded = "";
                    state = 12;
                    continue decode;
                }
                case 12: {
                    target[slot] = decoded;
                    target = table;
                    slot = 14;
                    encoded = "";
                    state = 13;
                    continue decode;
                }
                case 13: {
                    target[slot] = decoded;
                    target = table;
                    slot = 15;
                    encoded = "";
                    state = 14;
                    continue decode;
                }
                case 14: {
                    target[slot] = decoded;
                    target = table;
                    slot = 16;
                    encoded = "";
                    state = 15;
                    continue decode;
                }
                case 15: {
                    target[slot] = decoded;
                    target = table;
                    slot = 17;
                    encoded = "";
                    state = 16;
                    continue decode;
                }
                case 16: {
                    target[slot] = decoded;
                    target = table;
                    slot = 18;
                    encoded = "";
                    state = 17;
                    continue decode;
                }
                case 17: {
                    target[slot] = decoded;
                    target = table;
                    slot = 19;
                    encoded = "";
                    state = 18;
                    continue decode;
                }
                case 18: {
                    target[slot] = decoded;
                    target = table;
                    slot = 20;
                    encoded = "";
                    state = 19;
                    continue decode;
                }
                case 19: {
                    target[slot] = decoded;
                    target = table;
                    slot = 21;
                    encoded = "";
                    state = 20;
                    continue decode;
                }
                case 20: {
                    target[slot] = decoded;
                    target = table;
                    slot = 22;
                    encoded = "";
                    state = 21;
                    continue decode;
                }
                case 21: {
                    target[slot] = decoded;
                    target = table;
                    slot = 23;
                    encoded = "";
                    state = 22;
                    continue decode;
                }
                case 22: {
                    target[slot] = decoded;
                    target = table;
                    slot = 24;
                    encoded = "";
                    state = 23;
                    continue decode;
                }
                case 23: {
                    target[slot] = decoded;
                    target = table;
                    slot = 25;
                    encoded = "";
                    state = 24;
                    continue decode;
                }
                case 24: {
                    target[slot] = decoded;
                    target = table;
                    slot = 26;
                    encoded = "";
                    state = 25;
                    continue decode;
                }
                case 25: {
                    target[slot] = decoded;
                    target = table;
                    slot = 27;
                    encoded = "";
                    state = 26;
                    continue decode;
                }
                case 26: {
                    target[slot] = decoded;
                    target = table;
                    slot = 28;
                    encoded = "";
                    state = 27;
                    continue decode;
                }
                case 27: {
                    target[slot] = decoded;
                    target = table;
                    slot = 29;
                    encoded = "";
                    state = 28;
                    continue decode;
                }
                case 28: {
                    target[slot] = decoded;
                    target = table;
                    slot = 30;
                    encoded = "";
                    state = 29;
                    continue decode;
                }
                case 29: {
                    target[slot] = decoded;
                    target = table;
                    slot = 31;
                    encoded = "";
                    state = 30;
                    continue decode;
                }
                // Final state: it stores index 31, the last of the 32 slots, and only here is the
                // table published to STRINGS before the loop exits.
                case 30: {
                    target[slot] = decoded;
                    // STRINGS is final, so it may be assigned on one path only; the labeled break
                    // leaves the loop right after.
                    STRINGS = table;
                    break decode;
                }
            }
            // Reached only on the first pass, when state is -1; it fills slot 0 and sets slot 1
            // with state 0 so that case 0 handles the next string.
            target[slot] = decoded;
            target = table;
            slot = 1;
            encoded = "";
            state = 0;
        }
    }

    /**
     * Replaces the icon that initComponents set with one loaded from the icon directory returned
     * by UiSetup.getIconDir(); it must run after initComponents because headerButton is null
     * before then.
     */
    private void updateIcon() {
        this.headerButton.setIcon(new ImageIcon(UiSetup.getIconDir() + STRINGS[0]));
    }

    /**
     * Each label is built from fixed table entries around a localized string; reloadButton and
     * saveButton share the same prefix and middle part and differ only in the suffix. setLabel is
     * the deprecated alias of setText on AbstractButton, so both kinds of call change the visible
     * text in the same way.
     */
    private void updateTexts() {
        this.headerButton.setText(" " + LocaleStrings.getLocalized(STRINGS[29]));
        this.reloadButton.setText(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[27]) + STRINGS[23]);
        this.saveButton.setLabel(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[27]) + STRINGS[21]);
        this.printButton.setText(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[22]));
        this.closeButton.setLabel(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[28]));
        this.exitButton.setLabel(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[24]));
        this.copyButton.setLabel(STRINGS[25] + LocaleStrings.getLocalized(STRINGS[26]));
    }

    /**
     * Order matters here: the flag is read first, components are built, then the icon and labels
     * are set, and the font is applied last so it covers the final texts.
     */
    public SidebarPanel() {
        super();
        // flowFlag is read once into a local, so a change to it during construction does not
        // affect this panel.
        boolean flag = BasePanel.flowFlag;
        this.initComponents();
        this.updateIcon();
        this.updateTexts();
        // On Windows, or when the property flag equals 1, the size is 12 unless flowFlag is set;
        // every other case gets 16. For example, a non-Windows system with property flag 0 gets
        // 16.
        int size = UiSetup.isWindowsOs() && !flag ? 12 : (UiSetup.getPropertyFlag() == 1 && !flag ? 12 : 16);
        // If the localized value of entry 31 differs from entry 30, the size is forced to 12
        // whatever the line above chose; otherwise the earlier choice is kept.
        size = !LocaleStrings.getLocalized(STRINGS[31]).equals(STRINGS[30]) ? 12 : size;
        // The chosen point size is applied to the whole panel through JFrameRibbonTest.applyFont,
        // after all the labels are in place.
        JFrameRibbonTest.applyFont(this, size);
    }

    /**
     * Must run after the menu handler holds its recent-file items. It first writes placeholder
     * texts, then refreshes the handler, then copies up to four item texts and sets the preferred
     * width from the widest one.
     */
    public void resizeToFitText() {
        boolean flag = BasePanel.flowFlag;
        // The four placeholders share the same localized middle and suffix and differ only in
        // their prefix entry; any button the loop below does not reach keeps its placeholder.
        this.firstRecentFileButton.setText(STRINGS[2] + LocaleStrings.getLocalized(STRINGS[4]) + STRINGS[3]);
        this.secondRecentFileButton.setText(STRINGS[1] + LocaleStrings.getLocalized(STRINGS[4]) + STRINGS[3]);
        this.thirdRecentFileButton.setText(STRINGS[6] + LocaleStrings.getLocalized(STRINGS[4]) + STRINGS[3]);
        this.fourthRecentFileButton.setText(STRINGS[5] + LocaleStrings.getLocalized(STRINGS[4]) + STRINGS[3]);
        // Refreshing first makes items[] hold current entries before their texts are measured and
        // copied.
        AppContext.getMenuHandler().refreshItems();
        // The width is measured with the first recent-file button's font; all four get the same
        // font in initComponents, so one measurement fits them all.
        FontMetrics fontMetrics = this.getFontMetrics(this.firstRecentFileButton.getFont());
        // 250 is the minimum width. Each wider text raises it to that text's width plus 50; for
        // example, widths 200, 300 and 320 give 250, then 350, then still 350, because each test
        // is made against the padded width.
        int width = 250;
        try {
            int index = 0;
            do {
                if (index >= 4) break;
                // The text is measured before the null test below, so a null entry throws here,
                // and the catch ends the loop with the width found so far.
                int textWidth = fontMetrics.stringWidth(AppContext.getMenuHandler().items[index].getText());
                // With flowFlag set the loop stops after the first measurement, before any width
                // change or text copy, and the panel stays 250 wide.
                if (flag) break;
                // The test uses the current width, padding included, so a text only slightly wider
                // than an earlier one does not raise the width again.
                if (textWidth > width) {
                    width = textWidth + 50;
                }
                if (AppContext.getMenuHandler().items[index] == null) break;
                // When flowFlag is clear, each case sets only its own button and breaks, so index
                // 0 sets the first button, index 1 the second, and so on.
                switch (index) {
                    case 0: {
                        this.firstRecentFileButton.setText(AppContext.getMenuHandler().items[index].getText());
                        if (!flag) break;
                    }
                    case 1: {
                        this.secondRecentFileButton.setText(AppContext.getMenuHandler().items[index].getText());
                        if (!flag) break;
                    }
                    case 2: {
                        this.thirdRecentFileButton.setText(AppContext.getMenuHandler().items[index].getText());
                        if (!flag) break;
                    }
                    case 3: {
                        this.fourthRecentFileButton.setText(AppContext.getMenuHandler().items[index].getText());
                    }
                }
                ++index;
            } while (!flag);
        }
        catch (Exception ignored) {
            // stops at the first missing menu item
        }
        // Only the width changes; the height of the preferred size is kept, so the absolute row
        // layout keeps its height.
        Dimension dimension = this.getPreferredSize();
        dimension.setSize(width, dimension.height);
        this.setPreferredSize(dimension);
    }

    /**
     * Creates every button and separator and places them with AbsoluteLayout in rows 30 pixels
     * apart: header at -2, reload 30, save 60, print 90, recent files 120 to 210, close 240, copy
     * 270 and exit 300. Font style 0 is Font.PLAIN and horizontal alignment 2 is
     * SwingConstants.LEFT. The initial texts and the header icon are replaced later by updateTexts
     * and updateIcon.
     */
    private void initComponents() {
        this.homeButton = new JButton();
        // Every button except homeButton is a RibbonButton; homeButton is a plain JButton.
        this.headerButton = new RibbonButton();
        this.separatorBottom = new JSeparator();
        this.reloadButton = new RibbonButton();
        this.saveButton = new RibbonButton();
        this.printButton = new RibbonButton();
        this.closeButton = new RibbonButton();
        this.separatorHeader = new JSeparator();
        this.separatorTop = new JSeparator();
        this.separatorMiddle = new JSeparator();
        this.separatorFooter = new JSeparator();
        this.firstRecentFileButton = new RibbonButton();
        this.secondRecentFileButton = new RibbonButton();
        this.thirdRecentFileButton = new RibbonButton();
        this.fourthRecentFileButton = new RibbonButton();
        this.exitButton = new RibbonButton();
        this.copyButton = new RibbonButton();
        this.separatorExtra = new JSeparator();
        // homeButton is set up with its own listener but starts disabled and unfocusable.
        this.homeButton.setFont(new Font(STRINGS[13], 0, 14));
        this.homeButton.setText(STRINGS[20]);
        this.homeButton.setActionCommand("");
        this.homeButton.setContentAreaFilled(false);
        this.homeButton.setEnabled(false);
        this.homeButton.setFocusPainted(false);
        this.homeButton.setFocusable(false);
        this.homeButton.setHorizontalAlignment(2);
        this.homeButton.setMargin(new Insets(0, 0, 0, 0));
        this.homeButton.setMaximumSize(new Dimension(57, 26));
        this.homeButton.setMinimumSize(new Dimension(57, 26));
        this.homeButton.setPreferredSize(new Dimension(57, 26));
        this.homeButton.addActionListener(new HomeListener(this));
        // The panel gets a 57x26 minimum and maximum size but a 400x330 preferred size; 330 is the
        // last row at 300 plus its 30-pixel height.
        this.setMaximumSize(new Dimension(57, 26));
        this.setMinimumSize(new Dimension(57, 26));
        this.setOpaque(false);
        this.setPreferredSize(new Dimension(400, 330));
        this.setLayout(new AbsoluteLayout());
        this.headerButton.setFont(new Font(STRINGS[13], 0, 16));
        this.headerButton.setIcon(new ImageIcon(STRINGS[18]));
        this.headerButton.setText(STRINGS[14]);
        this.headerButton.setBorderPainted(false);
        this.headerButton.setContentAreaFilled(false);
        this.headerButton.setFocusPainted(false);
        this.headerButton.setFocusable(false);
        this.headerButton.setHorizontalAlignment(2);
        this.headerButton.setMargin(new Insets(0, 0, 0, 0));
        this.headerButton.addActionListener(new TitleListener(this));
        // All rows are 930 wide; with AbsoluteConstraints a height of -1, as on the separators,
        // means the component's preferred height.
        this.add(this.headerButton, new AbsoluteConstraints(0, -2, 930, 30));
        // separatorBottom sits at y 240, the same place as closeButton and separatorFooter.
        this.add(this.separatorBottom, new AbsoluteConstraints(0, 240, 930, -1));
        this.reloadButton.setFont(new Font(STRINGS[13], 0, 16));
        this.reloadButton.setText(STRINGS[15]);
        this.reloadButton.setBorderPainted(false);
        this.reloadButton.setContentAreaFilled(false);
        this.reloadButton.setEnabled(false);
        this.reloadButton.setFocusPainted(false);
        this.reloadButton.setFocusable(false);
        this.reloadButton.setHorizontalAlignment(2);
        this.reloadButton.setMargin(new Insets(1, 1, 0, 0));
        this.reloadButton.setMaximumSize(new Dimension(57, 26));
        this.reloadButton.setMinimumSize(new Dimension(57, 26));
        this.reloadButton.setPreferredSize(new Dimension(57, 26));
        this.reloadButton.addActionListener(new ReloadListener(this));
        this.add(this.reloadButton, new AbsoluteConstraints(0, 30, 930, 30));
        this.saveButton.setFont(new Font(STRINGS[13], 0, 16));
        this.saveButton.setBorderPainted(false);
        this.saveButton.setContentAreaFilled(false);
        this.saveButton.setEnabled(false);
        this.saveButton.setFocusPainted(false);
        this.saveButton.setFocusable(false);
        this.saveButton.setHorizontalAlignment(2);
        this.saveButton.setLabel(STRINGS[9]);
        this.saveButton.setMargin(new Insets(1, 1, 0, 0));
        this.saveButton.setMaximumSize(new Dimension(57, 26));
        this.saveButton.setMinimumSize(new Dimension(57, 26));
        this.saveButton.setPreferredSize(new Dimension(57, 26));
        this.saveButton.addActionListener(new SaveListener(this));
        this.add(this.saveButton, new AbsoluteConstraints(0, 60, 930, 30));
        this.printButton.setFont(new Font(STRINGS[13], 0, 16));
        this.printButton.setText(STRINGS[19]);
        this.printButton.setActionCommand("");
        this.printButton.setBorderPainted(false);
        this.printButton.setContentAreaFilled(false);
        this.printButton.setEnabled(false);
        this.printButton.setFocusPainted(false);
        this.printButton.setFocusable(false);
        this.printButton.setHorizontalAlignment(2);
        this.printButton.setMargin(new Insets(1, 1, 0, 0));
        this.printButton.setMaximumSize(new Dimension(57, 26));
        this.printButton.setMinimumSize(new Dimension(57, 26));
        this.printButton.setPreferredSize(new Dimension(57, 26));
        this.printButton.addActionListener(new PrintListener(this));
        this.add(this.printButton, new AbsoluteConstraints(0, 90, 930, 30));
        this.closeButton.setFont(new Font(STRINGS[13], 0, 16));
        this.closeButton.setBorderPainted(false);
        this.closeButton.setContentAreaFilled(false);
        this.closeButton.setEnabled(false);
        this.closeButton.setFocusPainted(false);
        this.closeButton.setFocusable(false);
        this.closeButton.setHorizontalAlignment(2);
        this.closeButton.setLabel(STRINGS[8]);
        this.closeButton.setMargin(new Insets(1, 1, 0, 0));
        this.closeButton.setMaximumSize(new Dimension(57, 26));
        this.closeButton.setMinimumSize(new Dimension(57, 26));
        this.closeButton.setPreferredSize(new Dimension(57, 26));
        this.closeButton.addActionListener(new CloseListener(this));
        // closeButton takes row 240, directly below the fourth recent-file row at 210.
        this.add(this.closeButton, new AbsoluteConstraints(0, 240, 930, 30));
        this.add(this.separatorHeader, new AbsoluteConstraints(0, 28, 930, -1));
        this.add(this.separatorTop, new AbsoluteConstraints(0, 120, 930, -1));
        this.add(this.separatorMiddle, new AbsoluteConstraints(0, 300, 930, -1));
        this.add(this.separatorFooter, new AbsoluteConstraints(0, 240, 870, 10));
        this.firstRecentFileButton.setFont(new Font(STRINGS[13], 0, 16));
        this.firstRecentFileButton.setText(STRINGS[10]);
        this.firstRecentFileButton.setActionCommand("");
        this.firstRecentFileButton.setBorderPainted(false);
        this.firstRecentFileButton.setContentAreaFilled(false);
        this.firstRecentFileButton.setFocusPainted(false);
        this.firstRecentFileButton.setFocusable(false);
        this.firstRecentFileButton.setHorizontalAlignment(2);
        this.firstRecentFileButton.setMargin(new Insets(0, 0, 0, 0));
        this.firstRecentFileButton.setMaximumSize(new Dimension(57, 26));
        this.firstRecentFileButton.setMinimumSize(new Dimension(57, 26));
        this.firstRecentFileButton.setPreferredSize(new Dimension(57, 26));
        this.firstRecentFileButton.addActionListener(new FirstRecentFileListener(this));
        this.add(this.firstRecentFileButton, new AbsoluteConstraints(0, 120, 930, 30));
        this.secondRecentFileButton.setFont(new Font(STRINGS[13], 0, 16));
        this.secondRecentFileButton.setText(STRINGS[17]);
        this.secondRecentFileButton.setActionCommand("");
        this.secondRecentFileButton.setBorderPainted(false);
        this.secondRecentFileButton.setContentAreaFilled(false);
        this.secondRecentFileButton.setFocusPainted(false);
        this.secondRecentFileButton.setFocusable(false);
        this.secondRecentFileButton.setHorizontalAlignment(2);
        this.secondRecentFileButton.setMargin(new Insets(0, 0, 0, 0));
        this.secondRecentFileButton.setMaximumSize(new Dimension(57, 26));
        this.secondRecentFileButton.setMinimumSize(new Dimension(57, 26));
        this.secondRecentFileButton.setPreferredSize(new Dimension(57, 26));
        this.secondRecentFileButton.addActionListener(new SecondRecentFileListener(this));
        this.add(this.secondRecentFileButton, new AbsoluteConstraints(0, 150, 930, 30));
        this.thirdRecentFileButton.setFont(new Font(STRINGS[13], 0, 16));
        this.thirdRecentFileButton.setText(STRINGS[16]);
        this.thirdRecentFileButton.setActionCommand("");
        this.thirdRecentFileButton.setBorderPainted(false);
        this.thirdRecentFileButton.setContentAreaFilled(false);
        this.thirdRecentFileButton.setFocusPainted(false);
        this.thirdRecentFileButton.setFocusable(false);
        this.thirdRecentFileButton.setHorizontalAlignment(2);
        this.thirdRecentFileButton.setMargin(new Insets(0, 0, 0, 0));
        this.thirdRecentFileButton.setMaximumSize(new Dimension(57, 26));
        this.thirdRecentFileButton.setMinimumSize(new Dimension(57, 26));
        this.thirdRecentFileButton.setPreferredSize(new Dimension(57, 26));
        this.thirdRecentFileButton.addActionListener(new ThirdRecentFileListener(this));
        this.add(this.thirdRecentFileButton, new AbsoluteConstraints(0, 180, 930, 30));
        this.fourthRecentFileButton.setFont(new Font(STRINGS[13], 0, 16));
        this.fourthRecentFileButton.setText(STRINGS[12]);
        this.fourthRecentFileButton.setActionCommand("");
        this.fourthRecentFileButton.setBorderPainted(false);
        this.fourthRecentFileButton.setContentAreaFilled(false);
        this.fourthRecentFileButton.setFocusPainted(false);
        this.fourthRecentFileButton.setFocusable(false);
        this.fourthRecentFileButton.setHorizontalAlignment(2);
        this.fourthRecentFileButton.setMargin(new Insets(0, 0, 0, 0));
        this.fourthRecentFileButton.setMaximumSize(new Dimension(57, 26));
        this.fourthRecentFileButton.setMinimumSize(new Dimension(57, 26));
        this.fourthRecentFileButton.setPreferredSize(new Dimension(57, 26));
        this.fourthRecentFileButton.addActionListener(new FourthRecentFileListener(this));
        this.add(this.fourthRecentFileButton, new AbsoluteConstraints(0, 210, 930, 30));
        this.exitButton.setFont(new Font(STRINGS[13], 0, 16));
        this.exitButton.setBorderPainted(false);
        this.exitButton.setContentAreaFilled(false);
        this.exitButton.setFocusPainted(false);
        this.exitButton.setFocusable(false);
        this.exitButton.setHorizontalAlignment(2);
        this.exitButton.setLabel(STRINGS[11]);
        this.exitButton.setMargin(new Insets(1, 1, 0, 0));
        this.exitButton.setMaximumSize(new Dimension(57, 26));
        this.exitButton.setMinimumSize(new Dimension(57, 26));
        this.exitButton.setPreferredSize(new Dimension(57, 26));
        this.exitButton.addActionListener(new ExitListener(this));
        this.add(this.exitButton, new AbsoluteConstraints(0, 300, 930, 30));
        this.copyButton.setFont(new Font(STRINGS[13], 0, 16));
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setFocusPainted(false);
        this.copyButton.setFocusable(false);
        this.copyButton.setHorizontalAlignment(2);
        this.copyButton.setLabel(STRINGS[7]);
        this.copyButton.setMargin(new Insets(1, 1, 0, 0));
        this.copyButton.setMaximumSize(new Dimension(57, 26));
        this.copyButton.setMinimumSize(new Dimension(57, 26));
        this.copyButton.setPreferredSize(new Dimension(57, 26));
        this.copyButton.addActionListener(new CopyItemListener(this));
        this.add(this.copyButton, new AbsoluteConstraints(0, 270, 930, 30));
        // separatorExtra shares y 270 with copyButton, so it lines up with that button's top edge.
        this.add(this.separatorExtra, new AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Runs the first listener registered on the menu handler's homeItem; if no listener is
     * registered, the [0] index throws ArrayIndexOutOfBoundsException.
     */
    private void runHomeAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().homeItem.getActionListeners()[0].actionPerformed(actionEvent);
    }

    /**
     * Does nothing, so clicks on the header button have no effect.
     */
    private void ignoreEvent(ActionEvent actionEvent) {
    }

    /**
     * Like runHomeAction, it forwards to the first registered listener of reloadItem rather than
     * to an Action.
     */
    private void runReloadAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().reloadItem.getActionListeners()[0].actionPerformed(actionEvent);
    }

    /**
     * The copy, print, close and save handlers forward through getAction() on the matching menu
     * item, so those items must carry an Action.
     */
    private void runCopyAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().copyItem.getAction().actionPerformed(actionEvent);
    }

    private void runPrintAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().printItem.getAction().actionPerformed(actionEvent);
    }

    private void runCloseAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().closeItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Runs recent-file item 3 only if that slot holds an item, then calls focusLost with a null
     * event, so the focus handler must accept null. runCommandZero to runCommandTwo do the same
     * for slots 0 to 2.
     */
    private void runCommandThree(ActionEvent actionEvent) {
        if (AppContext.getMenuHandler().items[3] != null) {
            AppContext.getMenuHandler().items[3].getAction().actionPerformed(actionEvent);
            if (this.getFocusHandler() != null) {
                this.getFocusHandler().focusLost(null);
            }
        }
    }

    private void runCommandZero(ActionEvent actionEvent) {
        if (AppContext.getMenuHandler().items[0] != null) {
            AppContext.getMenuHandler().items[0].getAction().actionPerformed(actionEvent);
            if (this.getFocusHandler() != null) {
                this.getFocusHandler().focusLost(null);
            }
        }
    }

    private void runCommandOne(ActionEvent actionEvent) {
        if (AppContext.getMenuHandler().items[1] != null) {
            AppContext.getMenuHandler().items[1].getAction().actionPerformed(actionEvent);
            if (this.getFocusHandler() != null) {
                this.getFocusHandler().focusLost(null);
            }
        }
    }

    private void runCommandTwo(ActionEvent actionEvent) {
        if (AppContext.getMenuHandler().items[2] != null) {
            AppContext.getMenuHandler().items[2].getAction().actionPerformed(actionEvent);
            if (this.getFocusHandler() != null) {
                this.getFocusHandler().focusLost(null);
            }
        }
    }

    /**
     * Calls prepareExit first, then stores the window position only if the instance reports it is
     * loaded, then ends the JVM with status 0; nothing after System.exit runs.
     */
    private void exitApplication(ActionEvent actionEvent) {
        JFrameRibbonTest.prepareExit();
        if (AppContext.instance.isLoaded()) {
            AppContext.instance.storeWindowPosition();
        }
        System.exit(0);
    }

    private void runSaveAction(ActionEvent actionEvent) {
        AppContext.getMenuHandler().saveItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * The static dispatch methods are package-private entry points that take the panel and forward
     * to its private handlers, one per button.
     */
    static void dispatchHeader(SidebarPanel panel, ActionEvent actionEvent) {
        panel.ignoreEvent(actionEvent);
    }

    static void dispatchClose(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCloseAction(actionEvent);
    }

    static void dispatchReload(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runReloadAction(actionEvent);
    }

    static void dispatchHome(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runHomeAction(actionEvent);
    }

    static void dispatchCopy(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCopyAction(actionEvent);
    }

    static void dispatchPrint(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runPrintAction(actionEvent);
    }

    static void dispatchCommandZero(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCommandZero(actionEvent);
    }

    static void dispatchCommandOne(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCommandOne(actionEvent);
    }

    static void dispatchCommandTwo(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCommandTwo(actionEvent);
    }

    static void dispatchCommandThree(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runCommandThree(actionEvent);
    }

    /**
     * The exit route goes straight to exitApplication, which never returns because it calls
     * System.exit.
     */
    static void dispatchExit(SidebarPanel panel, ActionEvent actionEvent) {
        panel.exitApplication(actionEvent);
    }

    static void dispatchSave(SidebarPanel panel, ActionEvent actionEvent) {
        panel.runSaveAction(actionEvent);
    }
}
