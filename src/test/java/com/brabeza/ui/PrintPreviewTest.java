package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Page setup, the print preview and printing, opened from the main menu's print row; the page settings
// kept in the user preferences are put back after each test.
public class PrintPreviewTest
{
   private Preferences store;
   private final Map<String, String> kept = new HashMap<>();
   private boolean refused;

   @Before
   public void keepSettings() throws Exception
   {
      TestWindow.open();
      store = Preferences.userNodeForPackage(PageSettings.class).node("pageSettings");
      for (String key : store.keys())
         kept.put(key, store.get(key, null));
   }

   @After
   public void restoreSettings() throws Exception
   {
      JDialog dialog = dialogWith(PrintPreview.class);
      if (dialog != null)
         SwingUtilities.invokeAndWait(dialog::dispose);
      TestWindow.waitFor(() -> AppContext.printView == null);
      store.clear();
      kept.forEach(store::put);
      store.flush();
      PageSettings stored = new PageSettings();
      for (Field field : PageSettings.class.getDeclaredFields())
         if (!field.getName().equals("store"))
         {
            field.setAccessible(true);
            field.set(AppContext.getSettings(), field.get(stored));
         }
   }

   @Test
   public void pageSetupChangesTheSettingsThePreviewAndTheSummaryAndKeepsThem() throws Exception
   {
      PrintPreview preview = openPreview();
      PageSetupPanel setup = preview.setup;
      SwingUtilities.invokeAndWait(() -> {
         setup.pc.setSelectedItem("iso-a4");
         setup.landscapeButton.doClick();
         setup.scaleField.setText("2");
         setup.fitButton.doClick();
      });
      assertEquals(595, AppContext.getSettings().getPageWidth(), 1);
      assertEquals(PageFormat.LANDSCAPE, preview.options.getPageFormat().getOrientation());
      int pages = preview.options.getCount();
      assertTrue(pages >= 2);
      assertEquals("1 " + pages + pages, setup.summaryLabel.getText()); // copies, pages and sheets; the words between are blank
      SwingUtilities.invokeAndWait(dialogWith(PrintPreview.class)::dispose);
      TestWindow.waitFor(() -> AppContext.printView == null);
      assertEquals(1, new PageSettings().getOrientation());
   }

   @Test
   public void toolbarTurnsThePagesAndTheThirdModeShowsThemAll() throws Exception
   {
      PrintPreview preview = openPreview();
      PageToolbar toolbar = preview.toolbar;
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.scaleField.setText("3");
         preview.setup.fitButton.doClick();
         toolbar.forwardButton.doClick();
      });
      assertEquals(1, preview.options.getIndex());
      assertEquals("2", toolbar.pageNumberLabel.getText());
      int last = preview.options.getCount() - 1;
      SwingUtilities.invokeAndWait(toolbar.lastButton::doClick);
      assertEquals(last, preview.options.getIndex());
      SwingUtilities.invokeAndWait(toolbar.backButton::doClick);
      assertEquals(last - 1, preview.options.getIndex());
      SwingUtilities.invokeAndWait(toolbar.firstButton::doClick);
      assertEquals(0, preview.options.getIndex());
      SwingUtilities.invokeAndWait(() -> toolbar.pageSelector.setSelectedIndex(2));
      assertFalse(toolbar.forwardButton.isEnabled() || toolbar.lastButton.isEnabled());
   }

   @Test
   public void printsThePagesIntoAPostScriptFileWhereNoPrinterExists() throws Exception
   {
      PrintPreview preview = openPreview();
      File target = File.createTempFile("print", ".ps");
      target.deleteOnExit();
      SwingUtilities.invokeLater(() -> preview.print(preview));
      TestWindow.waitFor(() -> dialogWith(JFileChooser.class) != null);
      JFileChooser chooser = (JFileChooser) find(dialogWith(JFileChooser.class), JFileChooser.class);
      SwingUtilities.invokeAndWait(() -> {
         chooser.setSelectedFile(target);
         chooser.approveSelection();
      });
      TestWindow.waitFor(() -> target.length() > 0);
      assertTrue(new String(Files.readAllBytes(target.toPath())).startsWith("%!PS"));
   }

   @Test
   public void contentIsScaledIntoTheImageableAreaOfTheMargins() throws Exception
   {
      PrintPreview preview = openPreview();
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.portraitButton.doClick();
         preview.setup.widthField.setText("0,5"); // a comma, as some locales write it
         preview.setup.widthField.getInputVerifier().verify(preview.setup.widthField);
      });
      PageFormat format = preview.options.getPageFormat();
      assertEquals(36.0, format.getImageableX(), 0.01);
      BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
      preview.print(page.createGraphics(), format, 0);
      int inside = 0;
      for (int x = 0; x < page.getWidth(); x++)
         for (int y = 0; y < page.getHeight(); y++)
            if (page.getRGB(x, y) != 0xff000000)
               if (x < format.getImageableX() || y < format.getImageableY() || x >= format.getImageableX() + format.getImageableWidth()
                   || y >= format.getImageableY() + format.getImageableHeight())
                  throw new AssertionError("drawn in the margin at " + x + "," + y);
               else
                  inside++;
      assertTrue(inside > 0);
   }

   @Test
   public void verifiersRefuseWhatIsNotAPositiveNumberOrAnOrderedRange() throws Exception
   {
      PageSetupPanel setup = openPreview().setup;
      for (String text : new String[] { "", "x", "0" })
         assertRefused(setup.scaleField, text);
      SwingUtilities.invokeAndWait(() -> setup.copiesField.setText("1"));
      assertRefused(setup.topStartField, "2");
      assertRefused(setup.topStartField, "-1");
   }

   private void assertRefused(JTextField field, String text) throws Exception
   {
      refused = false;
      SwingUtilities.invokeLater(() -> {
         field.setText(text);
         refused = !field.getInputVerifier().verify(field);
      });
      TestWindow.waitFor(() -> dialogWith(JOptionPane.class) != null);
      SwingUtilities.invokeAndWait(dialogWith(JOptionPane.class)::dispose);
      TestWindow.waitFor(() -> refused);
      assertTrue(text, refused);
   }

   private static PrintPreview openPreview() throws Exception
   {
      SwingUtilities.invokeLater(JFrameRibbonTest.ribbon.mainMenu.printButton::doClick); // the main menu's print row
      TestWindow.waitFor(() -> AppContext.printView != null && dialogWith(PrintPreview.class) != null);
      return (PrintPreview) AppContext.printView;
   }

   private static JDialog dialogWith(Class<?> type)
   {
      for (Window window : Window.getWindows())
         if (window instanceof JDialog && window.isShowing() && find((JDialog) window, type) != null)
            return (JDialog) window;
      return null;
   }

   private static Component find(Container container, Class<?> type)
   {
      for (Component child : container.getComponents())
      {
         Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
         if (found != null)
            return found;
      }
      return null;
   }
}
