package com.brabeza.ui;

import com.brabeza.TaskInfo;

// A page that shows the loaded document and follows entry events.
public interface ContentView extends EditorContext, DocumentUpdater {
    void onEvent(TaskInfo element);
}
