package com.brabeza.ui;

// Marks a page on which the report items are enabled.
public interface ReportPage extends EditorContext
{
}
