/*
 * Drives the ribbon window in the shared TestWindow frame by clicking buttons and sending
 * synthetic mouse events on the event thread, then checks the page, filter bar, menus, window
 * position and saved files. Clicks that open a modal chooser go through invokeLater, so the test
 * thread stays free to wait for the dialog and close it. The helpers load and shown send a file
 * through the window's own loading path and block until it heads the recent files list. Several
 * tests put the combo index, page, loaded file or frame state back, so the tests sharing the
 * window find the sample again.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.SampleFile;

// The ribbon's commands, its menus, the title bar, save as and batch export.
public class RibbonCommandsTest
{
   @Test
   public void ribbonGroupsSwitchPagesDriveTheFilterBarAndKeepLicenceButtonsOff() throws Exception
   {
      TestWindow.open();
      TestWindow.waitFor(TestWindow::sampleShown);
      RibbonPanel ribbon = JFrameRibbonTest.ribbon.getRibbonPage();
      // invokeAndWait returns only after the click's handlers ran, so the page type can be read
      // straight after.
      SwingUtilities.invokeAndWait(ribbon.secondGroupButton1::doClick);
      assertEquals(1, AppContext.currentPage.getContent().getPageType());
      SwingUtilities.invokeAndWait(ribbon.firstGroupButton1::doClick);
      assertEquals(0, AppContext.currentPage.getContent().getPageType());
      // the ribbon's sort combo drives the page's type combo (FilterToolBar pairs them so)
      SwingUtilities.invokeAndWait(() -> ribbon.typeCombo.setSelectedIndex(1));
      assertEquals(1, AppContext.getCurrentPane().getFilterBar().getTypeCombo(true).getSelectedIndex());
      // Index 0 is restored so the shared window's filter is back at its starting choice for later
      // tests.
      SwingUtilities.invokeAndWait(() -> ribbon.typeCombo.setSelectedIndex(0));
      // without a key the licence-gated quick-access buttons stay off
      assertFalse(JFrameRibbonTest.ribbon.newButton.isEnabled());
      assertFalse(JFrameRibbonTest.ribbon.printButton.isEnabled());
   }

   @Test
   public void mainMenuRowsRunTheirCommandsAndThePageListOpens() throws Exception
   {
      TestWindow.open();
      // A copy of the sample under a second path puts two distinct entries in the recent files
      // list, so the menu rows for the last two files can be told apart.
      File copy = File.createTempFile("copy", ".xml");
      copy.deleteOnExit();
      java.nio.file.Files.copy(new File(SampleFile.path()).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      load(copy.getPath());
      RibbonWindowPanel ribbon = JFrameRibbonTest.ribbon;
      // the first quick-access button opens the main menu; its rows 10 and 11 are the two last files opened
      JButton menuButton = (JButton) ((Container) ribbon.getTopBar().getComponent(0)).getComponent(0);
      SwingUtilities.invokeAndWait(menuButton::doClick);
      assertTrue(ribbon.mainMenu.isShowing());
      // Row 11 holds the older of the two files, the sample itself, so clicking it loads the
      // sample back for the later tests.
      JButton previous = (JButton) ribbon.mainMenu.getComponent(11);
      assertEquals(copy.getPath(), ((JButton) ribbon.mainMenu.getComponent(10)).getText());
      assertEquals(new File(SampleFile.path()).getAbsolutePath(), new File(previous.getText()).getAbsolutePath());
      SwingUtilities.invokeAndWait(previous::doClick);
      shown(previous.getText());
      assertFalse(ribbon.mainMenu.isShowing());
      assertEquals(7, AppContext.getCurrentPane().getEntryTable().getRowCount());
      // the page list pops up with a row per page; a click on a row shows that page
      SwingUtilities.invokeAndWait(() -> AppContext.selectPage(1, null));
      ButtonListPanel pageList = ribbon.getRibbonPage().backstage;
      SwingUtilities.invokeAndWait(ribbon.getRibbonPage().seventhGroupButton0::doClick);
      assertTrue(pageList.isShowing() && pageList.buttons.size() > 0);
      // The page list's second child is a scroll pane whose view holds the rows that take the
      // mouse.
      JComponent rows = (JComponent) ((JScrollPane) pageList.getComponent(1)).getViewport().getView();
      SwingUtilities.invokeAndWait(() -> {
         // Press, release and click are sent in the order a real click produces, at (20, 10),
         // inside the first row.
         for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
         {
            rows.dispatchEvent(mouse(rows, id, 20, 10, 1));
         }
      });
      assertEquals(0, AppContext.currentPage.getContent().getPageType());
      SwingUtilities.invokeAndWait(() -> pageList.popup.hidePopup());
   }

   @Test
   public void mainMenuSaveRowOpensTheSaveChooser() throws Exception
   {
      TestWindow.open();
      SidebarPanel menu = JFrameRibbonTest.ribbon.mainMenu;
      JButton menuButton = (JButton) ((Container) JFrameRibbonTest.ribbon.getTopBar().getComponent(0)).getComponent(0);
      SwingUtilities.invokeAndWait(menuButton::doClick);
      // The save chooser is modal, so invokeAndWait here would block this thread until the dialog
      // closed.
      SwingUtilities.invokeLater(menu.saveButton::doClick);
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      JFileChooser chooser = (JFileChooser) find(TestWindow.shownDialog().getContentPane(), JFileChooser.class);
      SwingUtilities.invokeAndWait(() -> {
         chooser.cancelSelection();
         menu.popup.hidePopup();
      });
   }

   @Test
   public void titleBarDragsTheWindowAndADoubleClickMaximises() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      JComponent topBar = JFrameRibbonTest.ribbon.getTopBar();
      Point start = frame.getLocation();
      SwingUtilities.invokeAndWait(() -> {
         // A press at (500, 10) and a drag to (530, 25) move by 30 across and 15 down, so a window
         // at (100, 50) should end at (130, 65).
         topBar.dispatchEvent(mouse(topBar, MouseEvent.MOUSE_PRESSED, 500, 10, 1));
         topBar.dispatchEvent(mouse(topBar, MouseEvent.MOUSE_DRAGGED, 530, 25, 0));
         topBar.dispatchEvent(mouse(topBar, MouseEvent.MOUSE_RELEASED, 530, 25, 1));
      });
      assertEquals(new Point(start.x + 30, start.y + 15), frame.getLocation());
      SwingUtilities.invokeAndWait(() -> {
         frame.setLocation(start);
         topBar.dispatchEvent(mouse(topBar, MouseEvent.MOUSE_CLICKED, 500, 10, 2));
      });
      // maximised within the screen (the window manager, where there is one, sets the state)
      assertNotNull(frame.getMaximizedBounds());
      // State 0 is the normal frame state, so the shared window is left unmaximised.
      SwingUtilities.invokeAndWait(() -> frame.setExtendedState(0));
   }

   /**
    * The screen position is found by converting (x, y) through the component's place on screen;
    * only a drag carries BUTTON1_DOWN_MASK, because that modifier reports the button held during
    * the move.
    */
   private static MouseEvent mouse(JComponent on, int id, int x, int y, int clicks)
   {
      Point screen = new Point(x, y);
      SwingUtilities.convertPointToScreen(screen, on);
      return new MouseEvent(on, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
            x, y, screen.x, screen.y, clicks, false, MouseEvent.BUTTON1);
   }

   @Test
   public void saveAsWritesTheProjectThatOpensAgain() throws Exception
   {
      TestWindow.open();
      File target = File.createTempFile("saved", ".xml");
      // Deleting the temp file keeps its length at 0 until the save writes it, which is what the
      // wait below checks.
      target.delete();
      target.deleteOnExit();
      // the quick menu's second row is save as
      SwingUtilities.invokeLater(JFrameRibbonTest.ribbon.quickMenu.secondButton::doClick);
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      SwingUtilities.invokeAndWait(() -> {
         JFileChooser chooser = (JFileChooser) find(TestWindow.shownDialog().getContentPane(), JFileChooser.class);
         chooser.setSelectedFile(target);
         chooser.approveSelection();
      });
      // Waiting for isBusy to clear as well keeps the next load from starting while the save still
      // runs.
      TestWindow.waitFor(() -> target.length() > 0 && !AppContext.isBusy());
      assertTrue(target.length() > 0);
      load(target.getPath());
      assertEquals(7, AppContext.getCurrentPane().getEntryTable().getRowCount());
      // Reloading the sample makes it the current path and first recent file again.
      load(SampleFile.path());
   }

   // loads a file through the window's loading path (once the last load has ended) and waits until it is shown
   private static void load(String path) throws Exception
   {
      // sampleShown also needs a free load permit, so this wait lets an earlier load end before
      // currentPath changes.
      TestWindow.waitFor(TestWindow::sampleShown);
      AppContext.currentPath = path;
      JFrameRibbonTest.instance.loadFileAsync();
      shown(path);
   }

   private static void shown(String path) throws Exception
   {
      TestWindow.waitFor(() -> path.equals(AppSettings.recentFiles().getItems().get(0)) && TestWindow.sampleShown());
   }

   /**
    * Searches depth-first in component order; the first match wins, a matching container is
    * returned without looking inside it, and null means no match.
    */
   private static Component find(Container in, Class<?> type)
   {
      for (Component child : in.getComponents())
      {
         Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
         if (found != null)
         {
            return found;
         }
      }
      return null;
   }

   @Test
   public void batchExportIsRefusedWithoutAKeyAndExportsBehindTheGate() throws Exception
   {
      File out = File.createTempFile("batch", ".xml");
      out.delete();
      out.deleteOnExit();
      // main without a key: the licence check refuses before any argument is read
      Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
            System.getProperty("java.class.path"), JFrameRibbonTest.class.getName(), SampleFile.path(), "", out.getPath())
            .inheritIO().start();
      // Exit code 0 with no output file shows the refusal ends the process normally without
      // exporting.
      assertEquals(0, main.waitFor());
      assertFalse(out.exists());
      // behind the gate: input, the (blank) output option, output
      assertEquals(0, AppContext.runCommandLine(new String[] { SampleFile.path(), "", out.getPath() }));
      Document again = new Document();
      again.load(out.getPath(), false);
      assertTrue(again.hasData());
      // The input path with ".none" appended names no file, and the call returns 1.
      assertEquals(1, AppContext.runCommandLine(new String[] { out.getPath() + ".none", "", out.getPath() }));
   }

   // a diagram node whose label is the given text and whose other texts are "x", painted into an image
   private static BufferedImage paintShape(String label) throws Exception
   {
      // The proxy answers getLabel with the label, other String methods with "x", int methods with
      // 0 and anything else with false, so no real diagram node is needed.
      ShapeContext state = (ShapeContext) Proxy.newProxyInstance(ShapeContext.class.getClassLoader(),
            new Class<?>[] { ShapeContext.class }, (proxy, method, args) -> method.getReturnType() == String.class
                  ? (method.getName().equals("getLabel") ? label : "x") : method.getReturnType() == int.class ? (Object) 0 : false);
      ShapeButton button = new ShapeButton(state, null);
      BufferedImage image = new BufferedImage(ShapeButton.WIDTH, ShapeButton.HEIGHT, BufferedImage.TYPE_INT_RGB);
      SwingUtilities.invokeAndWait(() -> {
         button.setSize(ShapeButton.WIDTH, ShapeButton.HEIGHT);
         button.paint(image.getGraphics());
      });
      return image;
   }

   // black pixels in the label's band (right of the label's start, above the first inner line)
   private static boolean labelShown(BufferedImage image)
   {
      for (int x = 117; x < 217; x++)
      {
         for (int y = 5; y < 36; y++)
         {
            // The mask drops the alpha byte so only the colour is compared; 0 is black.
            if ((image.getRGB(x, y) & 0xffffff) == 0)
            {
               return true;
            }
         }
      }
      return false;
   }

   @Test
   public void aShapeButtonIsFilledWithItsColourUnderItsLabel() throws Exception
   {
      BufferedImage image = paintShape("Frame");
      // The pixel at (45, 20) lies left of the band labelShown scans.
      assertEquals(0xffffe1, image.getRGB(45, 20) & 0xffffff);
      assertTrue(labelShown(image));
   }

   @Test
   public void aShapeButtonInVerboseModeStillPaintsItsLabel() throws Exception
   {
      // repaintFlag is saved so that finally can restore it and turn verbose off, leaving neither
      // changed for other tests even when the assertion fails.
      boolean repaintFlag = AppContext.repaintFlag;
      ShapeBase.verbose = true;
      try
      {
         assertTrue(labelShown(paintShape("Frame")));
      }
      finally
      {
         ShapeBase.verbose = false;
         AppContext.repaintFlag = repaintFlag;
      }
   }
}
