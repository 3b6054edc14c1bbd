package com.brabeza;

// A free-text search hit: the text, the id of the row it belongs to and its position there.
public class TextEntry implements ResultItem
{
   private final String  text;
   private final Integer id;
   private final int     position;

   public TextEntry (String text, Integer id, int position)
   {
      this.text = text;
      this.id = id;
      this.position = position;
   }

   public String getText()
   {
      return text;
   }

   public Integer getId()
   {
      return id;
   }

   public int getPosition()
   {
      return position;
   }
}
