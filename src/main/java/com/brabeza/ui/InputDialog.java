/*
 * Runs a modal, single-instance text-input dialog whose widgets and state all live in static
 * fields. show creates the instance lazily, adds or removes the warning label to match its flag,
 * resets result to 2, and blocks until the dialog is hidden; callers then read result and
 * getInputValue. OK stores the trimmed input, cancel only closes, the two link buttons pass
 * localized texts to UiSetup.verifyKey, and paste fills the field from the system clipboard.
 * Labels and log texts come from strings decoded when the class is initialized.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {

    /**
     * Indexes in use: 3 title, 4 warning, 7 prompt, 5 and 6 layout constraints, 1 cancel log text,
     * 0 and 2 link texts, 8 to 11 clipboard log texts.
     */
    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    /**
     * Built on the first show call and reused afterwards, so its parent frame is the one found on
     * that first call.
     */
    private static InputDialog instance = null;
    // 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * These texts are localized only once, at class initialization.
     */
    private static final String
            cancelText = LocaleStrings.getLocalized(decode("")),
            okText = LocaleStrings.getLocalized(decode("")),
            pasteText = LocaleStrings.getLocalized(decode("")),
            secondLinkText = LocaleStrings.getLocalized(decode("")),
            firstLinkText = LocaleStrings.getLocalized(decode(""));

    private static JPanel messagePanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    private static JButton cancelButton, okButton, pasteButton, firstLinkButton, secondLinkButton;
    /**
     * Only OK overwrites this value, so after a cancel it still holds the previous entry.
     */
    private static String inputValue = "";

    private static boolean showWarning = false;
    private static boolean warnOnCancel = false;

    public static String getInputValue() {
        return inputValue;
    }

    /**
     * initComponents runs before pack so that the packed size covers every component.
     */
    private InputDialog(Frame parent) {
        super(parent);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    public static void show(Component c, boolean showWarning, boolean warnOnCancel) {
        // The counter snapshot is taken before the dialog blocks and written back incremented
        // after it closes, but only when AppContext.countEnabled is set.
        int count = Stats.counter;
        Frame parent = JOptionPane.getFrameForComponent(c);

        InputDialog.showWarning = showWarning;
        InputDialog.warnOnCancel = warnOnCancel;

        if (instance == null) instance = new InputDialog(parent);
        // The label is removed when it exists and no warning is wanted, or added at index 0 (the
        // top) when it is wanted but missing; otherwise the layout is left unchanged. pack
        // re-sizes the dialog after any change.
        if (warningLabel != null && !showWarning) {
            messagePanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        } else if (warningLabel == null && showWarning) { // a warning asked for again is built again
            warningLabel = new JLabel(LocaleStrings.getLocalized(strings[4]));
            messagePanel.add(warningLabel, 0);
            instance.pack();
        }

        instance.setLocationRelativeTo(parent);
        // Reset before showing, so a window closed without any button keeps the cancel value.
        result = 2; // closing by the window's close button counts as cancel
        instance.setVisible(true);

        if (AppContext.countEnabled) Stats.counter = ++count;
    }

    private void initComponents() {
        // Modality is what makes setVisible(true) in show block until a button hides the dialog.
        setModal(true);
        setResizable(false);

        cancelButton = createButton(cancelText);
        okButton = createButton(okText);
        pasteButton = createButton(pasteText);
        firstLinkButton = createButton(firstLinkText);
        secondLinkButton = createButton(secondLinkText);

        // inputField and messagePanel are static, so instance.inputField resolves to the static
        // field even while instance is still null during construction.
        instance.inputField = new JTextField();
        JLabel label = new JLabel(LocaleStrings.getLocalized(strings[7]));

        instance.messagePanel = new JPanel();
        instance.messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        instance.messagePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        instance.messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        if (showWarning) {
            instance.warningLabel = new JLabel(LocaleStrings.getLocalized(strings[4]));
            messagePanel.add(instance.warningLabel);
        }
        messagePanel.add(label);
        messagePanel.add(inputField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(firstLinkButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(secondLinkButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container content = getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS)); // the hidden layout constraints are blank
        content.add(messagePanel, strings[6]);
        content.add(buttonPanel, strings[5]);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Adding a component that is already in the container removes it first, so this moves
        // messagePanel to index 0 instead of adding it twice.
        getContentPane().add(messagePanel, strings[6], 0); // the hidden constraint is blank: the message stays above the buttons
        setTitle(LocaleStrings.getLocalized(strings[3]));
    }

    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // When the counter is zero, each branch returns after handling its button; otherwise
        // control falls through, and the later checks cannot match because the source is only one
        // button.
        int count = Stats.counter;

        // the hidden button texts are blank, so the buttons are told apart by the control
        Object source = event.getSource();
        if (source == cancelButton) {
            if (!warnOnCancel) {
                // Cancel is logged at level 20 only when no warning on cancel was requested.
                Log.log(20, strings[1]);
            }
            result = 2;
            setVisible(false);
            if (count == 0) return;
        }

        if (source == okButton) {
            inputValue = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (count == 0) return;
        }

        if (source == firstLinkButton) {
            UiSetup.verifyKey(LocaleStrings.getLocalized(strings[2]));
            if (count == 0) return;
        }
        if (source == secondLinkButton) {
            UiSetup.verifyKey(LocaleStrings.getLocalized(strings[0]));
            if (count == 0) return;
        }
        if (source == pasteButton) {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable clipData = clipboard.getContents(this);
            // Non-text clipboard content throws UnsupportedFlavorException, which is logged at
            // level 20; other failures, such as a failed cast, reach the general catch.
            String clipString = (String) clipData.getTransferData(DataFlavor.stringFlavor);
            if (null != clipString) {
                inputField.setText(clipString.trim());
                Log.info(strings[9] + clipString);
            }

        } catch (UnsupportedFlavorException usflex) {
            Log.log(20, strings[8]);
        } catch (IOException ioex) {
            Log.error(strings[10] + ioex.getMessage());
        } catch (Exception ex) {
            Log.error(strings[11] + ex.getMessage());
        }
    }

    // XOR-decodes a stored literal; a single character is masked once more first
    private static String decode(String encoded) {
        // A one-character input is first XORed with 0x6b and then with key 72 for index 0, so its
        // total mask is 107 ^ 72 = 35; longer inputs get only the positional key.
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6b;
        }
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ keyAt(index));
        }
        return new String(chars).intern();
    }

    /**
     * The key repeats every five positions; for example, index 9 gives 9 % 5 = 4, so key 107.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 72;
            case 1:
                return 67;
            case 2:
                return 71;
            case 3:
                return 103;
            default:
                return 107;
        }
    }
}
