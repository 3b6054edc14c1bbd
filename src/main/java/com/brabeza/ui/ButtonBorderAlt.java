package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

// Border of a ribbon button in the other theme: a rounded frame in the shadow (bottom) colour while lit.
public class ButtonBorderAlt extends ButtonBorder
{
  private final Color shadow;

  public ButtonBorderAlt(int margin, Color top, Color left, Color bottom, Color right)
  {
    super(margin, top, left, bottom, right);
    this.shadow = bottom;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    if (!isLit(c))
      return;
    g.setColor(shadow);
    g.drawRoundRect(x, y, width - 1, height - 1, 6, 6);
  }
}
