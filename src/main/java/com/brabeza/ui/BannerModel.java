package com.brabeza.ui;

// The entries (text and value in percent) the banner panel draws, and its scale.
public interface BannerModel {
   int flag = 0;

   BannerPresenter getPresenter();

   int getClientWidth();

   int getEntryCount();

   int getCurrentEntry();

   String getEntryText(int index);

   int getEntryValue(int index);

   int getScaleStep(int maximum);
}
