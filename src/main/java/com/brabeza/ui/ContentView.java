package com.brabeza.ui;

import com.brabeza.Element2;

// A page that shows the loaded document and follows entry events.
public interface ContentView extends EditorContext, DocumentUpdater {
    void onEvent(Element2 element);
}
