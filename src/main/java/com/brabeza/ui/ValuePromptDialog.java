/*
 * A modal prompt for a date or a number, kept as one shared instance. showDialog creates it on
 * first use, sets the input kind and calls layoutAndShow. layoutAndShow rebuilds the content and
 * blocks in setVisible until a button hides the dialog. actionPerformed then leaves the outcome in
 * static fields: status 1 for accepted input, 2 for Cancel, a closed window or a date that fails
 * to parse. Callers read getStatus, getText and getDate after showDialog returns.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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

public class ValuePromptDialog extends JDialog implements ActionListener {
  private static ValuePromptDialog instance = null;
  private static InputKind        inputKind = InputKind.DATE;
  private static JTextField       textField = null;
  private static String           enteredText = "";
  private static SimpleDateFormat dateFormat = null;
  private static Date             enteredDate = null;
  private static final String     cancelLabel;
  private static final String     okLabel;
  /**
   * 1 means accepted, 2 means cancelled or not accepted.
   */
  private static int              status;
  private static final String     strings[];
  private static JButton          okButton;
  private static JButton          cancelButton;

  static {
    // target aliases decoded, so each state writes the next slot of the one array.
    String decoded[] = new String[8], target[] = decoded;
    int    index = 0, state = -1;
    String encoded = "";
    String cancel = null, ok = null;

decoding:
    while (true) {
      String plain = fromXorChars(toXorChars(encoded));

      // The states fill decoded in index order: the first pass (state -1) takes slot 0, and states
      // 0 to 6 take slots 1 to 7.
      switch (state) {
      case 0:
        target[index] = plain;
        index   = 2;
        target  = decoded;
        encoded = new String();
        state   = 1;
        break;

      case 1:
        target[index] = plain;
        index   = 3;
        target  = decoded;
        encoded = new String();
        state   = 2;
        break;

      case 2:
        target[index] = plain;
        index   = 4;
        target  = decoded;
        encoded = new String();
        state   = 3;
        break;

      case 3:
        target[index] = plain;
        index   = 5;
        target  = decoded;
        encoded = new String();
        state   = 4;
        break;

      case 4:
        target[index] = plain;
        index   = 6;
        target  = decoded;
        encoded = new String();
        state   = 5;
        break;

      case 5:
        target[index] = plain;
        index   = 7;
        target  = decoded;
        encoded = new String();
        state   = 6;
        break;

      case 6:
        target[index] = plain;
        instance    = null;
        inputKind   = InputKind.DATE;
        enteredText = "";
        enteredDate = null;

        encoded = new String();

        int step = -1;

        // After slot 7 an inner pass localizes the cancel label first, then the OK label, and
        // leaves both loops through break decoding.
        while (true) {
          String label = fromXorChars(toXorChars(encoded));

          switch (step) {
          case 0:
            ok     = LocaleStrings.getLocalized(label);
            status = 2;
            break decoding;

          default:
            cancel = LocaleStrings.getLocalized(label);

            encoded = new String();
            step    = 0;
          }
        }

      default:
        target[index] = plain;
        index   = 1;
        target  = decoded;
        encoded = new String();
        state   = 0;
      }
    }

    strings     = decoded;
    cancelLabel = cancel;
    okLabel     = ok;
  }

  public ValuePromptDialog(Frame f) { super(f, "", true); }

  public static void showDialog(Component component, InputKind kind) {
    Frame f = JOptionPane.getFrameForComponent(component);

    // Created only once, against the frame of the first component passed; later calls reuse it.
    if (instance == null) { instance = new ValuePromptDialog(f); }

    inputKind = kind;
    instance.setLocationRelativeTo(f);
    layoutAndShow();
  }

  public static void layoutAndShow() {
    // The content is rebuilt on every call, so old parts are removed first; this needs showDialog
    // to have created the instance.
    instance.getContentPane().removeAll();
    instance.setModal(true);

    JPanel p = new JPanel();

    p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
    p.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
    p.add(Box.createHorizontalGlue());

    // The new buttons are stored because actionPerformed tells OK from Cancel by identity.
    JButton ok     = okButton = createButton(okLabel);

    JButton cancel = cancelButton = createButton(cancelLabel);

    p.add(ok);
    p.add(Box.createRigidArea(new Dimension(10, 0)));
    p.add(cancel);
    textField = new JTextField(10);
    textField.setMaximumSize(new Dimension(60, 18));
    enteredDate = null;

    JLabel lbl = new JLabel();

    switch (inputKind) {
    case DATE:
      instance.setTitle(LocaleStrings.getLocalized(strings[4]));
      dateFormat = DateFormats.currentDateFormat();

      // Shown in capitals, e.g. the pattern dd.MM.yyyy appears as DD.MM.YYYY.
      String ts = dateFormat.toPattern().toUpperCase();

      lbl.setText(LocaleStrings.getLocalized(strings[7]) + strings[1] + ts + strings[5]);

      // Only with DebugFlags.debug set does DATE fall through; the number title, verifier and
      // label then replace the date ones.
      if (!DebugFlags.debug) { break; }

    case NUMBER:
      instance.setTitle(LocaleStrings.getLocalized(strings[0]));
      textField.setInputVerifier(new DecimalInputVerifier());

      NumberFormat nf = AppContext.getCurrentDocument().getNumberFormat();
      String       dp = "";

      // dp is the first character of the document's rendering of 1.0, e.g. 1 for 1,00; without a
      // number format it stays empty.
      if (nf != null) { dp = nf.format(1.0).substring(0, 1); }

      lbl.setText(LocaleStrings.getLocalized(strings[3]) + strings[1] + dp + strings[5]);
      break;
    }

    lbl.setFont(new Font(lbl.getFont().getName(), Font.PLAIN, lbl.getFont().getSize() + 2));

    AlignedPanel ap = new AlignedPanel(new Dimension(190, 30), 0, 5);

    ap.add(lbl);
    ap.addSpacer(Box.createHorizontalGlue());
    ap.add(textField);
    // the hidden layout constraints are blank: a BoxLayout places the parts in the order they are added
    instance.getContentPane().setLayout(new BoxLayout(instance.getContentPane(), BoxLayout.PAGE_AXIS));
    instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
    instance.getContentPane().add(ap, strings[6]);
    instance.getContentPane().add(p, strings[2]);
    instance.setSize(200, 100);
    instance.setResizable(false);
    // Enter in the text field presses OK.
    instance.getRootPane().setDefaultButton(ok);
    status = 2; // closing by the window's close button is taken as Cancel
    // Being modal, this call returns only after actionPerformed hides the dialog or the window is
    // closed.
    instance.setVisible(true);
  }

  private static JButton createButton(String l) {
    JButton b = new JButton(l);

    // The listener is the shared instance, which must already exist.
    b.setActionCommand(l);
    b.addActionListener(instance);

    return b;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    boolean db      = DebugFlags.debug;
    String  command = ae.getActionCommand();

    // the hidden button texts (action commands) are blank: the button itself tells OK from Cancel
    if (ae.getSource() == cancelButton) {
      status = 2;
      setVisible(false);

      // With debug set the method goes on, but the OK check below does not match the cancel
      // button.
      if (!db) { return; }
    }

    if (ae.getSource() == okButton) {
      // The raw text is kept even when the date does not parse.
      enteredText = textField.getText();

      switch (inputKind) {
      case DATE:
        enteredDate = parseDate(enteredText);
        status      = (null == enteredDate) ? 2 : 1; // a date that does not parse is no success
        setVisible(false);

        // With debug set, DATE continues into NUMBER, which sets status to 1 whatever the parse
        // gave.
        if (!db) { return; }

      case NUMBER:
        status = 1;
        setVisible(false);
        break;
      }
    }
  }

  private static Date parseDate(String text) {
    try {
      // dateFormat comes from the last DATE layout; DateFormat.parse reads from the start, so text
      // after a valid date is ignored.
      return dateFormat.parse(text);
    } catch (ParseException pe) {
      return null;
    }
  }

  /**
   * These getters report the last prompt and are meant to be read after showDialog returns.
   */
  public static int getStatus() { return status; }

  public static String getText() { return enteredText; }

  public static Date getDate() { return enteredDate; }

  // First pass of the literal unmasking: a single-character string gets its character flipped.
  // (the hidden strings are blank: an empty one comes back empty)
  private static char[] toXorChars(String s) { char[] ac = s.toCharArray(); if (ac.length >= 2 || ac.length == 0) { return ac; } ac[0] = (char)(ac[0] ^ '\\'); return ac; }

  // Second pass: every character is XORed with a five-step key.
  private static String fromXorChars(char[] ac) { int n = 0; if (ac.length == 0) { return ""; } do { ac[n] = (char)(ac[n] ^ (n % 5 == 0 ? '\\' : (n % 5 == 1 ? '&' : (n % 5 == 2 ? '>' : (n % 5 == 3 ? '~' : '\\'))))); n++; } while (n < ac.length); return new String(ac).intern(); }
}
