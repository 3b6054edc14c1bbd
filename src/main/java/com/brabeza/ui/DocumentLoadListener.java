package com.brabeza.ui;

import com.brabeza.Document;

// Told when a document has been loaded (AppContext calls its handlers; UiSetup takes the document's settings).
public interface DocumentLoadListener {
    void documentLoaded(Document document);
}
