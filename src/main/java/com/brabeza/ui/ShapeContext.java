package com.brabeza.ui;

// The data a diagram node (ShapeButton, StatusGauge) shows.
public interface ShapeContext {
   String getLabel();

   String getFirstValue();

   String getSecondValue();

   String getTopLeftText();

   String getTopRightText();

   String getMiddleLeftText();

   String getMiddleRightText();

   String getBottomText();

   boolean isHighlighted();

   int getPercent();
}
