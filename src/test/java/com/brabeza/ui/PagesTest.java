/*
 * Checks page switching, history, bottom panels and linked files on the loaded sample file. Each
 * test gets the window from TestWindow.open and reads static state in AppContext (current page,
 * split pane, bottom panel, current path) that carries over from one test to the next, so most
 * tests end by selecting page 0 again, reloading the sample or putting the bounds back. Steps that
 * touch Swing go through onEdt, and the results are read back from the shown components. The
 * helpers count rows by walking the component tree, list the sheet's names, double-click a task's
 * name, and fetch the chooser of a dialog once it appears.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.FilterCriteria;
import com.brabeza.SampleFile;

// Pages, page buttons, history, the bottom panels, linked files and the window bounds on the sample file.
public class PagesTest
{
   /**
    * A test step that may throw a checked exception, which a Runnable cannot, so it can be passed
    * to onEdt.
    */
   interface Step
   {
      void run() throws Exception;
   }

   /**
    * Runs the step on the event dispatch thread and waits for it. A checked exception the step
    * throws is caught there and thrown again on the calling thread. Runtime exceptions are not
    * caught here, so invokeAndWait reports them wrapped in its InvocationTargetException.
    */
   static void onEdt(Step step) throws Exception
   {
      // A one-element array, because the lambda can only capture effectively final locals but must
      // hand the exception back.
      Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(() -> {
         try
         {
            step.run();
         }
         catch (Exception e)
         {
            failure[0] = e;
         }
      });
      // This is read only after invokeAndWait has returned, so the step has finished and any
      // failure is already stored.
      if (null != failure[0])
      {
         throw failure[0];
      }
   }

   /** rows of the first table in the component, -1 without one */
   static int rows(Component component)
   {
      // Depth-first search in child order. A table is counted before anything inside it is looked
      // at, and the first table found decides the result.
      if (component instanceof JTable)
      {
         return ((JTable) component).getRowCount();
      }
      // A component that is not a container gets an empty array, so a leaf that is not a table
      // falls through to -1.
      for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0])
      {
         // A subtree without a table gives -1 and the search moves on to the next child.
         if (rows(child) > -1)
         {
            return rows(child);
         }
      }
      return -1;
   }

   /**
    * Looks the task up by name in whatever document is loaded at the moment of the call, so after
    * a reload it finds the new document's entry.
    */
   static TaskInfo entry(String name)
   {
      return SampleFile.entry(AppContext.getCurrentDocument(), name);
   }

   @Test
   public void eachPageShowsTheFileWithItsButtonMarkedAndItsControlsEnabled() throws Exception
   {
      // The rows are the pages in selection order. Page 0 comes last so the window is left on the
      // home sheet.
      JFrameRibbonTest frame = TestWindow.open();
      MenuHandlerHolder menu = AppContext.getMenuHandler();
      // page number, content, its button, rows of its table (-1: a drawn page)
      Object[][] pages = { { 1, AppContext.stagePanel, frame.stageButton, 3 }, { 3, AppContext.resultPanel, frame.reportButton, 0 },
            { 4, AppContext.tablePanel, frame.tableButton, 0 }, { 9, AppContext.ganttPanel, frame.ganttButton, -1 },
            { 10, AppContext.summaryPanel, frame.summaryButton, 2 }, { 11, AppContext.dataPanel, frame.timelineButton, -1 },
            { 0, AppContext.getFirstPage(), frame.homeButton, 7 } };
      for (Object[] page : pages)
      {
         int number = (Integer) page[0];
         // The number is copied to an effectively final local so the lambda can capture it.
         onEdt(() -> AppContext.selectPage(number, null));
         EditorContext shown = AppContext.currentPage.getContent();
         assertSame(page[1], shown);
         // The selected page's component must be the split pane's top component, with its ribbon
         // button marked and its menu item selected.
         assertSame(shown.getComponent(), AppContext.splitPane.getTopComponent());
         assertSame(page[2], frame.selectedButton);
         assertTrue(menu.pageItems[number].isSelected());
         int rows = rows(shown.getComponent());
         // A table count of 0 means any rows at all, -1 means no table in the page, and any other
         // value must match exactly. For example, page 1 must show 3 rows, page 9 must have no
         // table, and page 4 passes with any positive count.
         assertTrue(number + ": " + rows, 0 == (Integer) page[3] ? rows > 0 : rows == (Integer) page[3]);
         // the Gantt page exports nothing; the filter and calendar items belong to the sheet
         assertEquals(9 != number, menu.exportItem.isEnabled());
         // Only page 0 has both the filter item and the calendar item enabled.
         assertEquals(0 == number, menu.filterItem.isEnabled() && menu.calendarItem.isEnabled());
      }
      // the notes page lists the search hits of the file (it needs the file's info)
      onEdt(() -> AppContext.search("Frame"));
      // The search switches the current page to the notes panel.
      assertSame(AppContext.notesPanel, AppContext.currentPage.getContent());
      assertNotNull(AppContext.getFileInfo());
      // Going back to page 0 leaves the shared window on the home sheet for later tests.
      onEdt(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void theNotesPageWithoutHitsKeepsTheShownPageAndEndsTheWait() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      onEdt(() -> {
         // Page 0 is selected first so the page expected to stay shown is known. Page 7 is then
         // asked for without a search.
         AppContext.selectPage(0, null);
         AppContext.selectPage(7, null);
      });
      assertSame(AppContext.getFirstPage(), AppContext.currentPage.getContent());
      assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
   }

   @Test
   public void backAndForwardFollowTheHistory() throws Exception
   {
      TestWindow.open();
      MenuHandlerHolder menu = AppContext.getMenuHandler();
      onEdt(() -> {
         AppContext.selectPage(0, null);
         // Home followed by Gantt leaves one step back and nothing ahead.
         AppContext.selectPage(9, null);
      });
      assertTrue(menu.backItem.isEnabled());
      assertFalse(menu.forwardItem.isEnabled());
      // Calls the item's action directly with a null event, the way a click would but without one.
      onEdt(() -> menu.backItem.getAction().actionPerformed(null));
      assertSame(AppContext.getFirstPage(), AppContext.currentPage.getContent());
      assertTrue(menu.forwardItem.isEnabled());
      onEdt(() -> menu.forwardItem.getAction().actionPerformed(null));
      assertSame(AppContext.ganttPanel, AppContext.currentPage.getContent());
      // Once forward has reached the newest entry, the forward item is disabled again.
      assertFalse(menu.forwardItem.isEnabled());
      onEdt(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void bottomPanelsShowPredecessorsRowsAndADayAndClose() throws Exception
   {
      TestWindow.open();
      MenuHandlerHolder menu = AppContext.getMenuHandler();
      onEdt(() -> {
         AppContext.selectPage(0, null);
         // The Finish work row is selected on the sheet first, because the page-5 panel is
         // expected to report on the selected task.
         AppContext.getCurrentPane().select(entry("Finish work").getRow(), true);
         // Page 5 with a RowAction on the navigator puts the highlighter below the sheet, and the
         // test expects one row in it.
         AppContext.selectPage(5, new RowAction(AppContext.getNavigator(), 0));
      });
      // Frame (Ben) ends before Finish work (Ben) begins
      assertSame(AppContext.highlighter, AppContext.splitPane.getBottomComponent());
      assertEquals(1, rows(AppContext.highlighter));
      assertTrue(menu.closePanelItem.isEnabled());
      // Page 2 with a vector of two numbers shows the list panel below the sheet with two rows,
      // and the top page stays as it was.
      onEdt(() -> AppContext.selectPage(2, new Vector<Integer>(Arrays.asList(2, 3))));
      assertSame(AppContext.listPanel.getPanel(), AppContext.splitPane.getBottomComponent());
      assertEquals(2, rows(AppContext.listPanel.getPanel()));
      // Build and Frame run on 12 March 2024
      onEdt(() -> AppContext.selectPage(6, new DateRange(new GregorianCalendar(2024, 2, 12).getTime(), DateUnit.DAY)));
      assertSame(AppContext.detailPanel, AppContext.splitPane.getBottomComponent());
      assertEquals(2, rows(AppContext.detailPanel));
      // Bottom panels never replace the top page, which is still the first page.
      assertSame(AppContext.getFirstPage(), AppContext.currentPage.getContent());
      // Closing removes the bottom panel and disables the close item itself.
      onEdt(() -> menu.closePanelItem.getAction().actionPerformed(null));
      assertFalse(AppContext.hasBottomPanel());
      assertFalse(menu.closePanelItem.isEnabled());
      onEdt(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void onTheListPageItselfRowsShowThereAndNoneEmptyIt() throws Exception
   {
      TestWindow.open();
      onEdt(() -> {
         AppContext.selectPage(2, null);
         // Row numbers given while the list page is already the top page fill that page, and no
         // bottom panel opens.
         AppContext.selectPage(2, new Vector<Integer>(Arrays.asList(1, 4, 7)));
      });
      assertSame(AppContext.listPanel, AppContext.currentPage.getContent());
      assertFalse(AppContext.hasBottomPanel());
      assertEquals(3, rows(AppContext.listPanel.getComponent()));
      // A null argument on the list page empties its table.
      onEdt(() -> AppContext.selectPage(2, null));
      assertEquals(0, rows(AppContext.listPanel.getComponent()));
      onEdt(() -> AppContext.selectPage(0, null));
   }

   @Test
   public void expandingALinkedTaskBringsItsFileInAndOpenAfterACancelledMissingOneLoadsWhole() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      MenuHandlerHolder menu = AppContext.getMenuHandler();
      // a part whose unique ids 1-3 are the main file's too, linked from Frame (level 2, in the middle of the outline)
      Path part = Files.write(Files.createTempDirectory("part").resolve("part.xml"), ("<Project xmlns="
            + "\"http://schemas.microsoft.com/project\"><Tasks>" + "<Task><UID>0</UID><ID>0</ID><OutlineLevel>0</OutlineLevel>"
            + "</Task><Task><UID>1</UID><ID>1</ID><Name>Lamps</Name><OutlineLevel>1</OutlineLevel></Task><Task><UID>2</UID>"
            + "<ID>2</ID><Name>Poles</Name><OutlineLevel>2</OutlineLevel></Task><Task><UID>3</UID><ID>3</ID><Name>Cables"
            + "</Name><OutlineLevel>1</OutlineLevel></Task></Tasks></Project>").getBytes());
      // Links Frame to the part file just written, so expanding Frame loads that file's tasks.
      entry("Frame").getTask().setSubprojectName(part.toString());
      // The first double-click brings the part in under Frame. The part's level-0 root task is not
      // among the names.
      expand("Frame");
      assertTrue(AppContext.isOpened(entry("Frame")));
      String all = "Design,Requirements,Drawings,Build,Frame,Lamps,Poles,Cables,Finish work,Handover,";
      assertEquals(all, names());
      // Levels are shifted by Frame's level of 2, so Lamps goes from 1 to 3 and Poles from 2 to 4.
      assertEquals(3, entry("Lamps").getOutlineLevel());
      assertEquals(4, entry("Poles").getOutlineLevel());
      assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
      // The second double-click collapses Frame and hides the three part tasks. The third shows
      // them again.
      expand("Frame");
      assertEquals("Design,Requirements,Drawings,Build,Frame,Finish work,Handover,", names());
      expand("Frame");
      assertEquals(all, names());
      // Collapsing Build hides everything below it, including Frame, Finish work and the part's
      // rows.
      expand("Build");
      assertEquals("Design,Requirements,Drawings,Build,Handover,", names());
      // Reload and the title go on with the main file
      SwingUtilities.invokeLater(menu.reloadItem::doClick);
      // The pause gives the reload time to start, so the wait below does not pass on the state
      // from before it.
      Thread.sleep(200);
      TestWindow.waitFor(() -> !AppContext.isBusy() && TestWindow.sampleShown());
      assertEquals(7, AppContext.getCurrentPane().getEntryTable().getRowCount());
      assertTrue(frame.getTitle().endsWith("sample.xml"));
      // The linked path cannot be found, so expanding Design is expected to show a file chooser,
      // which the test cancels.
      entry("Design").getTask().setSubprojectName("/no/such/dir/missing.xml");
      expand("Design");
      onEdt(chooser()::cancelSelection);
      // File > Open after the Cancel opens the file chosen whole
      SwingUtilities.invokeLater(menu.openItem::doClick);
      // The Open dialog's chooser. The sample is chosen, and it must load as the whole main file
      // again.
      JFileChooser open = chooser();
      onEdt(() -> {
         open.setSelectedFile(new File(SampleFile.path()));
         open.approveSelection();
      });
      Thread.sleep(200);
      TestWindow.waitFor(() -> !AppContext.isBusy() && TestWindow.sampleShown());
      assertEquals(7, AppContext.getCurrentPane().getEntryTable().getRowCount());
   }

   // the names of the sheet's rows
   static String names()
   {
      StringBuilder text = new StringBuilder();
      // Column 1 is taken in model terms, and convertColumnIndexToView finds where it is shown, so
      // a moved column still reads the name.
      JTable sheet = AppContext.getCurrentPane().getTree();
      for (int row = 0; row < sheet.getRowCount(); row++)
      {
         // Every name is followed by a comma, which is why the expected strings end in one.
         text.append(sheet.getValueAt(row, sheet.convertColumnIndexToView(1))).append(',');
      }
      return text.toString();
   }

   // double-clicks the name of the task's row on the sheet, as a user expands it
   static void expand(String name) throws Exception
   {
      onEdt(() -> {
         TaskSheetPage.Sheet sheet = AppContext.getCurrentPane().getTree();
         // indexOfId gives the task's model index from its id, and findVisibleIndex turns that
         // into the row as shown, with collapsed rows skipped.
         int row = sheet.getModel().findVisibleIndex(sheet.getModel().indexOfId(entry(name).getId()));
         Rectangle cell = sheet.getCellRect(row, sheet.convertColumnIndexToView(1), true);
         // Only a MOUSE_CLICKED event with a click count of 2 is sent, two pixels inside the
         // cell's corner. No press or release goes with it.
         sheet.dispatchEvent(new MouseEvent(sheet, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false));
      });
   }

   // the file chooser of the open-file dialog once it shows
   static JFileChooser chooser() throws Exception
   {
      // Assumes the chooser is the first component of the dialog's content pane. Any other layout
      // makes the cast fail.
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      return (JFileChooser) TestWindow.shownDialog().getContentPane().getComponent(0);
   }

   @Test
   public void boundsAreStoredAndRestoredAndTheWaitCursorClears() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      Rectangle before = frame.getBounds();
      onEdt(() -> frame.setBounds(30, 20, 1000, 700));
      // The settings are updated after the move rather than inside setBounds, so the test polls
      // until both values arrive.
      TestWindow.waitFor(() -> AppSettings.windowWidth().getValue() == 1000.0 && AppSettings.windowX().getValue() == 30.0);
      assertEquals(700.0, AppSettings.windowHeight().getValue(), 0);
      assertEquals(20.0, AppSettings.windowY().getValue(), 0);
      onEdt(() -> frame.setBounds(before));
      TestWindow.waitFor(() -> AppSettings.windowWidth().getValue() == before.width);
      onEdt(() -> {
         // The stored width is changed first, and restoreWindowBounds then applies it to the
         // frame.
         AppSettings.windowWidth().setValue(1000.0);
         frame.restoreWindowBounds();
      });
      assertEquals(1000, frame.getWidth());
      // a load without a file ends as a failed load: wait cursor cleared, menus enabled again
      AppContext.beginWait();
      assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
      AppContext.currentPath = null;
      // Runs on the test thread, not on the event dispatch thread.
      frame.loadDocument();
      assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
      assertTrue(frame.menuBar.getMenu(0).isEnabled());
      // The sample path is put back so later loads find the file.
      AppContext.currentPath = SampleFile.path();
      onEdt(() -> frame.setBounds(before));
   }

   @Test
   public void aLoadLeavesOneDefaultPageAndTheMenusEnabled() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      AppContext.currentPath = SampleFile.path();
      // Reloads the sample on the test thread. The checks run after it returns.
      frame.loadDocument();
      // the document holds no pages: the default sheet, the side and the tool page
      assertEquals(3, AppContext.pages.size());
      assertSame(AppContext.getFirstPage(), AppContext.currentPage.getContent());
      assertTrue(frame.menuBar.getMenu(2).isEnabled());
      assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
   }

   @Test
   public void aPageTheDocumentHoldsHasAButtonThatShowsItWithItsStartFilter() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      Document document = AppContext.getCurrentDocument();
      // an XML file holds no views: the page an MPP file's Gantt chart view gives, its filter passing done tasks
      PageConfig page = new PageConfig("Done", true, true);
      // The filter is stored in the document's own encoding, as a page read from a file would hold
      // it.
      page.setFilterSpec(document.encode(FilterCriteria.percentCompleteEquals100()));
      document.getPages().clear();
      document.getPages().add(page);
      onEdt(() -> {
         // refreshPages rebuilds the page buttons from the document's pages, which is how "Done"
         // gets an entry in buttonsByName.
         frame.refreshPages();
         frame.buttonsByName.get("Done").doClick();
      });
      assertSame(page, AppContext.getCurrentPane().getPageConfig());
      assertSame(frame.buttonsByName.get("Done"), frame.selectedButton);
      // The test expects exactly three sample tasks to pass the filter.
      assertEquals(3, rows(AppContext.getCurrentPane().getComponent()));
      // Loading the sample again restores the document's own pages for later tests.
      TestWindow.loadSample();
   }
}
