package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

// The scrolling column of page buttons at the side of the main window; as wide as its buttons.
public class ButtonScrollPane extends JScrollPane
{
  private final Box buttons;

  public ButtonScrollPane(AppContext owner, Box buttons)
  {
    super(buttons);
    this.buttons = buttons;
    getVerticalScrollBar().setUnitIncrement(16);
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    size.width = buttons.getPreferredSize().width + getVerticalScrollBar().getPreferredSize().width;
    return size;
  }

  /** the column keeps the width of its buttons */
  @Override
  public Dimension getMaximumSize()
  {
    return new Dimension(getPreferredSize().width, super.getMaximumSize().height);
  }
}
