package com.brabeza;

// One search hit: a free-text hit (TextEntry) or a task record (RecordEntry).
public interface ResultItem
{
}
