package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.TaskInfo;

// Told when the timeline items change, and when a date setting (order, separator) changes.
public interface DataListener {
    void setEvents(Vector<TaskInfo> events);

    void onSettingsChanged(Setting what, String actionCommand, String keyValue);
}
