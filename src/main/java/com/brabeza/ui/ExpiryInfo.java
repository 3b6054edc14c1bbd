package com.brabeza.ui;

import java.util.Date;

// A date scale: the width in pixels up to a date.
public interface ExpiryInfo {
   double widthFor(Date date);
}
