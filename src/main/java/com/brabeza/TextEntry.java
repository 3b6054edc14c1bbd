package com.brabeza;

// A free-text search hit: the text, the id of the row it belongs to and its position there.
public interface TextEntry extends ResultItem
{
   String getText();

   Integer getId();

   int getPosition();
}
