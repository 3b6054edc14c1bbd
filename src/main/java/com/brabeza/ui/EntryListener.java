package com.brabeza.ui;

// Follows the entry selected in the tables.
public interface EntryListener
{
  void onEntryChange(EntryNavigator navigator);
}
