/*
 * Checks page setup, the print preview and printing. Each test opens the preview by clicking the
 * main menu's print button and waits until AppContext.printView and its dialog are both set.
 * Before each test, every key of the pageSettings preference node is copied. Afterwards the node
 * is rewritten from that copy, and the live settings object is reloaded from it. A print goes to
 * the file named by the printer.file system property, and its PostScript is read back so that its
 * pages can be counted and the text it drew decoded.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Page setup, the print preview and printing, opened from the main menu's print row; the page settings
// kept in the user preferences are put back after each test.
public class PrintPreviewTest
{
   /**
    * The preference node that PageSettings stores its values in.
    */
   private Preferences store;
   /**
    * The node's keys and values as they were before the test.
    */
   private final Map<String, String> kept = new HashMap<>();
   /**
    * Set on the event dispatch thread by assertRefused and polled from the test thread.
    */
   private boolean refused;

   @Before
   public void keepSettings() throws Exception
   {
      TestWindow.open();
      store = Preferences.userNodeForPackage(PageSettings.class).node("pageSettings");
      // Copies every key so that anything a test changes can be put back.
      for (String key : store.keys())
         kept.put(key, store.get(key, null));
   }

   @After
   public void restoreSettings() throws Exception
   {
      // Closes a preview that is still open, for example after a failed assertion.
      JDialog dialog = dialogWith(PrintPreview.class);
      if (dialog != null)
         SwingUtilities.invokeAndWait(dialog::dispose);
      // Waits until closing has cleared printView, so the next test can see when its own preview
      // opens.
      TestWindow.waitFor(() -> AppContext.printView == null);
      // The node is cleared before the keys are put back, so keys added by the test do not
      // survive.
      store.clear();
      kept.forEach(store::put);
      store.flush();
      // A PageSettings built after the restore holds the kept values. Each of its fields except
      // the one named store is copied by reflection into the shared settings object.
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
         setup.paperSizeCombo.setSelectedItem("iso-a4");
         setup.landscapeButton.doClick();
         setup.scaleField.setText("2");
         setup.scaleUnitCombo.setSelectedIndex(0); // pages across
         setup.fitButton.doClick();
      });
      // A4 is 210 mm wide. At 72 points per inch that is 210 / 25.4 * 72, which is about 595.3
      // points.
      assertEquals(595, AppContext.getSettings().getPageWidth(), 1);
      assertEquals(PageFormat.LANDSCAPE, preview.options.getPageFormat().getOrientation());
      int pages = preview.options.getCount();
      // With the scale unit set to pages across and a scale of 2, the test expects a count of 2.
      assertEquals(2, pages); // the whole sheet fits on the two pages across
      // With a count of 2, the label reads "1 22".
      assertEquals("1 " + pages + pages, setup.summaryLabel.getText()); // copies, pages and sheets; the words between are blank
      SwingUtilities.invokeAndWait(dialogWith(PrintPreview.class)::dispose);
      TestWindow.waitFor(() -> AppContext.printView == null);
      // A PageSettings built after the dialog closes reads the orientation back from the
      // preferences, which shows that the change was kept.
      assertEquals(1, new PageSettings().getOrientation());
   }

   @Test
   public void toolbarTurnsThePagesAndTheThirdModeShowsThemAll() throws Exception
   {
      PrintPreview preview = openPreview();
      PageToolbar toolbar = preview.toolbar;
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.scaleField.setText("3");
         preview.setup.scaleUnitCombo.setSelectedIndex(0);
         preview.setup.fitButton.doClick();
         toolbar.forwardButton.doClick();
      });
      // The index counts from 0, while the label shows page numbers from 1.
      assertEquals(1, preview.options.getIndex());
      assertEquals("2", toolbar.pageNumberLabel.getText());
      int last = preview.options.getCount() - 1;
      SwingUtilities.invokeAndWait(toolbar.lastButton::doClick);
      assertEquals(last, preview.options.getIndex());
      SwingUtilities.invokeAndWait(toolbar.backButton::doClick);
      assertEquals(last - 1, preview.options.getIndex());
      SwingUtilities.invokeAndWait(toolbar.firstButton::doClick);
      assertEquals(0, preview.options.getIndex());
      SwingUtilities.invokeAndWait(() -> toolbar.modeSelector.setSelectedIndex(2));
      // Mode 2 shows every page at once, so there is nothing to move forward to.
      assertFalse(toolbar.forwardButton.isEnabled() || toolbar.lastButton.isEnabled());
   }

   @Test
   public void printsEveryRowOfTheSheetOverThePagesIntoThePrinterStandInFile() throws Exception
   {
      JTable table = MenuHandlerHolder.findTable(AppContext.currentPage.getContent().getComponent());
      int rowHeight = table.getRowHeight();
      try
      {
         // Tall rows make the sheet longer than the window, so printing must cover rows that are
         // not on screen.
         SwingUtilities.invokeAndWait(() -> table.setRowHeight(200)); // rows beyond what the window shows
         PrintPreview preview = openPreview();
         SwingUtilities.invokeAndWait(() -> {
            preview.setup.scaleField.setText("1");
            preview.setup.scaleUnitCombo.setSelectedIndex(0); // one page across
            preview.setup.bottomMarginField.setText("9.5"); // half an inch of each page for the rows
            preview.setup.bottomMarginField.getInputVerifier().verify(preview.setup.bottomMarginField);
         });
         String ps = print(preview);
         assertTrue(preview.options.getCount() > 1);
         // Splitting on the page marker gives one more piece than there are markers, so 3 printed
         // pages give 4 pieces.
         assertEquals(preview.options.getCount(), ps.split("%%Page:").length - 1);
         String text = printedText(ps);
         int at = 0;
         for (String name : new String[] { "Design", "Requirements", "Drawings", "Build", "Frame", "Finish work", "Handover" })
         {
            // Each search starts from the previous hit, so the names must appear in this order.
            at = text.indexOf(name, at); // the rows in order
            assertTrue(name, at >= 0);
         }
      }
      finally
      {
         // The row height is put back even when an assertion fails.
         SwingUtilities.invokeAndWait(() -> table.setRowHeight(rowHeight));
      }
   }

   @Test
   public void printsThePageOfThePrintRange() throws Exception
   {
      PrintPreview preview = openPreview();
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.scaleField.setText("2");
         preview.setup.scaleUnitCombo.setSelectedIndex(0); // two pages across, the names on the first
         // Only page 2 is in the range. The names are on page 1, so Design must not be printed.
         preview.setup.rangeField.setText("2");
         preview.setup.rangeField.getInputVerifier().verify(preview.setup.rangeField);
      });
      String ps = print(preview);
      assertEquals(1, ps.split("%%Page:").length - 1);
      assertFalse(printedText(ps).contains("Design"));
   }

   @Test
   public void aScaleOfZeroDrawsNothingRatherThanThrowing() throws Exception
   {
      PageSetupPanel setup = openPreview().setup;
      SwingUtilities.invokeAndWait(() -> setup.scaleSlider.setValue(0));
      SwingUtilities.invokeAndWait(() -> {
         setup.scaleField.setText("0");
         setup.fitButton.doClick();
      });
      // A scale of 0 is expected to end with one page and no exception.
      assertEquals(1, setup.settings.getCount());
   }

   @Test
   public void theSecondScaleUnitAndPaperSourceCanBeChosen() throws Exception
   {
      PrintPreview preview = openPreview();
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.scaleField.setText("100");
         preview.setup.scaleUnitCombo.setSelectedIndex(1); // percent of the sheet's own size
         preview.setup.paperSourceCombo.setSelectedIndex(1);
      });
      JTable table = MenuHandlerHolder.findTable(AppContext.currentPage.getContent().getComponent());
      // The count is the table width divided by the imageable width, rounded up. For example, a
      // 1000-wide table on a 468-wide imageable area gives ceil(2.14), which is 3 pages.
      assertEquals((int) Math.ceil(table.getWidth() / preview.options.getPageFormat().getImageableWidth()), preview.options.getCount());
      assertEquals(1, preview.setup.paperSourceCombo.getSelectedIndex());
   }

   @Test
   public void contentIsScaledIntoTheImageableAreaOfTheMargins() throws Exception
   {
      PrintPreview preview = openPreview();
      SwingUtilities.invokeAndWait(() -> {
         preview.setup.portraitButton.doClick();
         preview.setup.leftMarginField.setText("0,5"); // a comma, as some locales write it
         preview.setup.leftMarginField.getInputVerifier().verify(preview.setup.leftMarginField);
      });
      PageFormat format = preview.options.getPageFormat();
      // Half an inch at 72 points per inch is 36 points.
      assertEquals(36.0, format.getImageableX(), 0.01);
      // A new TYPE_INT_RGB image is all black, which getRGB reports as 0xff000000. Any other pixel
      // was drawn by the print.
      BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
      preview.print(page.createGraphics(), format, 0);
      int inside = 0;
      // Every pixel drawn must lie inside the imageable rectangle, and at least one must be drawn.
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
      // Empty text, text that is not a number, and zero must all be refused.
      for (String text : new String[] { "", "x", "0" })
         assertRefused(setup.scaleField, text);
      // Copies is set to 1 first. Both 2 and -1 are then expected to be refused in the top start
      // field.
      SwingUtilities.invokeAndWait(() -> setup.copiesField.setText("1"));
      assertRefused(setup.topStartField, "2");
      assertRefused(setup.topStartField, "-1");
   }

   @Test
   public void theCustomRangeTakesTheFieldsAsTheyOpen() throws Exception
   {
      PageSetupPanel setup = openPreview().setup;
      SwingUtilities.invokeAndWait(setup.customOffsetButton::doClick);
      // Choosing the custom range takes the start offset as 1 and the copies from the field's
      // current text.
      assertEquals(1, AppContext.getSettings().getStartOffset());
      assertEquals(Integer.parseInt(setup.copiesField.getText()), AppContext.getSettings().getCopies());
   }

   @Test
   public void aPrinterThatReportsNoPaperSizesCanBeChosen() throws Exception
   {
      // a second printer, beside the stand-in, whose query for the supported media answers null
      PrintService noSizes = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PrintService.class },
            (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                  : method.getName().equals("hashCode") ? 0 : method.getName().matches("getName|toString") ? "no sizes" : null);
      // Registering the service makes it one of the printers the lookup reports, so the combo can
      // list it.
      PrintServiceLookup.registerService(noSizes);
      PageSetupPanel setup = openPreview().setup;
      JComboBox<?> printers = (JComboBox<?>) find(setup, PrinterCombo.class);
      SwingUtilities.invokeAndWait(() -> printers.setSelectedItem("no sizes"));
      assertEquals(noSizes, setup.getSelectedPrinter());
      // With no sizes reported, the paper size list is left empty and nothing is thrown.
      assertEquals(0, setup.paperSizeCombo.getItemCount());
   }

   // prints through the printer stand-in and answers the PostScript it wrote
   private static String print(PrintPreview preview) throws Exception
   {
      File target = File.createTempFile("print", ".ps");
      target.deleteOnExit();
      // The property is set before printing so the output lands in the temporary file.
      System.setProperty("printer.file", target.getPath());
      assertNotNull(preview.options.getPrintService()); // without a printer the print stops at an error message
      SwingUtilities.invokeAndWait(preview::print);
      // ISO-8859-1 maps each byte to one char, so binary bytes in the output cannot break the
      // string.
      return new String(Files.readAllBytes(target.toPath()), "ISO-8859-1");
   }

   // the text of the PostScript's strings (<hex> ... S), in the order drawn
   private static String printedText(String ps)
   {
      StringBuilder text = new StringBuilder();
      // Matches a hex string in angle brackets, followed by text without brackets or newlines,
      // that ends in " S" at the end of a line.
      Matcher shown = Pattern.compile("<([0-9a-fA-F]+)>[^<>\\n]* S\\n").matcher(ps);
      while (shown.find())
         for (int i = 0; i < shown.group(1).length(); i += 2)
            text.append((char) Integer.parseInt(shown.group(1).substring(i, i + 2), 16));
      return text.toString();
   }

   private void assertRefused(JTextField field, String text) throws Exception
   {
      refused = false;
      // invokeLater is used because verify is expected to show a message dialog and not return
      // until it closes. Waiting on the event dispatch thread would leave no one to close it.
      SwingUtilities.invokeLater(() -> {
         field.setText(text);
         refused = !field.getInputVerifier().verify(field);
      });
      TestWindow.waitFor(() -> dialogWith(JOptionPane.class) != null);
      SwingUtilities.invokeAndWait(dialogWith(JOptionPane.class)::dispose);
      // refused is only set once the dialog is gone and verify has returned, so the test waits for
      // it.
      TestWindow.waitFor(() -> refused);
      assertTrue(text, refused);
   }

   private static PrintPreview openPreview() throws Exception
   {
      SwingUtilities.invokeLater(JFrameRibbonTest.ribbon.mainMenu.printButton::doClick); // the main menu's print row
      TestWindow.waitFor(() -> AppContext.printView != null && dialogWith(PrintPreview.class) != null);
      // The preview is taken from AppContext, not found in the dialog.
      return (PrintPreview) AppContext.printView;
   }

   private static JDialog dialogWith(Class<?> type)
   {
      // Gives the first showing JDialog that holds a component of the type anywhere in its tree,
      // or null if there is none.
      for (Window window : Window.getWindows())
         if (window instanceof JDialog && window.isShowing() && find((JDialog) window, type) != null)
            return (JDialog) window;
      return null;
   }

   private static Component find(Container container, Class<?> type)
   {
      for (Component child : container.getComponents())
      {
         // Depth-first search. A match is checked before anything inside it, so the search stops
         // at the outermost matching component.
         Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
         if (found != null)
            return found;
      }
      return null;
   }
}
