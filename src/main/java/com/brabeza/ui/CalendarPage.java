package com.brabeza.ui;

// Marks a page on which the calendar item is enabled.
public interface CalendarPage extends EditorContext
{
}
