package com.brabeza.ui;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.brabeza.SampleFile;

// Opens the main window once per test run, as main does behind the licence check, with the sample file loaded.
public class TestWindow
{
   static JFrameRibbonTest frame;

   public interface Condition
   {
      boolean holds() throws Exception;
   }

   public static synchronized JFrameRibbonTest open() throws Exception
   {
      if (frame == null)
      {
         // the settings of this run are kept apart from the user's own
         System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
         UiSetup.initLookAndFeel();
         LicenseManager.initialize();
         new Bootstrapper();
         AppContext.applySystemLookAndFeel();
         AppContext.currentPath = SampleFile.path();
         SwingUtilities.invokeAndWait(() -> frame = new JFrameRibbonTest());
         waitFor(TestWindow::sampleShown);
      }
      return frame;
   }

   // Loads the sample file again through the window's loading path.
   public static void loadSample() throws Exception
   {
      open();
      AppContext.currentPath = SampleFile.path();
      frame.loadFileAsync();
      Thread.sleep(200);
      waitFor(() -> !AppContext.isBusy() && sampleShown());
   }

   static boolean sampleShown()
   {
      // the rows show before the load ends (page choice, title, menus): wait for the load thread too
      return AppContext.getCurrentPane() != null && AppContext.getCurrentPane().getEntryTable().getRowCount() > 0
            && AppContext.instance.loadPermit.availablePermits() > 0;
   }

   public static void waitFor(Condition condition) throws Exception
   {
      for (int i = 0; i < 300 && !condition.holds(); i++)
      {
         Thread.sleep(100);
      }
      SwingUtilities.invokeAndWait(() -> { });
   }

   public static JDialog shownDialog()
   {
      for (Window window : Window.getWindows())
      {
         if (window instanceof JDialog && window.isShowing())
         {
            return (JDialog) window;
         }
      }
      return null;
   }
}
