package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

// The window opens and loads the sample file; a damaged file is refused; save as ends the wait; a shortcut header gives its path.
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

   @Test
   public void saveAsEndsTheWait() throws Exception
   {
      JFrameRibbonTest frame = TestWindow.open();
      File target = File.createTempFile("saved", ".xml");
      target.delete();
      target.deleteOnExit();
      SwingUtilities.invokeLater(UiSetup::saveAsFile);
      JFileChooser chooser = PagesTest.chooser();
      SwingUtilities.invokeAndWait(() -> {
         chooser.setSelectedFile(target);
         chooser.approveSelection();
      });
      TestWindow.waitFor(() -> target.length() > 0);
      assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
   }

   // a shortcut header as the reader takes it: 77 bytes whose last gives one byte to skip, 21 bytes ending in the count of
   // the bytes after them, 8 ending in the count of the prefix's first bytes, the prefix, a skipped block, a string, the suffix
   static File header(String prefix, int skip) throws IOException
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(new byte[98]);
      out.write(8 + prefix.length() + skip);
      out.write(new byte[7]);
      out.write(prefix.isEmpty() ? 0 : 1);
      out.write((prefix + "\0" + "x".repeat(skip) + "yz\0/name.xml\0").getBytes());
      File file = File.createTempFile("header", ".bin");
      file.deleteOnExit();
      Files.write(file.toPath(), out.toByteArray());
      return file;
   }

   @Test
   public void aHeaderGivesItsPathOrNoneAndItsFileIsClosed() throws Exception
   {
      FileHeaderReader reader = new FileHeaderReader();
      File header = header("C:/dir", 4);
      reader.loadHeader(header.getPath());
      assertEquals("C:/dir/name.xml", reader.getPath());
      // a short file gives no path; an empty prefix is no valid path
      reader = new FileHeaderReader();
      File empty = File.createTempFile("short", ".bin");
      empty.deleteOnExit();
      reader.loadHeader(empty.getPath());
      assertNull(reader.getPath());
      assertFalse(reader.isValidPath());
      reader = new FileHeaderReader();
      reader.loadHeader(header("", 4).getPath());
      assertEquals("/name.xml", reader.getPath());
      assertFalse(reader.isValidPath());
      // each read closes the file
      int open = new File("/proc/self/fd").list().length;
      for (int i = 0; i < 200; i++)
      {
         new FileHeaderReader().loadHeader(header.getPath());
      }
      assertTrue(new File("/proc/self/fd").list().length < open + 100);
   }
}
