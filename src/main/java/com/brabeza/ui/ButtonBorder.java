package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

// Border of a ribbon button: drawn only while the mouse is over the button or it is pressed or selected.
public class ButtonBorder extends RibbonBorder
{
  public ButtonBorder(int margin, Color top, Color left, Color bottom, Color right)
  {
    super(null, margin, top, left, bottom, right);
  }

  protected static boolean isLit(Component c)
  {
    if (!(c instanceof AbstractButton))
      return true;
    ButtonModel model = ((AbstractButton) c).getModel();
    return model.isRollover() || model.isPressed() || model.isSelected();
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    if (isLit(c))
      super.paintBorder(c, g, x, y, width, height);
  }

  @Override
  public boolean isBorderOpaque()
  {
    return false;
  }
}
