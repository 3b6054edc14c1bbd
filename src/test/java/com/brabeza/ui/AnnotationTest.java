/*
 * Drives the running window's annotate action on sheet rows and checks the outcome in two places:
 * the tooltip of the sheet's indicator cell and a file named after the schedule with .annotations
 * appended. Each test opens a copy of the sample in a temporary folder, so the schedule and its
 * annotation file exist only there. press selects a row, posts the menu item's action to the event
 * thread, fills the dialog and presses one of its own buttons or closes it, and answer settles an
 * option pane that follows. Reads of the sheet run on the event thread through invokeAndWait.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.SampleFile;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

// Annotations on tasks are added, edited and removed through the annotate item and kept beside the schedule.
public class AnnotationTest
{
   /**
    * A fresh folder per test, so no annotation file passes from one test to the next; within a
    * test, open copies a name only once, so reopening it finds its annotations again.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @After
   public void reloadSample() throws Exception
   {
      // Puts the window back on the plain sample, since each test leaves AppContext pointing at a
      // copy in the temporary folder.
      TestWindow.loadSample();
   }

   @Test
   public void addsAnAnnotationThatTheSheetShowsAndTheFileKeeps() throws Exception
   {
      File schedule = open("sample.xml");
      // The schedule's bytes before annotating, compared afterwards to show that the annotation
      // went into the separate file and the schedule itself was not rewritten.
      byte[] before = Files.readAllBytes(schedule.toPath());
      press(1, "Check drawings", 0);
      assertEquals("Check drawings", shown(1));
      assertTrue(new File(schedule.getPath() + ".annotations").isFile());
      assertArrayEquals(before, Files.readAllBytes(schedule.toPath()));
   }

   @Test
   public void editsAnAnnotationKeepingItsId() throws Exception
   {
      open("sample.xml");
      press(1, "first", 0);
      // Read before and after the second press; equal ids show that editing replaced the text of
      // the same annotation instead of adding a new one.
      long id = AnnotationsUtils.getAnnotation(2).getId();
      press(1, "second", 0);
      assertEquals("second", shown(1));
      assertEquals(id, AnnotationsUtils.getAnnotation(2).getId());
   }

   @Test
   public void removesAnAnnotationOnlyWhenConfirmed() throws Exception
   {
      File schedule = open("sample.xml");
      press(1, "gone soon", 0);
      // Remove with no text asks for confirmation first: No must leave the annotation as it was,
      // and Yes removes it together with its annotation file.
      press(1, null, 1);
      answer(JOptionPane.NO_OPTION);
      assertEquals("gone soon", shown(1));
      press(1, null, 1);
      answer(JOptionPane.YES_OPTION);
      assertNull(shown(1));
      assertFalse(new File(schedule.getPath() + ".annotations").exists());
   }

   @Test
   public void reopeningAFileBringsBackItsOwnAnnotations() throws Exception
   {
      open("sample.xml");
      press(1, "kept", 0);
      // A second copy of the same sample under another name, so any annotation it showed would
      // have to come from the first file's store.
      open("other.xml");
      assertNull(shown(1));
      open("sample.xml");
      assertEquals("kept", shown(1));
   }

   @Test
   public void closingTheDialogByItsWindowStoresNothing() throws Exception
   {
      open("sample.xml");
      press(1, "stored", 0);
      // -1 closes the dialog by its window, which must discard the typed text and keep the stored
      // one.
      press(1, "not stored", -1);
      assertEquals("stored", shown(1));
   }

   @Test
   public void aStoreThatCannotBeWrittenIsReportedAndTheAnnotationStays() throws Exception
   {
      File schedule = open("sample.xml");
      // Makes the annotation file's path a non-empty directory, so writing the annotation file
      // there fails.
      new File(schedule.getPath() + ".annotations", "blocked").mkdirs();
      press(1, "in memory", 0);
      answer(JOptionPane.OK_OPTION); // the failed store is reported
      assertEquals("in memory", shown(1));
      try
      {
         // Applying the pending changes directly must throw as well, and the annotation must still
         // show after that failure.
         ShadowDataFileManager.getInstance().applyChanges();
         fail();
      }
      catch (ShadowDataFileException e)
      {
         assertEquals("in memory", shown(1));
      }
   }

   // Opens a copy of the sample in the temporary folder, so no annotation file is left beside the test data.
   private File open(String name) throws Exception
   {
      File copy = new File(folder.getRoot(), name);
      if (!copy.exists())
      {
         Files.copy(Paths.get(SampleFile.path()), copy.toPath());
      }
      TestWindow.open();
      // Waits for the permit to be free before starting; the short sleep after loadFileAsync gives
      // the load time to take the permit, so the second wait does not pass on the free permit from
      // before the load.
      TestWindow.waitFor(() -> TestWindow.frame.loadPermit.availablePermits() > 0);
      AppContext.currentPath = copy.getPath();
      TestWindow.frame.loadFileAsync();
      Thread.sleep(200);
      TestWindow.waitFor(() -> TestWindow.frame.loadPermit.availablePermits() > 0 && TestWindow.sampleShown());
      return copy;
   }

   // Runs the annotate item on a row and, with the given text, presses the dialog's button (0 store, 1 remove) or closes its window (-1).
   private void press(int row, String text, int button) throws Exception
   {
      // The selection is made and finished on the event thread; the action is posted with
      // invokeLater so the test thread stays free to wait for the dialog and work it while the
      // action is still running.
      SwingUtilities.invokeAndWait(() -> AppContext.getCurrentPane().getTree().setRowSelectionInterval(row, row));
      JMenuItem item = AppContext.getMenuHandler().attachmentItem;
      SwingUtilities.invokeLater(() -> item.getAction().actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
      TestWindow.waitFor(() -> TestWindow.shownDialog() instanceof AnnotationDialog);
      JDialog dialog = TestWindow.shownDialog();
      SwingUtilities.invokeAndWait(() -> {
         if (null != text)
         {
            find(dialog, JTextArea.class).get(0).setText(text);
         }
         if (button < 0)
         {
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
         }
         else
         {
            List<JButton> buttons = find(dialog, JButton.class);
            // Keeps only buttons that have the dialog itself as a listener, so other buttons
            // inside the dialog do not shift the indices 0 and 1.
            buttons.removeIf(b -> !Arrays.asList(b.getActionListeners()).contains(dialog));
            buttons.get(button).doClick();
         }
      });
      // Returns only once the annotation dialog is gone, so the next step sees the stored result.
      TestWindow.waitFor(() -> !(TestWindow.shownDialog() instanceof AnnotationDialog));
   }

   private void answer(int option) throws Exception
   {
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      JOptionPane pane = find(TestWindow.shownDialog(), JOptionPane.class).get(0);
      // Setting the pane's value does what pressing one of its buttons does and ends its dialog;
      // the wait then checks no dialog is left.
      SwingUtilities.invokeAndWait(() -> pane.setValue(option));
      TestWindow.waitFor(() -> TestWindow.shownDialog() == null);
   }

   // The annotation text the sheet's indicator cell of the row shows as its tooltip, or null.
   private String shown(int row) throws Exception
   {
      // One-element array so the event-thread lambda can hand its result back to the test thread.
      String[] tip = new String[1];
      SwingUtilities.invokeAndWait(() -> {
         TaskSheetPage.Sheet sheet = AppContext.getCurrentPane().getTree();
         // Maps model column 190 to its view index, since the view order can differ from the model
         // order, then prepares the cell as the table would paint it to read its tooltip.
         int column = sheet.convertColumnIndexToView(190);
         Component cell = sheet.prepareRenderer(sheet.getCellRenderer(row, column), row, column);
         tip[0] = ((JComponent) cell).getToolTipText();
      });
      return tip[0];
   }

   private static <T> List<T> find(Container container, Class<T> type)
   {
      // Depth-first through all nested containers, so the order follows the component tree; a
      // match that is itself a container is searched as well.
      List<T> found = new ArrayList<T>();
      for (Component child : container.getComponents())
      {
         if (type.isInstance(child))
         {
            found.add(type.cast(child));
         }
         if (child instanceof Container)
         {
            found.addAll(find((Container) child, type));
         }
      }
      return found;
   }
}
