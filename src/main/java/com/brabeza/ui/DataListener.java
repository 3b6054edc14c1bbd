package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.Element2;

// Told when the timeline items change, and when a date setting (order, separator) changes.
public interface DataListener {
    void setEvents(Vector<Element2> events);

    void onSettingsChanged(Flags2 what, String actionCommand, String keyValue);
}
