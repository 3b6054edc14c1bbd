package com.brabeza;

// A task record found by a search; its values by the program's field numbers.
public interface RecordEntry extends ResultItem
{
   Object getValue (int field);
}
