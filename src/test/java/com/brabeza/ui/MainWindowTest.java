package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

// The window opens and loads the sample file; a damaged file is refused.
public class MainWindowTest
{
   @Test
   public void opensTheSampleFileOnTheFirstPage() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      EntryTableModel model = AppContext.getCurrentPane().getEntryTable();
      assertEquals(7, model.getRowCount());
      StringBuilder cells = new StringBuilder();
      for (int row = 0; row < model.getRowCount(); row++)
      {
         for (int column = 0; column < model.getColumnCount(); column++)
         {
            cells.append(model.getValueAt(row, column)).append('|');
         }
      }
      assertTrue(cells.toString(), cells.indexOf("Requirements") >= 0 && cells.indexOf("Handover") >= 0);
      assertTrue(frame.isShowing());
   }

   @Test
   public void refusesADamagedFileWithAMessage() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      File damaged = File.createTempFile("damaged", ".xml");
      damaged.deleteOnExit();
      try (FileWriter writer = new FileWriter(damaged))
      {
         writer.write("<Project><Tasks><Task>");
      }
      AppContext.currentPath = damaged.getPath();
      Thread loader = new Thread(frame::loadDocument);
      loader.start();
      TestWindow.waitFor(() -> TestWindow.shownDialog() != null);
      JDialog message = TestWindow.shownDialog();
      assertNotNull(message);
      SwingUtilities.invokeAndWait(message::dispose);
      loader.join(10000);
      assertEquals(null, AppContext.currentPath);
      assertTrue(frame.isShowing() && frame.isEnabled());
      TestWindow.loadSample();
      assertEquals(7, AppContext.getCurrentPane().getEntryTable().getRowCount());
   }
}
