/*
 * Shows a modal dialog that asks for a start and an end date in the current date format and
 * reports OK or Cancel. A caller runs show, which blocks until the dialog hides itself, and then
 * reads getResult and the parsed dates through getStartDate and getEndDate. The text fields, the
 * date format and the result are static and shared with one reused dialog instance. Both fields
 * must parse strictly, and the start must not fall after the end, before OK closes the dialog.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking the user for a start and an end date in the
 * current date format.
 */
public class DatePromptDialog extends JDialog implements ActionListener {
    /**
     * Created on the first show call and reused afterwards; later calls only re-center it on the
     * frame of the given component.
     */
    private static DatePromptDialog instance;

    private static JTextField firstField;
    private static JTextField secondField;
    private static SimpleDateFormat dateFormat;
    private static final String cancelText = LocaleStrings.getLocalized(decodeString(xorChars("")));
    private static final String okText = LocaleStrings.getLocalized(decodeString(xorChars("")));
    private static final String invalidDateMessage = LocaleStrings.getLocalized(decodeString(xorChars("")));
    private static final String invalidRangeMessage = LocaleStrings.getLocalized(decodeString(xorChars("")));
    /**
     * 1 means OK with a valid range; 2 means Cancel or the window was closed. Read it through
     * getResult after show returns.
     */
    private static int result = 2;
    private JButton okButton;
    private JButton cancelButton;

    public DatePromptDialog(Frame frame) {
        super(frame, LocaleStrings.getLocalized(strings[8]), true);
        buildLayout();
    }

    /**
     * Because the dialog is modal, setVisible(true) does not return until actionPerformed hides
     * the dialog or the user closes it.
     */
    public static void show(Component component) {
        Frame frame = JOptionPane.getFrameForComponent(component);
        if (instance == null) {
            instance = new DatePromptDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        result = 2; // closing by the window's close button is taken as Cancel
        instance.setVisible(true);
    }

    public void buildLayout() {
        final boolean debug = FilterToolBar.debug;

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton ok = okButton = createButton(okText);
        JButton cancel = cancelButton = createButton(cancelText);
        buttonPanel.add(ok);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancel);

        // The static format is set here, when the dialog is first built, and every later parse in
        // the validators and getters uses it.
        dateFormat = DateFormats.currentDateFormat();
        // The labels show the pattern in upper case, so a pattern such as dd.MM.yyyy appears as
        // DD.MM.YYYY.
        String dateFormatStringUppercase = dateFormat.toPattern().toUpperCase();

         JLabel firstLabel = new JLabel(LocaleStrings.getLocalized(strings[5]) + strings[4]
                + dateFormatStringUppercase + strings[3]);
         JLabel secondLabel = new JLabel(LocaleStrings.getLocalized(strings[1]) + strings[4]
                 + dateFormatStringUppercase + strings[3]);

        Font biggerFont = new Font(firstLabel.getFont().getName(), Font.PLAIN, firstLabel.getFont().getSize() + 2);
        firstLabel.setFont(biggerFont);
        secondLabel.setFont(biggerFont);

        AlignedPanel centerPanel = new AlignedPanel(new Dimension(235, 60), 1, 5);

        AlignedPanel firstPanel = new AlignedPanel(new Dimension(210, 20), 0);
        AlignedPanel secondPanel = new AlignedPanel(new Dimension(210, 20), 0);
        firstField = new JTextField(10);
        firstField.setMaximumSize(new Dimension(60, 18));
        secondField = new JTextField(10);
        secondField.setMaximumSize(new Dimension(60, 18));
        firstPanel.add(firstLabel);
        firstPanel.append(Box.createHorizontalGlue());
        firstPanel.add(firstField);
        secondPanel.add(secondLabel);
        secondPanel.append(Box.createHorizontalGlue());
        secondPanel.add(secondField);
        centerPanel.append(firstPanel);
        centerPanel.append(Box.createRigidArea(new Dimension(0, 10)));
        centerPanel.append(secondPanel);

        // the hidden layout constraints are blank: a BoxLayout places the parts in the order they are added
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        getContentPane().add(centerPanel, strings[2]);
        getContentPane().add(buttonPanel, strings[6]);

        setSize(240, 140);
        setResizable(false);
        // Pressing Enter in either field acts as a click on OK.
        getRootPane().setDefaultButton(ok);
        // When invertDebug is set, the debug flag ends up as the opposite of the value read at the
        // start of this method.
        if (AppContext.invertDebug)
            FilterToolBar.debug = !debug;
    }

    private JButton createButton(String button) {
        JButton but = new JButton(button);
        but.setActionCommand(button);
        but.addActionListener(this);
        return but;
    }

    /**
     * OK hides the dialog only after both checks pass. On a failed check the validators have
     * already shown a message and cleared both fields, so the dialog stays open for new input.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        // the hidden button texts (action commands) are blank: the button itself tells OK from Cancel
        if (e.getSource() == cancelButton) {
            result = 2;
            setVisible(false);
            // When debug is on, control falls through to the OK check below, which does not match
            // a click on the cancel button.
            if (!FilterToolBar.debug)
                return;
        }

        if (e.getSource() == okButton) {
            // The && short-circuits, so a bad first field stops the check of the second and only
            // one message appears.
            if (isValidDate(firstField.getText()) && isValidDate(secondField.getText()))
                if (isRangeValid(firstField.getText(), secondField.getText())) {
                    result = 1;
                    setVisible(false);
                }
        }
    }

    private boolean isValidDate(String date) {
        // Strict parsing rejects out-of-range parts, such as a thirteenth month, instead of
        // rolling them into the following year.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
        } catch (ParseException pe) {
            Log.showMessage(invalidDateMessage);
            secondField.setText("");
            firstField.setText("");
            return false;
        }
        return true;
    }

    public boolean isRangeValid(String from, String till) {
        Date dateFrom, dateTo;
        try {
            dateFrom = dateFormat.parse(from);
            dateTo = dateFormat.parse(till);
            // Equal dates pass because compareTo returns 0. A start one day after the end gives a
            // positive result, which shows the range message and clears both fields.
            if (!(dateFrom.compareTo(dateTo) <= 0)) {
                Log.showMessage(invalidRangeMessage);
                secondField.setText("");
                firstField.setText("");
                return false;
            }
        } catch (Exception e) {
            // Parse failures here return true; actionPerformed calls this only after both fields
            // have passed isValidDate.
            return true;
        }
        return true;
    }

    /**
     * Parses whatever the end field holds at the moment of the call. It returns null when the text
     * does not parse, for example after the dialog was cancelled while that text was invalid.
     */
    public static Date getEndDate() {
        try {
            return dateFormat.parse(secondField.getText());
        } catch (ParseException pe) {
            pe.printStackTrace();
            Log.error(strings[0]);
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            return dateFormat.parse(firstField.getText());
        } catch (ParseException pe) {
            pe.printStackTrace();
            Log.error(strings[7]);
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    private static final String[] strings;
    static {
        // decodes the class's string constants
        strings = new String[9];
        // The loop fills strings in index order. The first pass, with j at -1, reaches the default
        // branch and writes index 0. Case k then writes index k+1, and case 7 writes index 8 and
        // leaves the loop. Each pass decodes s through xorChars and then decodeString.
        int i = 0;
        String s = "";
        String[] as = strings;
        int j = -1;
        do {
            String decoded = decodeString(xorChars(s));
            switch(j) {
                case 0:
                    as[i] = decoded;
                    as = strings;
                    i = 2;
                    s = "";
                    j = 1;
                    continue;
                case 1:
                    as[i] = decoded;
                    as = strings;
                    i = 3;
                    s = "";
                    j = 2;
                    continue;
                case 2:
                    as[i] = decoded;
                    as = strings;
                    i = 4;
                    s = "";
                    j = 3;
                    continue;
                case 3:
                    as[i] = decoded;
                    as = strings;
                    i = 5;
                    s = "";
                    j = 4;
                    continue;
                case 4:
                    as[i] = decoded;
                    as = strings;
                    i = 6;
                    s = "";
                    j = 5;
                    continue;
                case 5:
                    as[i] = decoded;
                    as = strings;
                    i = 7;
                    s = "";
                    j = 6;
                    continue;
                case 6:
                    as[i] = decoded;
                    as = strings;
                    i = 8;
                    s = "";
                    j = 7;
                    continue;
                case 7:
                    as[i] = decoded;
                    break;
                default:
                    as[i] = decoded;
                    as = strings;
                    i = 1;
                    s = "";
                    j = 0;
                    continue;
            }
            break;
        } while(true);
    }

    /**
     * Works in place on the array from toCharArray. An empty array is returned as it is, a single
     * character is XORed with 0x42, and a longer array comes back unchanged. The loop body runs
     * only once for any non-empty input.
     */
    private static char[] xorChars(String input) {
        char[] in = input.toCharArray();
        char[] out = in;
        do {
            in = out;
            if (in.length < 2) {
                if (in.length == 0) {
                    return in;
                }
                in[0] = ((char) (in[0] ^ 0x42));
                return in;
            }
            out = in;
        } while (in.length == 0);
        return in;
    }

    /**
     * XORs each character in place with the key character at index i mod 5 and returns the
     * interned string. Running it again on the output restores the input, because XOR undoes
     * itself.
     */
    private static String decodeString(char[] chars) {
        int i;
        for (i = 0; i < chars.length; ) {
            char[] cArr = chars;
            cArr[i] = (char) (cArr[i] ^ ("\177l^\177B".toCharArray()[i % "\177l^\177B".length()]));
            i++;
        }
        return new String(chars).intern();
    }
}
