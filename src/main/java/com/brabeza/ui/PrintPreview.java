package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

// The print preview of a page's content (its table with the header and every row, else the page itself): the content laid
// out on the pages of the page settings (PrintOptions), the page toolbar above, the page setup beside, Print and Close
// below. Printing goes to the printer chosen in the page setup.
public class PrintPreview extends JPanel implements PageEditor, PreviewModeListener, Printable
{
  private final Component content, header;
  final PrintOptions options;
  PageToolbar toolbar;
  PageSetupPanel setup;
  private int view = PreviewModeListener.DEFAULT_MODE;
  private boolean modified = false;

  public PrintPreview(Component page)
  {
    JTable table = MenuHandlerHolder.findTable(page); // the page's table, found as the export finds it
    content = null == table ? page : table;
    header = null == table ? null : table.getTableHeader();
    options = new PrintOptions(this);
  }

  /** opens the preview with its page toolbar and page setup; the page settings are kept when it closes */
  public void showDialog(Frame owner)
  {
    // the dialog and button texts are blank like the program's other hidden texts: Print comes first, Close second
    final JDialog dialog = new JDialog(owner, "", true);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    AppContext.printView = this;
    toolbar = new PageToolbar(this, this, options);
    setup = new PageSetupPanel(options);
    JButton printButton = new JButton("");
    printButton.addActionListener(e -> print());
    JButton closeButton = new JButton("");
    closeButton.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel();
    buttons.add(printButton);
    buttons.add(closeButton);
    dialog.add(toolbar, BorderLayout.NORTH);
    dialog.add(this, BorderLayout.CENTER);
    dialog.add(setup, BorderLayout.EAST);
    dialog.add(buttons, BorderLayout.SOUTH);
    dialog.setSize(1200, 820);
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    setup.applySettings();
    AppContext.printView = null;
  }

  /** content units per point: the percent of the sheet's width, or (fit) that many pages across or, in the second unit, a percent of the content's own size */
  double scale(PageFormat format)
  {
    PageSettings settings = AppContext.getSettings();
    double width = Math.max(1, content.getWidth());
    if (null == setup || !setup.fitButton.isSelected()) // the hidden scale-mode names are blank: the mode is told apart by the page setup's control
      return settings.getSheetPercent() / 100.0 * format.getImageableWidth() / width;
    if (1 == setup.scaleUnitCombo.getSelectedIndex())
      return settings.getTapeWidthPercent() / 100.0;
    return settings.getSheetWidthPercent() * format.getImageableWidth() / width;
  }

  /** one page: a piece of the scaled content inside the imageable area, the pieces taken row by row */
  public int print(Graphics g, PageFormat format, int page)
  {
    double scale = scale(format);
    double width = format.getImageableWidth() / scale, height = format.getImageableHeight() / scale;
    int across = Math.max(1, (int) Math.ceil(content.getWidth() / width - 1e-6));
    int top = null == header ? 0 : header.getHeight();
    int down = Math.max(1, (int) Math.ceil((top + content.getHeight()) / height - 1e-6));
    if (page >= across * down)
      return NO_SUCH_PAGE;
    if (0 == scale) // a scale of 0 draws nothing: the one page stays blank
      return PAGE_EXISTS;
    Graphics2D g2 = (Graphics2D) g.create();
    g2.clip(new Rectangle2D.Double(format.getImageableX(), format.getImageableY(), format.getImageableWidth(), format.getImageableHeight()));
    g2.translate(format.getImageableX(), format.getImageableY());
    g2.scale(scale, scale);
    g2.translate(-(page % across) * width, -(page / across) * height);
    if (null != header)
      header.printAll(g2);
    g2.translate(0, top);
    content.printAll(g2);
    g2.dispose();
    return PAGE_EXISTS;
  }

  /** the current page (mode 0), it and the next (mode 1) or all pages (mode 2), side by side on grey */
  @Override
  protected void paintComponent(Graphics g)
  {
    g.setColor(Color.GRAY);
    g.fillRect(0, 0, getWidth(), getHeight());
    PageFormat format = options.getPageFormat();
    int first = 2 == view ? 0 : options.getIndex();
    int count = Math.min(2 == view ? options.getCount() : view + 1, options.getCount() - first);
    if (count <= 0)
      return;
    double zoom = Math.min((getWidth() - 10.0 * (count + 1)) / (count * format.getWidth()), (getHeight() - 20.0) / format.getHeight());
    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(10, 10);
    g2.scale(zoom, zoom);
    for (int page = first; page < first + count; page++)
    {
      g2.setColor(Color.WHITE);
      g2.fill(new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight()));
      print(g2, format, page);
      g2.translate(format.getWidth() + 10 / zoom, 0);
    }
    g2.dispose();
  }

  public void setMode(int mode)
  {
    view = mode;
    repaint();
  }

  public boolean isModified()
  {
    return modified;
  }

  /** the settings or the page changed: lay the pages out again and show them */
  public void refresh()
  {
    options.reload();
    modified = true;
    if (null != toolbar)
      toolbar.refreshControls();
    if (null != setup)
      setup.refreshSummary();
    repaint();
  }

  /** prints the pages of the print range (0: all) in the copies asked for */
  void print()
  {
    setup.applySettings();
    try
    {
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintService(options.getPrintService());
      job.setPrintable(this, options.getPageFormat());
      PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
      attributes.add(new Copies(options.getCopies()));
      attributes.add(setup.collateBox.isSelected() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
      if (AppContext.getSettings().getPrintRange() > 0)
        attributes.add(new PageRanges(AppContext.getSettings().getPrintRange()));
      job.print(attributes);
    }
    catch (Exception ex)
    {
      Log.showError(ex.getMessage());
    }
  }
}
