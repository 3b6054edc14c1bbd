/*
 * Keeps the print set-up as plain fields that are read from a user-preferences node once, when an
 * instance is created. The setters change only those fields in memory, and save writes all
 * fourteen back under the same keys, so the next instance starts from them. PrintOptions turns the
 * paper, area and orientation into a PageFormat, and PrintPreview reads the scaling, copies and
 * range.
 */
package com.brabeza.ui;

import java.util.prefs.Preferences;

// Print set-up in points (1/72 inch): paper, printable area, orientation, scaling and copies; kept in the user preferences.
public class PageSettings
{
  /**
   * The node is the package's preferences node with a child named pageSettings, so every instance
   * reads and writes the same keys.
   */
  private final Preferences store = Preferences.userNodeForPackage(PageSettings.class).node("pageSettings");

  /**
   * The default sheet is 612 by 792 points, which is 8.5 by 11 inches at 72 points per inch.
   */
  private double pageWidth = store.getDouble("pageWidth", 612.0);
  private double pageHeight = store.getDouble("pageHeight", 792.0);
  /**
   * The default margins are 72 points (one inch) on each side, so the area is 612 - 2*72 = 468
   * wide and 792 - 2*72 = 648 high. Each key must match its key in save, or a saved value is never
   * read back.
   */
  private double imageableX = store.getDouble("imageableX", 72.0);
  private double imageableY = store.getDouble("imageableY", 72.0);
  private double imageableWidth = store.getDouble("imageableWidth", 468.0);
  private double imageableHeight = store.getDouble("imageableHeight", 648.0);
  /**
   * PrintOptions treats only 1 as landscape, so the default 0 and any other value give portrait.
   */
  private int orientation = store.getInt("orientation", 0);
  private String scaleMode = store.get("scaleMode", "");
  /**
   * PrintPreview.scale picks one of these three by the page setup's fit control: sheetPercent 100
   * makes the content as wide as the imageable width.
   */
  private int sheetPercent = store.getInt("sheetPercent", 100);
  private int sheetWidthPercent = store.getInt("sheetWidthPercent", 1);
  private int tapeWidthPercent = store.getInt("tapeWidthPercent", 100);
  /**
   * The default is 0 copies, but PrintOptions.getCopies raises any value below 1 to 1.
   */
  private int copies = store.getInt("copies", 0);
  /**
   * PrintPreview.print treats 0 as all pages, and any value above 0 as a page range of that value.
   */
  private int printRange = store.getInt("printRange", 0);
  private int startOffset = store.getInt("startOffset", 0);

  public double getPageWidth() { return pageWidth; }
  public void setPageWidth(double v) { pageWidth = v; }
  public double getPageHeight() { return pageHeight; }
  public void setPageHeight(double v) { pageHeight = v; }
  public double getImageableX() { return imageableX; }
  public void setImageableX(double v) { imageableX = v; }
  public double getImageableY() { return imageableY; }
  public void setImageableY(double v) { imageableY = v; }
  public double getImageableWidth() { return imageableWidth; }
  public void setImageableWidth(double v) { imageableWidth = v; }
  public double getImageableHeight() { return imageableHeight; }
  public void setImageableHeight(double v) { imageableHeight = v; }
  public int getOrientation() { return orientation; }
  public void setOrientation(int v) { orientation = v; }
  public String getScaleMode() { return scaleMode; }
  public void setScaleMode(String v) { scaleMode = v; }
  public int getSheetPercent() { return sheetPercent; }
  public void setSheetPercent(int v) { sheetPercent = v; }
  public int getSheetWidthPercent() { return sheetWidthPercent; }
  public void setSheetWidthPercent(int v) { sheetWidthPercent = v; }
  public int getTapeWidthPercent() { return tapeWidthPercent; }
  public void setTapeWidthPercent(int v) { tapeWidthPercent = v; }
  public int getCopies() { return copies; }
  public void setCopies(int v) { copies = v; }
  public int getPrintRange() { return printRange; }
  public void setPrintRange(int v) { printRange = v; }
  public int getStartOffset() { return startOffset; }
  public void setStartOffset(int v) { startOffset = v; }
  // nothing in the page setup sets these (its listeners for them are empty): they keep their defaults
  public String getMediaSource() { return ""; }
  public boolean isPrintInBlack() { return false; }
  public boolean isRotate() { return false; }

  /** stores the settings for the next start */
  public void save()
  {
    store.putDouble("pageWidth", pageWidth);
    store.putDouble("pageHeight", pageHeight);
    store.putDouble("imageableX", imageableX);
    store.putDouble("imageableY", imageableY);
    store.putDouble("imageableWidth", imageableWidth);
    store.putDouble("imageableHeight", imageableHeight);
    store.putInt("orientation", orientation);
    // Preferences.put rejects a null value, so a null scale mode is stored as an empty string.
    store.put("scaleMode", null == scaleMode ? "" : scaleMode);
    store.putInt("sheetPercent", sheetPercent);
    store.putInt("sheetWidthPercent", sheetWidthPercent);
    store.putInt("tapeWidthPercent", tapeWidthPercent);
    store.putInt("copies", copies);
    store.putInt("printRange", printRange);
    store.putInt("startOffset", startOffset);
  }
}
