/*
 * Checks the task sheet, table page, column picker, copying, export and relation tables in the
 * shared TestWindow frame, whose sheet starts with seven rows: Design, Requirements, Drawings,
 * Build, Frame, Finish work and Handover. The helpers read a column as text, find components
 * depth-first and send a two-click event that folds or opens a summary row. isolateSettings and
 * restoreSettings wrap every test, pointing user.home at a fresh temp directory and writing the
 * stored column layout back afterwards, so one test's layout does not reach the next. Each test
 * that sets a task field clears it again, and modal dialogs are opened with invokeLater so the
 * test thread can wait for them.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.mpxj.Priority;
import net.sf.mpxj.TaskField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.TaskInfo;

// The task sheet, the table page, the column picker, copying and the relation tables on the sample file.
public class TablesTest
{
   /**
    * A comma follows each value, so two rows give "Design,Build," and an empty table gives "".
    */
   private static String names(JTable table, int column)
   {
      StringBuilder text = new StringBuilder();
      for (int row = 0; row < table.getRowCount(); row++)
      {
         text.append(table.getValueAt(row, column)).append(',');
      }
      return text.toString();
   }

   /**
    * Only a MOUSE_CLICKED with click count 2 is sent, five pixels inside the cell, without press
    * or release; the sheet treats it as a double click.
    */
   private static void doubleClick(JTable table, int row, int column)
   {
      Rectangle cell = table.getCellRect(row, column, true);
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 2, false,
            MouseEvent.BUTTON1));
   }

   /**
    * A matching container is kept and still searched inside, so the index that find takes counts
    * matches in this depth-first order.
    */
   private static <T> List<T> all(Container parent, Class<T> type, List<T> found)
   {
      for (Component child : parent.getComponents())
      {
         if (type.isInstance(child))
         {
            found.add(type.cast(child));
         }
         if (child instanceof Container)
         {
            all((Container) child, type, found);
         }
      }
      return found;
   }

   private static <T> T find(Container parent, Class<T> type, int index)
   {
      return all(parent, type, new ArrayList<T>()).get(index);
   }

   @Test
   public void taskSheetShowsTasksInOutlineOrderAndCollapsesASummary() throws Exception
   {
      TestWindow.open();
      TaskSheetPage page = AppContext.getCurrentPane();
      JTable sheet = page.getData();
      EntryTableModel model = page.getEntryTable();
      assertEquals("Design,Requirements,Drawings,Build,Frame,Finish work,Handover,", names(sheet, 1));
      // A double click on Design's name hides Requirements and Drawings, leaving five rows; the
      // second brings the seven back.
      SwingUtilities.invokeAndWait(() -> doubleClick(sheet, 0, 1));
      assertEquals("Design,Build,Frame,Finish work,Handover,", names(sheet, 1));
      SwingUtilities.invokeAndWait(() -> doubleClick(sheet, 0, 1));
      assertEquals(7, sheet.getRowCount());

      // a start date in the chosen format; a number field (98) in the decimal format
      TaskInfo frame = model.findEntry("Frame");
      // NUMBER1 gets a value so column 98 has something to format; it is cleared again below.
      frame.getTask().set(TaskField.NUMBER1, Double.valueOf(2.5));
      EntryCellRenderer renderer = (EntryCellRenderer) sheet.getDefaultRenderer(Object.class);
      SwingUtilities.invokeAndWait(() -> {
         // Row 4 is Frame, so its column 2 text must equal Frame's own date in the current format.
         assertEquals(DateFormats.formatCurrentDate((Date) frame.getValue(2)),
               ((JLabel) renderer.getTableCellRendererComponent(sheet, sheet.getValueAt(4, 2), false, false, 4, 2)).getText());
         assertTrue(((JLabel) renderer.getTableCellRendererComponent(sheet, sheet.getValueAt(4, 98), false, false, 4, 98)).getText().startsWith("2"));
      });
      frame.getTask().set(TaskField.NUMBER1, null);

      // From Frame, nextEntry gives Finish work and previousEntry then gives Frame, not Build,
      // which shows nextEntry moves the current entry.
      model.setCurrent(frame);
      assertEquals("Finish work", model.nextEntry().getName());
      assertEquals("Frame", model.previousEntry().getName());
   }

   @Test
   public void hyperlinksAndIdListsKeepTheirLastCharacter() throws Exception
   {
      TestWindow.open();
      EntryTableModel model = AppContext.getCurrentPane().getEntryTable();
      TaskInfo frame = model.findEntry("Frame");
      // getEntryValue takes a row index, so the task's id is turned into its row first.
      int index = model.indexOfId(frame.getId());
      frame.getTask().setHyperlink("http://example.org/plan");
      // Comparing the whole string makes a value cut short by one character fail.
      assertEquals("http://example.org/plan", model.getEntryValue(index, 185));
      frame.getTask().setHyperlink(null);
      assertEquals("3", model.getEntryValue(index, 9));
      assertEquals("6", model.getEntryValue(index, 188));
   }

   // the settings the tests write go to a file of their own, not the user's; the user's layout stays as it was
   private String home, ids, widths;

   /**
    * The window is opened before home is saved, so the temp home it set on its first opening is
    * what gets restored.
    */
   @Before
   public void isolateSettings() throws Exception
   {
      TestWindow.open();
      home = System.getProperty("user.home");
      ids = LicenseManager.getStored("columnIds");
      widths = LicenseManager.getStored("columnWidths");
      // Each test starts with an empty home directory, so the settings file checked below is the
      // one the test wrote.
      System.setProperty("user.home", Files.createTempDirectory("settings").toString());
   }

   @After
   public void restoreSettings() throws Exception
   {
      // The saved layout is written back first, then user.home restored, and page 0 shown so the
      // next test starts on the sheet.
      LicenseManager.setStored("columnIds", ids);
      LicenseManager.setStored("columnWidths", widths);
      System.setProperty("user.home", home);
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void tablePageKeepsItsColumnLayoutAndItsButtonsRemoveAndAddRows() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(4, null));
      DataTable table = AppContext.tablePanel.getTable();
      SwingUtilities.invokeAndWait(() -> {
         // Resizing column 1 to 260 and sending a header mouse release makes the table store its
         // layout, which the checks below read back.
         table.getColumnModel().getColumn(1).setWidth(260);
         table.mouseReleased(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
      });
      assertEquals(table.getColumnCount(), LicenseManager.columnIds().load().size());
      assertEquals(Integer.valueOf(260), LicenseManager.columnWidths().load().get(1));
      assertTrue(new File(System.getProperty("user.home"), ".brabeza/settings.properties").isFile());

      // the next run builds its columns from the settings
      TablePanel next = new TablePanel();
      // A new TablePanel's buildView reads the stored layout, so column 1 comes back 260 wide.
      SwingUtilities.invokeAndWait(next::buildView);
      assertEquals(260, next.getTable().getColumnModel().getColumn(1).getWidth());

      int rows = table.getRowCount();
      SwingUtilities.invokeAndWait(() -> {
         // Row 0 is selected before the second button is clicked; afterwards the first row is no
         // longer Design.
         table.changeSelection(0, 1, false, false);
         find((Container) AppContext.tablePanel.getComponent(), JButton.class, 1).doClick();
      });
      assertEquals(rows - 1, table.getRowCount());
      assertTrue(!"Design".equals(table.getModel().getValueAt(0, 1)));
      // The first button adds a row, bringing the count back to where it started.
      SwingUtilities.invokeAndWait(() -> find((Container) AppContext.tablePanel.getComponent(), JButton.class, 0).doClick());
      assertEquals(rows, table.getRowCount());
   }

   @Test
   public void columnPickerAppliesTheTicksOnOkAndLeavesThemOnCancel() throws Exception
   {
      TestWindow.open();
      AppSettings settings = AppSettings.getInstance();
      // Called before and after, so both passes and the later tests begin from the same list.
      settings.applyTimelineItems(new Vector<TaskInfo>(), true);
      // The first pass ticks row 1 and accepts; the second unticks it and cancels, and the list
      // must read [Requirements] after both.
      for (boolean ok : new boolean[] { true, false })
      {
         // showDialog blocks while the modal picker is open, so it runs later on the event thread
         // while the test waits for the dialog.
         SwingUtilities.invokeLater(() -> new ColumnPickerDialog().showDialog(settings.getRecentFiles()));
         TestWindow.waitFor(() -> TestWindow.shownDialog() instanceof ColumnPickerDialog);
         JDialog dialog = TestWindow.shownDialog();
         SwingUtilities.invokeAndWait(() -> {
            JTable table = find(dialog.getContentPane(), JTable.class, 0);
            table.setValueAt(Boolean.valueOf(ok), 1, 0);
            for (JButton button : all(dialog.getContentPane(), JButton.class, new ArrayList<JButton>()))
            {
               // instanceof binds tighter than ==, so with ok true only buttons whose action is an
               // AcceptAction are clicked, and with ok false every other button that has an
               // action.
               if (button.getAction() != null && button.getAction() instanceof AcceptAction == ok)
               {
                  button.doClick();
               }
            }
         });
         TestWindow.waitFor(() -> !dialog.isShowing());
         assertEquals("[Requirements]", settings.getRecentFiles().toString());
      }
      settings.applyTimelineItems(new Vector<TaskInfo>(), true);
   }

   @Test
   public void copyPutsTheSelectionOnTheClipboardAsTabSeparatedText() throws Exception
   {
      TestWindow.open();
      // a table page whose layout puts the name first
      LicenseManager.columnIds().setValue(String.join(File.pathSeparator, "1", "2", "4", "0"));
      LicenseManager.columnWidths().setValue(String.join(File.pathSeparator, "200", "70", "90", "40"));
      TablePanel page = new TablePanel();
      SwingUtilities.invokeAndWait(() -> {
         page.buildView();
         page.setData(AppContext.getCurrentDocument());
         // The first call selects cell (0, 0); the second, with extend true, stretches the
         // selection to (1, 3), two rows of four cells.
         page.getTable().changeSelection(0, 0, false, false);
         page.getTable().changeSelection(1, 3, false, true);
         page.getTable().copySelection();
      });
      // dates are left out
      assertEquals("Design\t5.0d\t\t1\nRequirements\t2.0d\t\t2\n",
            Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
   }

   @Test
   public void copyWithNothingSelectedWarnsAndLeavesTheClipboard() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(3, null));
      CopyableTable fixed = AppContext.resultPanel.getTable();
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(4, null));
      DataTable table = AppContext.tablePanel.getTable();
      for (Runnable copy : new Runnable[] { fixed::copySelection, table::copySelection })
      {
         SwingUtilities.invokeAndWait(() -> {
            // Putting "kept" on the clipboard and clearing both selections sets up the empty case
            // on each pass.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kept"), null);
            fixed.clearSelection();
            table.clearSelection();
         });
         // The warning is modal, so the copy runs later and the test waits for the dialog.
         SwingUtilities.invokeLater(copy);
         TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
         JDialog warning = TestWindow.shownDialog();
         assertTrue(warning != null);
         SwingUtilities.invokeAndWait(warning::dispose);
         // The clipboard still holding "kept" shows the refused copy wrote nothing.
         assertEquals("kept", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
      }
   }

   @Test
   public void theSheetsModelStepsBackFromNoSelectionAndFindsRowsBelowACollapsedSummary() throws Exception
   {
      TestWindow.loadSample(); // a new sheet: nothing is selected yet
      TaskSheetPage page = AppContext.getCurrentPane();
      EntryTableModel model = page.getEntryTable();
      assertEquals(null, model.previousEntry());
      // isVisible answers false for an id that matches no task.
      assertFalse(model.isVisible(Integer.valueOf(99))); // no task has this id
      SwingUtilities.invokeAndWait(() -> doubleClick(page.getData(), 0, 1)); // Design collapses
      // With Design collapsed the rows are Design, Build, Frame, Finish work and Handover, so row
      // 4 maps to Handover's id.
      assertEquals(model.findEntry("Handover").getId(), model.getIdAt(4));
      SwingUtilities.invokeAndWait(() -> doubleClick(page.getData(), 0, 1));
   }

   @Test
   public void theMenusCopyTakesTheSheetsRowSelectionWhenTheFocusIsElsewhere() throws Exception
   {
      TestWindow.open();
      JTable sheet = AppContext.getCurrentPane().getData();
      SwingUtilities.invokeAndWait(() -> {
         // Emptying the clipboard first keeps earlier copied text from passing the check.
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
         sheet.changeSelection(4, 1, false, false);
         KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner(); // the menu has the focus
         // With no focus owner the menu's copy takes the sheet's selected row, Frame in row 4.
         AppContext.getMenuHandler().copyItem.doClick();
      });
      String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
      assertTrue(copied, copied.startsWith("5\tFrame\t"));
   }

   @Test
   public void exportWritesThePriorityAsTheSheetShowsIt() throws Exception
   {
      TestWindow.open();
      TaskInfo frame = AppContext.getCurrentPane().getEntryTable().findEntry("Frame");
      // A priority of 700 gives the export a known value to write.
      frame.getTask().setPriority(Priority.getInstance(700));
      File target = File.createTempFile("export", ".txt");
      target.deleteOnExit();
      SwingUtilities.invokeLater(AppContext.getMenuHandler().exportItem::doClick);
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      SwingUtilities.invokeAndWait(() -> {
         JFileChooser chooser = find(TestWindow.shownDialog().getContentPane(), JFileChooser.class, 0);
         chooser.setSelectedFile(target);
         chooser.approveSelection();
      });
      TestWindow.waitFor(() -> target.length() > 0);
      frame.getTask().setPriority(null);
      // The fifth line's field 120, counted from 0 after splitting on tabs, must hold the priority
      // as the sheet shows it.
      assertEquals("700", Files.readAllLines(target.toPath()).get(4).split("\t")[120]);
   }

   @Test
   public void aLeafTaskIsNoSummaryOnTheSheet() throws Exception
   {
      TestWindow.open();
      JTable sheet = AppContext.getCurrentPane().getData();
      EntryCellRenderer renderer = (EntryCellRenderer) sheet.getDefaultRenderer(Object.class);
      SwingUtilities.invokeAndWait(() -> {
         // Design is a summary and renders bold; Requirements has no children and renders in the
         // plain font.
         assertTrue(renderer.getTableCellRendererComponent(sheet, "Design", false, false, 0, 1).getFont().isBold());
         assertFalse(renderer.getTableCellRendererComponent(sheet, "Requirements", false, false, 1, 1).getFont().isBold());
      });
   }

   @Test
   public void aShortcutClickOnATaskNameShowsItsRelationTablesAndTheyFollowTheSheet() throws Exception
   {
      TestWindow.open();
      JTable sheet = AppContext.getCurrentPane().getData();
      Rectangle frame = sheet.getCellRect(4, 1, true);
      SwingUtilities.invokeAndWait(() -> {
         sheet.changeSelection(4, 1, false, false);
         // A single click with ALT_DOWN_MASK on Frame's name cell opens the relation tables in the
         // split pane's lower part.
         sheet.dispatchEvent(new MouseEvent(sheet, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.ALT_DOWN_MASK, frame.x + 5,
               frame.y + 5, 1, false, MouseEvent.BUTTON1));
      });
      RelationsPanel tables = find((Container) AppContext.splitPane.getBottomComponent(), RelationsPanel.class, 0);
      JTable records = find(tables, JTable.class, 0);
      // For Frame the first relation table lists Drawings, the second Drawings and Finish work.
      assertEquals("Drawings,", names(records, 1));
      assertEquals("Drawings,Finish work,", names(find(tables, JTable.class, 1), 1));
      // Selecting row 5, Finish work, refills the same table in place, which then lists Frame.
      SwingUtilities.invokeAndWait(() -> sheet.changeSelection(5, 1, false, false));
      assertEquals("Frame,", names(records, 1));
      // Design has no relations: its empty table still names a column class
      SwingUtilities.invokeAndWait(() -> sheet.changeSelection(0, 1, false, false));
      assertEquals(0, records.getRowCount());
      // Even with no rows the model reports Object as the class of column 0.
      assertEquals(Object.class, records.getColumnClass(0));
      // Page 0 is shown again so the relation tables do not stay open for later tests.
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void durationColumnsShowTheirOwnField() throws Exception
   {
      TestWindow.open();
      EntryTableModel model = AppContext.getCurrentPane().getEntryTable();
      TaskInfo frame = model.findEntry("Frame");
      frame.getTask().setBaselineDuration(net.sf.mpxj.Duration.getInstance(3, net.sf.mpxj.TimeUnit.DAYS));
      // Column 20 shows the baseline duration, 3 days, as "3.0d"; the field is cleared afterwards.
      assertEquals("3.0d", model.getEntryValue(model.indexOfId(frame.getId()), 20));
      frame.getTask().setBaselineDuration(null);
   }

   @Test
   public void pageMenuItemsOpenTheirPages() throws Exception
   {
      TestWindow.open();
      MenuHandlerHolder menus = AppContext.menuHandler;
      // pageItems[4] opens the same table page that selectPage(4) opens in the other tests.
      SwingUtilities.invokeAndWait(() -> menus.pageItems[4].doClick());
      assertTrue(AppContext.tablePanel.getComponent().isShowing());
      SwingUtilities.invokeAndWait(() -> menus.pageItems[0].doClick());
      assertTrue(AppContext.getCurrentPane().getData().isShowing());
   }
}
