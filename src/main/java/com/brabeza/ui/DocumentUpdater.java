package com.brabeza.ui;

// Something that is brought up to date each time a document has been loaded.
public interface DocumentUpdater
{
  void update(com.brabeza.Document document) throws Exception;
}
