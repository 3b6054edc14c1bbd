/*
 * Checks the task sheet's filtering and the search results page in the running test window,
 * working the ribbon combos and reading back row counts, the filter bar and the results text. The
 * static helpers open the window, pick combo items on the event thread, wait for and fill date
 * prompts, and format dates in the set pattern; DialogsTest uses them too. After each test the
 * sheet page is selected again and the wait for all 7 sample rows shows no filter is left, while
 * the results tests that set task texts or dates clear them in finally blocks.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import com.brabeza.TaskInfo;
import com.brabeza.ResultRow;
import com.brabeza.SampleFile;

// The filter bar (through the ribbon combos that mirror it), the date prompts, the bar's state and the search.
public class FilterBarTest
{
   static RibbonPanel ribbon() throws Exception
   {
      TestWindow.open();
      return JFrameRibbonTest.ribbon.getRibbonPage();
   }

   static FilterToolBar bar()
   {
      // Works only while the current page shows the task sheet; on any other page the cast fails.
      return ((TaskSheetPage) AppContext.currentPage.getContent()).getFilterBar();
   }

   static int rows()
   {
      // Row count of the current pane's entry table, the measure the filter checks use.
      return AppContext.getCurrentPane().getEntryTable().getRowCount();
   }

   static void pick(JComboBox combo, int index) throws Exception
   {
      SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
   }

   // picks an item that opens a prompt and waits for the prompt
   static JDialog prompt(JComboBox combo, int index) throws Exception
   {
      // invokeLater, unlike pick, leaves the test thread free to wait for the prompt while the
      // selection is still being handled.
      SwingUtilities.invokeLater(() -> combo.setSelectedIndex(index));
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      return TestWindow.shownDialog();
   }

   // fills the prompt's text fields in order and presses OK (or Cancel)
   static void answer(JDialog dialog, boolean ok, String... texts) throws Exception
   {
      List<Component> parts = new ArrayList<Component>();
      collect(dialog.getContentPane(), parts);
      List<AbstractButton> buttons = new ArrayList<AbstractButton>();
      // Index of the next text to use; fields past texts.length keep their text, and extra texts
      // are ignored.
      int field = 0;
      for (Component part : parts)
      {
         if (part instanceof JTextComponent && field < texts.length)
         {
            String text = texts[field++];
            SwingUtilities.invokeAndWait(() -> ((JTextComponent) part).setText(text));
         }
         if (part instanceof AbstractButton)
         {
            buttons.add((AbstractButton) part);
         }
      }
      // In tree order the first button counts as OK and the second as Cancel; after posting the
      // click, the sleep and the empty wait let a following message or filter update be handled
      // first.
      SwingUtilities.invokeLater(buttons.get(ok ? 0 : 1)::doClick);
      Thread.sleep(300);
      TestWindow.waitFor(() -> true);
   }

   static void collect(Container container, List<Component> parts)
   {
      for (Component part : container.getComponents())
      {
         // Each component is added before its children, depth-first, so the order follows the
         // layout tree.
         parts.add(part);
         if (part instanceof Container)
         {
            collect((Container) part, parts);
         }
      }
   }

   static String date(int year, int month, int day)
   {
      // month is 1-based here and turned into GregorianCalendar's 0-based month, so date(2024, 3,
      // 1) is 1 March 2024.
      return new SimpleDateFormat(LicenseManager.getSettings().getValue()).format(new GregorianCalendar(year, month - 1, day).getTime());
   }

   @After
   public void showTheWholeSheetAgain() throws Exception
   {
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(0, null));
      // Waiting for all 7 rows shows that no filter set by the test is left.
      TestWindow.waitFor(() -> !AppContext.isBusy() && rows() == 7);
   }

   @Test
   public void filtersTheSheetByStatusLevelAndResource() throws Exception
   {
      RibbonPanel ribbon = ribbon();
      pick(ribbon.statusCombo, 2);                       // status: done
      assertEquals(3, rows());
      // The bar mirrors the ribbon pick: its status combo shows the same index.
      assertEquals(2, bar().getStatusCombo(true).getSelectedIndex());
      pick(ribbon.statusCombo, 0);                       // any status
      pick(ribbon.levelCombo, 2);                      // down to level 1
      assertEquals(3, rows());
      pick(ribbon.levelCombo, 0);
      pick(ribbon.resourceCombo, 1);                   // the first resource (Anna)
      assertEquals(2, rows());
      pick(ribbon.resourceCombo, 0);
      assertEquals(7, rows());
      // the resource combo lists the resources only, not the filters the bar registers
      assertEquals(1 + AppContext.getCurrentDocument().getNames().size(), ribbon.resourceCombo.getItemCount());
   }

   @Test
   public void filtersByADateRangeAskedInThePrompts() throws Exception
   {
      RibbonPanel ribbon = ribbon();
      JDialog range = prompt(ribbon.dateCombo, 2);   // custom range
      answer(range, true, "x", date(2024, 3, 6));
      JDialog message = null;
      // Any other showing dialog is taken as the message about the date that does not parse.
      for (Window window : Window.getWindows())
      {
         if (window instanceof JDialog && window.isShowing() && window != range)
         {
            message = (JDialog) window;
         }
      }
      assertNotNull("a date that does not parse is refused with a message", message);
      SwingUtilities.invokeAndWait(message::dispose);
      assertTrue(range.isShowing());
      answer(range, true, date(2024, 3, 1), date(2024, 3, 6));
      assertEquals(3, rows());                          // Design, Requirements, Drawings run within 1-6 March
      answer(prompt(ribbon.dateCombo, 7), false);    // one date, cancelled
      // Cancelling the one-date prompt keeps the range filter, still 3 rows.
      assertEquals(3, rows());
      answer(prompt(ribbon.dateCombo, 7), true, date(2024, 3, 12));
      assertEquals(2, rows());                          // Build and Frame run on 12 March
      pick(ribbon.dateCombo, 0);
      assertEquals(7, rows());
   }

   @Test
   public void locksRestoresAndUndoesTheFilterState() throws Exception
   {
      RibbonPanel ribbon = ribbon();
      pick(ribbon.statusCombo, 1);                       // status: open
      assertEquals(4, rows());
      // Kept with status open, to be applied back after switching to done.
      FilterState open = bar().getState();
      pick(ribbon.statusCombo, 2);
      assertEquals(3, rows());
      SwingUtilities.invokeAndWait(() -> {
         // applyState sets the bar, and update then filters the sheet again from it, both on the
         // event thread.
         bar().applyState(open);
         ((TaskSheetPage) AppContext.currentPage.getContent()).update(true, bar());
      });
      assertEquals(4, rows());
      assertEquals(1, ribbon.statusCombo.getSelectedIndex());
      SwingUtilities.invokeAndWait(AppContext::undoCommand);   // takes back "done": "open" again
      assertEquals(4, rows());
      // With the open status applied, the bar reports itself filtered while locked; it is unlocked
      // again before the page is reset.
      bar().setLocked(true);
      assertTrue(bar().isFiltered());
      bar().setLocked(false);
   }

   @Test
   public void searchListsTheMatchingRowsOnTheResultsPage() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeAndWait(() -> AppContext.search("Fra"));
      // The search switches the current page to type 7, whose scroll pane holds the
      // PagedResultPane with the results text.
      assertEquals(7, AppContext.currentPage.getContent().getPageType());
      PagedResultPane pane = (PagedResultPane) ((JScrollPane) AppContext.currentPage.getContent().getComponent()).getViewport().getView();
      String shown = pane.getDocument().getText(0, pane.getDocument().getLength());
      // The whole text is the assertion message, so a failure shows what was listed.
      assertTrue(shown, shown.contains("Frame") && !shown.contains("Design"));
   }

   @Test
   public void aSecondSearchShowsItsOwnTerms() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeAndWait(() -> {
         AppContext.search("Fra");
         AppContext.search("Fin");
      });
      PagedResultPane pane = (PagedResultPane) ((JScrollPane) AppContext.currentPage.getContent().getComponent()).getViewport().getView();
      String shown = pane.getDocument().getText(0, pane.getDocument().getLength());
      assertTrue(shown, shown.indexOf("Fin") < shown.indexOf("Fra")); // its query above the hits; the first one only in the history
   }

   @Test
   public void theWeekRangeBeginsOnTheWeeksFirstDayEvenOnASunday() throws Exception
   {
      RibbonPanel ribbon = ribbon();
      pick(ribbon.dateCombo, 3);                     // starts this week
      // GregorianCalendar months count from 0, so this is Sunday 10 March 2024, and the third
      // filter value must still begin on Monday 4 March.
      SwingUtilities.invokeAndWait(() -> bar().applyDateRange("", new GregorianCalendar(2024, 2, 10)));
      assertTrue(bar().getFilterValues().get(2), bar().getFilterValues().get(2).contains("Mon Mar 04 00:00:00"));
      // Filters the sheet again from the bar after the range was set directly.
      SwingUtilities.invokeAndWait(() -> ((TaskSheetPage) AppContext.currentPage.getContent()).update(false, bar()));
      assertEquals(3, rows());                          // Design, Requirements and Drawings start in the week of 4 March
   }

   static PagedResultPane resultPane()
   {
      // Unwraps the results pane from its scroll pane, so the results page must be current.
      return (PagedResultPane) ((JScrollPane) AppContext.currentPage.getContent().getComponent()).getViewport().getView();
   }

   static String shownResults() throws Exception
   {
      return resultPane().getDocument().getText(0, resultPane().getDocument().getLength());
   }

   static TaskInfo task(String name)
   {
      // The task from the document the window has open, so changes made through it reach the page.
      return SampleFile.entry(AppContext.getCurrentDocument(), name);
   }

   @Test
   public void theResultsShowTheChosenTextColumnAndCountItsRows() throws Exception
   {
      TestWindow.open();
      try
      {
         // Texts 1 and 11 of the underlying tasks; the finally block sets them back to null so
         // later tests see the plain sample.
         task("Design").getTask().setText(1, "zeta one");
         task("Requirements").getTask().setText(1, "zeta one");
         task("Build").getTask().setText(11, "zeta two");
         SwingUtilities.invokeAndWait(() -> AppContext.search("zeta"));
         String shown = shownResults();
         // no name or note holds it: the first text column with hits (Text1, two rows) is shown
         assertTrue(shown, shown.contains("Requirements") && !shown.contains("Build"));
         assertTrue(shown, shown.contains("1 2 2"));       // the pager: rows 1 to 2 of 2
         // the Text11 link asks for its column (mode 3, field 160), as the page's link does
         SwingUtilities.invokeAndWait(() -> AppContext.selectPage(7, new SearchResultsState(resultPane().getResults(), 3, 160)));
         shown = shownResults();
         assertTrue(shown, shown.contains("Build") && !shown.contains("Requirements"));
         assertTrue(shown, shown.contains("1 1 1"));       // rows 1 to 1 of 1
      }
      finally
      {
         task("Design").getTask().setText(1, null);
         task("Requirements").getTask().setText(1, null);
         task("Build").getTask().setText(11, null);
      }
   }

   @Test
   public void theDateResultsShowTheChosenDateColumnAndCountItsRows() throws Exception
   {
      TestWindow.open();
      try
      {
         // One search term, 4 March 2024; Build and Frame get it as their date 1 and rows for
         // field 140, while Design's row lists field 2 only and must not show.
         Vector terms = new Vector();
         terms.add(new GregorianCalendar(2024, 2, 4).getTime());
         task("Build").getTask().setDate(1, new GregorianCalendar(2024, 2, 4).getTime());
         task("Frame").getTask().setDate(1, new GregorianCalendar(2024, 2, 4).getTime());
         Vector<ResultRow> results = new Vector<ResultRow>();
         results.add(new ResultRow(task("Design"), terms, new int[] { 2 }));
         results.add(new ResultRow(task("Build"), terms, new int[] { 140 }));
         results.add(new ResultRow(task("Frame"), terms, new int[] { 140 }));
         // the Date1 link of a date search asks for its column (mode 4, field 140), as the page's link does
         SwingUtilities.invokeAndWait(() -> AppContext.selectPage(7, new SearchResultsState(results, 4, 140)));
         String shown = shownResults();
         assertTrue(shown, shown.contains("Frame") && !shown.contains("Design"));
         assertTrue(shown, shown.contains("1 2 2"));       // rows 1 to 2 of 2
      }
      finally
      {
         task("Build").getTask().setDate(1, null);
         task("Frame").getTask().setDate(1, null);
      }
   }
}
