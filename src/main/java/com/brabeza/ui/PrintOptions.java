/*
 * Builds a PageFormat from the shared PageSettings and counts pages by calling the Printable on a
 * scratch image until it stops returning PAGE_EXISTS. The count is cached, so reload must run
 * after any settings or content change, as PrintPreview.refresh does, and the current index is
 * clamped to the new count. Copies and sheet totals read the settings on each call.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;

// The print/preview model: lays the content out in pages with the page settings, keeps the current page,
// the copies and the chosen printer.
public class PrintOptions {
    /**
     * This bounds the counting loop, so a Printable that always answers PAGE_EXISTS stops at 10000
     * pages.
     */
    private static final int MAX_PAGES = 10000;
    private final Printable content;
    private PrintService printService = null;
    private int pageCount = 0;
    private int index = 0;

    public PrintOptions(Printable content) {
        this.content = content;
        reload();
    }

    // the page format the page settings describe
    PageFormat getPageFormat() {
        PageSettings settings = AppContext.getSettings();
        Paper paper = new Paper();
        paper.setSize(settings.getPageWidth(), settings.getPageHeight());
        paper.setImageableArea(settings.getImageableX(), settings.getImageableY(), settings.getImageableWidth(), settings.getImageableHeight());
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        // Only a stored 1 gives landscape; every other value gives portrait.
        format.setOrientation(settings.getOrientation() == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    // lays the content out again and counts its pages
    public void reload() {
        PageFormat format = getPageFormat();
        // The 1x1 image only supplies a Graphics2D, so each page can be laid out without drawing
        // anything visible; each page gets fresh graphics that are disposed in the finally block.
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        int count = 0;
        try {
            while (count < MAX_PAGES) {
                Graphics2D g = scratch.createGraphics();
                try {
                    if (content.print(g, format, count) != Printable.PAGE_EXISTS) break;
                } finally {
                    g.dispose();
                }
                count++;
            }
        } catch (PrinterException e) {
            // After a PrinterException, the pages counted before the failure are kept as the
            // count.
            Log.error(e.getMessage());
        }
        pageCount = count;
        // This clamps the old index again, so a shorter layout cannot leave it past the last page.
        select(index);
    }

    public void save() {
        AppContext.getSettings().save();
    }

    public int getCount() {
        return pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getIndex() {
        return index;
    }

    public void select(int page) {
        // With 3 pages, select(7) gives min(7, 2) = 2. With 0 pages, min(page, -1) = -1 and max(0,
        // -1) gives 0, so the index is 0 even when there is no page.
        index = Math.max(0, Math.min(page, pageCount - 1));
    }

    public void goTo(int page) {
        select(page);
    }

    public void previous() {
        select(index - 1);
    }

    public void next() {
        select(index + 1);
    }

    public int getCopies() {
        // A stored 0 or a negative number counts as one copy.
        return Math.max(1, AppContext.getSettings().getCopies());
    }

    public int getSheetCount() {
        // For example, 4 pages at 2 copies gives 8 sheets.
        return pageCount * getCopies();
    }

    public PrintService getPrintService() {
        return printService;
    }

    public void setPrintService(PrintService service) {
        printService = service;
    }
}
