/*
 * Drives the options dialog, the input dialog and the time-value calculator in the running test
 * window and checks what reaches the stored LicenseManager options. Each dialog is opened with
 * invokeLater from the test thread, which then polls with TestWindow.waitFor until the dialog or a
 * message shows; buttons are picked by position from all, which lists visible plain JButtons in
 * layout order, so the comments beside the clicks say which button an index means. Options a test
 * changes are reset at its end, since stored options outlive the test. The date-prompt test
 * borrows FilterBarTest's helpers.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.PeriodUnit;

// The options dialog, the input dialog and the time-value calculator (the settings file is TestWindow's).
public class DialogsTest
{
   @Test
   public void optionsAreSavedOnOkKeptOnCancelAndReopenAfterClosing() throws Exception
   {
      JDialog options = openOptions();
      // The first amount field in layout order is the page count, as the checks on pagesOption
      // below show.
      AmountField pages = all(options, AmountField.class).get(0);
      pages.setText("7");
      click(options, 1); // Reset, OK, Cancel
      // OK must close the dialog; reading the option back after initialize shows that 7 was stored
      // and not only held in the field.
      assertFalse(options.isShowing());
      LicenseManager.initialize(); // as the next start does
      assertEquals(7, (int) LicenseManager.pagesOption().getValue());
      options = openOptions();
      assertEquals("7", pages.getText());
      pages.setText("9");
      // Cancel keeps the stored 7 even though the field shows 9.
      click(options, 2);
      assertEquals(7, (int) LicenseManager.pagesOption().getValue());
      JDialog closed = openOptions();
      // Closing by the window's close button ends with result 2, the same as Cancel, and the next
      // openOptions must still find a showing dialog.
      SwingUtilities.invokeLater(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
      TestWindow.waitFor(() -> OptionsDialog.result == 2);
      JDialog again = openOptions();
      assertTrue(again != null && again.isShowing());
      click(again, 2);
      // Restores the default so later tests start from it.
      LicenseManager.pagesOption().reset();
   }

   @Test
   public void anEmptyPageCountOrPageSizeIsNoErrorAndAWrongPageSizeKeepsTheStoredOne() throws Exception
   {
      // A stored 5 first, so the test can tell a kept value from a default.
      LicenseManager.pageSizeOption().setValue(5);
      JDialog options = openOptions();
      all(options, AmountField.class).get(0).setText("");
      JList<?> sections = all(options, JList.class).get(0);
      // Shows the fourth section of the list, so its fields are visible, since all leaves out
      // hidden components.
      SwingUtilities.invokeAndWait(() -> sections.setSelectedIndex(3));
      all(options, InputField.class).get(2).setText("ten"); // name, key, page size
      click(options, 1);
      assertFalse(options.isShowing());
      // An empty page count is stored as 1, while a page size that does not parse leaves the
      // stored 5.
      assertEquals(1, (int) LicenseManager.pagesOption().getValue());
      assertEquals(5, (int) LicenseManager.pageSizeOption().getValue());
      options = openOptions();
      SwingUtilities.invokeAndWait(() -> sections.setSelectedIndex(3));
      // An empty page size is no error either and still keeps 5.
      all(options, InputField.class).get(2).setText("");
      click(options, 1);
      assertFalse(options.isShowing());
      assertEquals(5, (int) LicenseManager.pageSizeOption().getValue());
      LicenseManager.pagesOption().reset();
      LicenseManager.pageSizeOption().reset();
   }

   @Test
   public void datePromptsTakeClosingTheirWindowOrADateThatDoesNotParseAsCancel() throws Exception
   {
      // Item 2 of the ribbon's date combo asks for a range, item 7 for one date, and item 0 drops
      // the date filter; the unfiltered sample shows 7 rows.
      JComboBox<?> filter = FilterBarTest.ribbon().dateCombo;
      FilterBarTest.answer(FilterBarTest.prompt(filter, 2), true, FilterBarTest.date(2024, 3, 1), FilterBarTest.date(2024, 3, 6));
      assertEquals(3, FilterBarTest.rows());
      FilterBarTest.pick(filter, 0);
      close(FilterBarTest.prompt(filter, 2)); // the range of the earlier OK is not taken again
      // Closing the prompt counts as Cancel, so no date filter is left and all 7 rows show.
      assertEquals(7, FilterBarTest.rows());
      FilterBarTest.answer(FilterBarTest.prompt(filter, 7), true, FilterBarTest.date(2024, 3, 12));
      assertEquals(2, FilterBarTest.rows());
      FilterBarTest.pick(filter, 0);
      close(FilterBarTest.prompt(filter, 7));
      // Status 2 is what the prompt reports for a cancel, here after closing its window and,
      // below, after OK with the text x that does not parse.
      assertEquals(2, ValuePromptDialog.getStatus());
      FilterBarTest.pick(filter, 0);
      FilterBarTest.answer(FilterBarTest.prompt(filter, 7), true, "x");
      assertEquals(2, ValuePromptDialog.getStatus());
      FilterBarTest.pick(filter, 0);
      assertEquals(7, FilterBarTest.rows());
   }

   @Test
   public void pagesAndLimitsHaveALowerBoundAndResetRestoresTheDefaults() throws Exception
   {
      // Gives the second unit's limit a stored 4, so switching the unit combo can be seen to swap
      // the shown limit.
      LicenseManager.limitAltOption().setValue(4);
      JDialog options = openOptions();
      List<AmountField> fields = all(options, AmountField.class);
      JComboBox<?> unit = all(options, JComboBox.class).get(0);
      SwingUtilities.invokeAndWait(() -> unit.setSelectedIndex(0)); // each unit shows its own limit
      assertEquals(String.valueOf(LicenseManager.limitOption().getValue()), fields.get(1).getText());
      SwingUtilities.invokeAndWait(() -> unit.setSelectedIndex(1));
      assertEquals("4", fields.get(1).getText());
      // 0 is below the lower bound of both the page count and the limit; after OK both are stored
      // as 1.
      fields.get(0).setText("0");
      fields.get(1).setText("0");
      // The second visible check box, whose state is stored as keepOption.
      JCheckBox keep = all(options, JCheckBox.class).get(1);
      keep.setSelected(true);
      click(options, 1);
      assertEquals(1, (int) LicenseManager.pagesOption().getValue());
      assertEquals(1, (int) LicenseManager.limitAltOption().getValue());
      assertTrue(LicenseManager.keepOption().getValue());
      JDialog reopened = openOptions();
      // Button 0 is Reset; it asks a question first, and Yes clears the check box and removes the
      // stored pages entry, so the default applies again.
      click(reopened, 0);
      JOptionPane question = waitForMessage();
      SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION)); // reset all sections
      TestWindow.waitFor(() -> messageShown() == null);
      assertFalse(keep.isSelected());
      assertNull(LicenseManager.getStored("pages"));
      click(reopened, 2);
   }

   @Test
   public void registrationRefusesAShortNameOrKeyAndMakesNoKeyPass() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeLater(TimeValuePanel::checkTrial); // no key: the options open at the security section
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      JDialog options = TestWindow.shownDialog();
      // the section between the list and the buttons
      assertEquals(3, all((Container) options.getContentPane().getComponent(2), JButton.class).size());
      List<InputField> fields = all(options, InputField.class);
      // Each pair is refused with a message while the dialog stays open: a 3-letter name with a
      // 5-digit key, then a 6-letter name with a 2-digit key.
      for (String[] refused : new String[][] { { "abc", "12345" }, { "abcdef", "12" } })
      {
         fields.get(0).setText(refused[0]);
         fields.get(1).setText(refused[1]);
         click(options, 1);
         JOptionPane message = waitForMessage();
         SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
         TestWindow.waitFor(() -> messageShown() == null);
         assertTrue(options.isShowing());
      }
      // The 6-letter name with a 3-digit key is accepted, closing the dialog and storing the name,
      // yet LicenseManager still reports a trial.
      fields.get(1).setText("123");
      click(options, 1);
      assertFalse(options.isShowing());
      assertEquals("abcdef", LicenseManager.userNameOption().getValue());
      assertTrue(LicenseManager.getInstance().isTrial());
      // Clears the name and key, so later tests start with no key; the calculator helper relies on
      // this to meet the options dialog first.
      LicenseManager.userNameOption().reset();
      LicenseManager.userKeyOption().reset();
   }

   @Test
   public void inputDialogReturnsTheTypedOrPastedTextAndNothingOnCancel() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      // The clipboard text has spaces at both ends, and the later check shows Paste trims them.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(" pasted key "), null);
      // Posted to the event thread so the test thread stays free to wait for the dialog and press
      // its buttons.
      SwingUtilities.invokeLater(() -> InputDialog.show(frame, true, true));
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      JDialog input = TestWindow.shownDialog();
      assertEquals(1, all((Container) input.getContentPane().getComponent(0), JTextField.class).size()); // above the buttons
      click(input, 0); // Paste, the two links, OK, Cancel
      assertEquals("pasted key", all(input, JTextField.class).get(0).getText());
      click(input, 3);
      // Result 1 follows OK here, and result 2 follows Cancel below.
      assertEquals(1, InputDialog.result);
      assertEquals("pasted key", InputDialog.getInputValue());
      SwingUtilities.invokeLater(() -> InputDialog.show(frame, false, true));
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      // Button 4 in layout order is Cancel, which leaves result 2.
      click(input, 4);
      assertEquals(2, InputDialog.result);
   }

   @Test
   public void calculatorAddsWorkingTimeToADateOverTheProjectCalendar() throws Exception
   {
      JDialog holder = calculator();
      // Dates are typed and compared in the pattern the settings give, so the test follows
      // whatever format is set.
      SimpleDateFormat format = new SimpleDateFormat(LicenseManager.getSettings().getValue());
      all(holder, JRadioButton.class).get(0).setSelected(true);
      // The first press takes the chosen mode and leads to its inputs; after the result the
      // calculator is back at the three mode buttons.
      press("calculateButton");
      // GregorianCalendar months count from 0, so this is Monday 4 March 2024; with 5 working days
      // counted from it, Monday to Friday, the expected end is 8 March.
      all(holder, DateInputField.class).get(0).setText(format.format(new GregorianCalendar(2024, 2, 4).getTime()));
      all(holder, JRadioButton.class).get(0).setSelected(true);
      all(holder, AmountField.class).get(0).setText("5");
      press("calculateButton");
      JOptionPane result = waitForMessage();
      assertEquals(format.format(new GregorianCalendar(2024, 2, 8).getTime()), result.getMessage().toString().trim());
      SwingUtilities.invokeAndWait(() -> result.setValue(JOptionPane.OK_OPTION));
      TestWindow.waitFor(() -> messageShown() == null);
      assertEquals(3, all(holder, JRadioButton.class).size()); // back to the choice of mode
      holder.dispose();
   }

   @Test
   public void calculatorRefusesMissingInputAndResetReturnsToTheFirstMode() throws Exception
   {
      JDialog holder = calculator();
      all(holder, JRadioButton.class).get(2).setSelected(true);
      press("calculateButton"); // the third mode: from a start date to an end date
      DateInputField start = all(holder, DateInputField.class).get(0);
      all(holder, JRadioButton.class).get(0).setSelected(true);
      // With no start date typed, calculate shows no message but moves the dialog's focus to the
      // start field.
      press("calculateButton");
      // the dialog's focus goes to the missing date (whether or not the dialog is the focused window: with no window
      // manager here the main window can take the focus back after the menu)
      TestWindow.waitFor(() -> holder.getMostRecentFocusOwner() == start);
      assertSame(start, holder.getMostRecentFocusOwner());
      assertNull(messageShown());
      // Once the start is filled, the end field is the next missing input and takes the focus.
      start.setText(new SimpleDateFormat(LicenseManager.getSettings().getValue()).format(new java.util.Date()));
      press("calculateButton");
      TestWindow.waitFor(() -> holder.getMostRecentFocusOwner() == all(holder, DateInputField.class).get(1));
      assertSame(all(holder, DateInputField.class).get(1), holder.getMostRecentFocusOwner());
      // Reset returns to the three mode buttons.
      press("resetButton");
      assertEquals(3, all(holder, JRadioButton.class).size());
      assertEquals("12.5", new Rate(12.5, PeriodUnit.DAYS).getText()); // a rate keeps its digits
      holder.dispose();
   }

   private static JDialog openOptions() throws Exception
   {
      TestWindow.open();
      // the Tools menu's options item, which the ribbon's option button fires
      SwingUtilities.invokeLater(AppContext.getMenuHandler().reportOptionsItem::doClick);
      // Waiting for result 0 as well keeps the helper from returning while the result of an
      // earlier closing is still set.
      TestWindow.waitFor(() -> OptionsDialog.result == 0 && TestWindow.shownDialog() != null);
      return TestWindow.shownDialog();
   }

   private static JDialog calculator() throws Exception
   {
      // F10 selects the first menu, Right goes on to Tools, Up to its last item, the calculator, and Enter runs it;
      // without a key its trial gate first opens the options (closed by Cancel)
      JRootPane window = TestWindow.open().getRootPane();
      // waitFor with an always-true condition serves as a pause until the posted key is handled,
      // so each key acts on the menu state the previous one left.
      for (int key : new int[] { KeyEvent.VK_F10, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT,
            KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_ENTER })
      {
         SwingUtilities.invokeLater(() -> window.dispatchEvent(
               new KeyEvent(window, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
         TestWindow.waitFor(() -> true);
      }
      TestWindow.waitFor(() -> TestWindow.shownDialog() instanceof OptionsDialog);
      // Asserted here so that a missing trial gate fails at this point rather than at a later
      // click.
      assertTrue(TestWindow.shownDialog() instanceof OptionsDialog);
      click(TestWindow.shownDialog(), 2);
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      return TestWindow.shownDialog();
   }

   // presses one of the calculator's buttons as click does
   private static void press(String name) throws Exception
   {
      SwingUtilities.invokeLater(button(name)::doClick);
      TestWindow.waitFor(() -> true);
   }

   private static JButton button(String name)
   {
      try
      {
         // setAccessible lets the field be read whatever its access; it is static, so get takes
         // null, and a missing field becomes an IllegalStateException.
         java.lang.reflect.Field field = TimeValuePanel.class.getDeclaredField(name);
         field.setAccessible(true);
         return (JButton) field.get(null);
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException(e);
      }
   }

   // presses the dialog's n-th plain button and waits until the events it caused are handled (a message may stay up)
   private static void click(JDialog dialog, int n) throws Exception
   {
      SwingUtilities.invokeLater(() -> all(dialog, JButton.class).get(n).doClick());
      TestWindow.waitFor(() -> true);
   }

   // closes the dialog by its window's close button and waits until the events it caused are handled
   private static void close(JDialog dialog) throws Exception
   {
      SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
      // A fixed pause first, so the wait on isBusy does not pass before the work the close starts
      // has begun.
      Thread.sleep(300);
      TestWindow.waitFor(() -> !AppContext.isBusy());
   }

   private static JOptionPane messageShown()
   {
      // Window.getWindows also covers dialogs the test did not open itself, such as messages
      // raised by the code under test.
      for (Window window : Window.getWindows())
      {
         if (window.isShowing() && window instanceof JDialog && !all(window, JOptionPane.class).isEmpty())
         {
            return all(window, JOptionPane.class).get(0);
         }
      }
      return null;
   }

   private static JOptionPane waitForMessage() throws Exception
   {
      // Polls and then asserts, so a message that never appears fails with an assertion instead of
      // handing back null.
      TestWindow.waitFor(() -> messageShown() != null);
      assertNotNull(messageShown());
      return messageShown();
   }

   // the components of a type in the order they are laid out (not the parts inside combo boxes and scroll bars)
   @SuppressWarnings("unchecked")
   private static <T extends Component> List<T> all(Container container, Class<T> type)
   {
      List<T> found = new ArrayList<T>();
      for (Component child : container.getComponents())
      {
         // Only components of exactly class JButton count as buttons, and hidden ones are left
         // out, so the index passed to click counts the visible plain buttons.
         if (type.isInstance(child) && (type != JButton.class || child.getClass() == JButton.class) && child.isVisible())
         {
            found.add((T) child);
         }
         // Buttons are not searched inside, besides combo boxes, so no inner parts of either are
         // listed.
         if (child instanceof Container && !(child instanceof JComboBox) && !(child instanceof AbstractButton))
         {
            found.addAll(all((Container) child, type));
         }
      }
      return found;
   }
}
