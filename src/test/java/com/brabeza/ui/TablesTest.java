package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.mpxj.TaskField;

import org.junit.Test;

import com.brabeza.Element2;

// Issue 12: the task sheet, the table page, the column picker, copying and the relation tables on the sample file.
public class TablesTest
{
   private static String names(JTable table, int column)
   {
      StringBuilder text = new StringBuilder();
      for (int row = 0; row < table.getRowCount(); row++)
      {
         text.append(table.getValueAt(row, column)).append(',');
      }
      return text.toString();
   }

   private static void doubleClick(JTable table, int row, int column)
   {
      Rectangle cell = table.getCellRect(row, column, true);
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 2, false,
            MouseEvent.BUTTON1));
   }

   private static <T extends Component> T find(Container parent, Class<T> type, int skip)
   {
      for (Component child : parent.getComponents())
      {
         if (type.isInstance(child) && skip-- == 0)
         {
            return type.cast(child);
         }
         if (child instanceof Container)
         {
            T found = find((Container) child, type, skip);
            if (found != null)
            {
               return found;
            }
            skip -= count((Container) child, type);
         }
      }
      return null;
   }

   private static int count(Container parent, Class<?> type)
   {
      int n = 0;
      for (Component child : parent.getComponents())
      {
         n += (type.isInstance(child) ? 1 : 0) + (child instanceof Container ? count((Container) child, type) : 0);
      }
      return n;
   }

   @Test
   public void taskSheetShowsTasksInOutlineOrderAndCollapsesASummary() throws Exception
   {
      TestWindow.open();
      Flags page = AppContext.getCurrentPane();
      JTable sheet = page.getData();
      EntryTableModel model = page.getEntryTable();
      assertEquals("Design,Requirements,Drawings,Build,Frame,Finish work,Handover,", names(sheet, 1));
      SwingUtilities.invokeAndWait(() -> doubleClick(sheet, 0, 1));
      assertEquals("Design,Build,Frame,Finish work,Handover,", names(sheet, 1));
      SwingUtilities.invokeAndWait(() -> doubleClick(sheet, 0, 1));
      assertEquals(7, sheet.getRowCount());

      // a start date in the chosen format; a number field (98) in the decimal format
      Element2 frame = model.findEntry("Frame");
      frame.getTask().set(TaskField.NUMBER1, Double.valueOf(2.5));
      ReportCellRenderer renderer = (ReportCellRenderer) sheet.getDefaultRenderer(Object.class);
      SwingUtilities.invokeAndWait(() -> {
         assertEquals(DateFormats.formatCurrentDate((Date) frame.getValue(2)),
               ((javax.swing.JLabel) renderer.getTableCellRendererComponent(sheet, sheet.getValueAt(4, 2), false, false, 4, 2)).getText());
         assertTrue(((javax.swing.JLabel) renderer.getTableCellRendererComponent(sheet, sheet.getValueAt(4, 98), false, false, 4, 98)).getText().startsWith("2"));
      });
      frame.getTask().set(TaskField.NUMBER1, null);

      model.setCurrent(frame);
      assertEquals("Finish work", model.nextEntry().getName());
      assertEquals("Frame", model.previousEntry().getName());
   }

   @Test
   public void tablePageKeepsItsColumnLayoutAndItsButtonsRemoveAndAddRows() throws Exception
   {
      TestWindow.open();
      // the layout goes to a settings file of its own, not the user's
      String home = System.getProperty("user.home");
      File temp = Files.createTempDirectory("settings").toFile();
      System.setProperty("user.home", temp.getPath());
      try
      {
         SwingUtilities.invokeAndWait(() -> AppContext.selectPage(4, null));
         DataTable table = AppContext.tablePanel.getTable();
         SwingUtilities.invokeAndWait(() -> {
            table.getColumnModel().getColumn(1).setWidth(260);
            table.mouseReleased(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
         });
         assertEquals("[0, 1, 2, 3, 4, 5, 6]", LicenseManager.columnIds().load().toString());
         assertEquals(Integer.valueOf(260), LicenseManager.columnWidths().load().get(1));
         assertTrue(new File(temp, ".brabeza/settings.properties").isFile());

         // the next run builds its columns from the settings
         TablePanel next = new TablePanel();
         SwingUtilities.invokeAndWait(next::buildView);
         assertEquals(260, next.getTable().getColumnModel().getColumn(1).getWidth());

         int rows = table.getRowCount();
         SwingUtilities.invokeAndWait(() -> {
            table.changeSelection(0, 1, false, false);
            find((Container) AppContext.tablePanel.getComponent(), JButton.class, 1).doClick();
         });
         assertEquals(rows - 1, table.getRowCount());
         assertTrue(!"Design".equals(table.getValueAt(0, 1)));
         SwingUtilities.invokeAndWait(() -> find((Container) AppContext.tablePanel.getComponent(), JButton.class, 0).doClick());
         assertEquals(rows, table.getRowCount());
      }
      finally
      {
         LicenseManager.columnIds().reset();
         LicenseManager.columnWidths().reset();
         System.setProperty("user.home", home);
         SwingUtilities.invokeAndWait(() -> AppContext.selectPage(0, null));
      }
   }

   @Test
   public void columnPickerAppliesTheTicksOnOkAndLeavesThemOnCancel() throws Exception
   {
      TestWindow.open();
      AppSettings settings = AppSettings.getInstance();
      settings.applyColumns(new Vector<Element2>(), true);
      for (boolean ok : new boolean[] { true, false })
      {
         SwingUtilities.invokeLater(() -> new ColumnPickerDialog().showDialog(settings.getRecentFiles()));
         TestWindow.waitFor(() -> TestWindow.shownDialog() instanceof ColumnPickerDialog);
         JDialog dialog = TestWindow.shownDialog();
         SwingUtilities.invokeAndWait(() -> {
            JTable table = find(dialog.getContentPane(), JTable.class, 0);
            table.setValueAt(Boolean.valueOf(ok), 1, 0);
            for (int i = 0; find(dialog.getContentPane(), JButton.class, i) != null; i++)
            {
               JButton button = find(dialog.getContentPane(), JButton.class, i);
               if (button.getAction() instanceof AcceptAction == ok && button.getAction() != null)
               {
                  button.doClick();
               }
            }
         });
         TestWindow.waitFor(() -> !dialog.isShowing());
         assertEquals("[Requirements]", settings.getRecentFiles().toString());
      }
      settings.applyColumns(new Vector<Element2>(), true);
   }

   @Test
   public void copyPutsTheSelectionOnTheClipboardAsTabSeparatedText() throws Exception
   {
      TestWindow.open();
      DataTable table = AppContext.tablePanel.getTable();
      SwingUtilities.invokeAndWait(() -> {
         table.changeSelection(0, 0, false, false);
         table.changeSelection(1, 4, false, true);
         table.copySelection();
      });
      // dates are left out
      assertEquals("1\tDesign\t5.0d\t100.0\t\n2\tRequirements\t2.0d\t100.0\t\n",
            Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
   }

   @Test
   public void relationTablesListThePredecessorsAndLinksOfTheCurrentEntry() throws Exception
   {
      TestWindow.open();
      EntryTableModel model = AppContext.getCurrentPane().getEntryTable();
      model.setCurrent(model.findEntry("Frame"));
      ReportListener tables = new ReportListener();
      tables.onEntryChange(model);
      JTable records = find(tables, JTable.class, 0);
      JTable links = find(tables, JTable.class, 1);
      assertEquals("Drawings,", names(records, 1));
      assertEquals("Drawings,Finish work,", names(links, 1));
   }

   @Test
   public void pageMenuItemsOpenTheirPages() throws Exception
   {
      TestWindow.open();
      MenuHandlerHolder menus = AppContext.menuHandler;
      SwingUtilities.invokeAndWait(() -> menus.pageItems[4].doClick());
      assertTrue(AppContext.tablePanel.getComponent().isShowing());
      SwingUtilities.invokeAndWait(() -> menus.pageItems[0].doClick());
      assertTrue(AppContext.getCurrentPane().getData().isShowing());
   }
}
