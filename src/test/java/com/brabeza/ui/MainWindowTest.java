package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brabeza.SampleFile;

// The main window as main opens it behind the licence check, with the sample file.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest
{
   static JFrameRibbonTest frame;

   @BeforeClass
   public static void open() throws Exception
   {
      UiSetup.initLookAndFeel();
      LicenseManager.initialize();
      new Bootstrapper();
      AppContext.applySystemLookAndFeel();
      AppContext.currentPath = SampleFile.path();
      SwingUtilities.invokeAndWait(() -> frame = new JFrameRibbonTest());
      waitFor(() -> AppContext.getCurrentPane() != null && AppContext.getCurrentPane().getEntryTable().getRowCount() > 0);
   }

   interface Condition
   {
      boolean holds() throws Exception;
   }

   static void waitFor(Condition condition) throws Exception
   {
      for (int i = 0; i < 300 && !condition.holds(); i++)
      {
         Thread.sleep(100);
      }
      SwingUtilities.invokeAndWait(() -> { });
   }

   static JDialog shownDialog()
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

   @Test
   public void opensTheSampleFileOnTheFirstPage() throws Exception
   {
      EntryTableModel model = AppContext.getCurrentPane().getEntryTable();
      assertEquals(7, model.getRowCount());
      StringBuilder names = new StringBuilder();
      for (int row = 0; row < model.getRowCount(); row++)
      {
         for (int column = 0; column < model.getColumnCount(); column++)
         {
            names.append(model.getValueAt(row, column)).append('|');
         }
      }
      assertTrue(names.toString(), names.indexOf("Requirements") >= 0 && names.indexOf("Handover") >= 0);
      assertTrue(frame.isShowing());
   }

   @Test
   public void refusesADamagedFileWithAMessage() throws Exception
   {
      File damaged = File.createTempFile("damaged", ".xml");
      damaged.deleteOnExit();
      try (FileWriter writer = new FileWriter(damaged))
      {
         writer.write("<Project><Tasks><Task>");
      }
      AppContext.currentPath = damaged.getPath();
      Thread loader = new Thread(frame::loadDocument);
      loader.start();
      waitFor(() -> shownDialog() != null);
      JDialog message = shownDialog();
      assertNotNull(message);
      SwingUtilities.invokeAndWait(message::dispose);
      loader.join(10000);
      assertEquals(null, AppContext.currentPath);
      assertTrue(frame.isShowing() && frame.isEnabled());
   }
}
