package com.brabeza.ui;

// Marks a page on which the attachment items are enabled.
public interface AttachmentPage extends EditorContext
{
}
