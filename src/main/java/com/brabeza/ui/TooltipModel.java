package com.brabeza.ui;

// Gives the tooltip text of a diagram node.
public interface TooltipModel {
   String getToolTipText(ShapeContext state);
}
