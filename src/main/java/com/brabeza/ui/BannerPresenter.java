package com.brabeza.ui;

import java.util.Date;

// Gives the banner panel the end date of its span and the date scale it is drawn against.
public interface BannerPresenter {
   Date getExpiryDate();

   ExpiryInfo getExpiryInfo();
}
