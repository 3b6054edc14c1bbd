package com.brabeza.ui;

import java.awt.Color;

// Border of a ribbon group: a line on each side, each in its own colour, outside a margin.
public class GroupBorder extends RibbonBorder
{
  public GroupBorder(int margin, Color top, Color left, Color bottom, Color right)
  {
    super(null, margin, top, left, bottom, right);
  }
}
