package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

// Border of a ribbon group in the other theme: a rounded frame in the shadow (bottom) colour.
public class GroupBorderAlt extends GroupBorder
{
  private final Color shadow;

  public GroupBorderAlt(int margin, Color top, Color left, Color bottom, Color right)
  {
    super(margin, top, left, bottom, right);
    this.shadow = bottom;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    g.setColor(shadow);
    g.drawRoundRect(x, y, width - 1, height - 1, 6, 6);
  }
}
