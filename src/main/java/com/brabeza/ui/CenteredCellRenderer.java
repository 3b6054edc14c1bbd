/*
 * Header renderer that reports the fixed width given at construction and keeps the height the
 * default renderer computes.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.table.DefaultTableCellRenderer;

// A table header renderer of a fixed width.
public class CenteredCellRenderer extends DefaultTableCellRenderer
{
  private final int width;

  public CenteredCellRenderer(AppContext owner, int width)
  {
    this.width = width;
  }

  @Override
  public Dimension getPreferredSize()
  {
    // Only the width is fixed; the height still follows the font and the content.
    return new Dimension(width, super.getPreferredSize().height);
  }
}
