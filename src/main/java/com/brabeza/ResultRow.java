package com.brabeza;

import java.util.Vector;

// One row of search results: the hit, the search terms (String or Date) and the matched columns (first = the match).
public class ResultRow
{
   private final ResultItem item;
   private final Vector     terms;
   private final int[]      columns;

   public ResultRow (ResultItem item, Vector terms, int[] columns)
   {
      this.item = item;
      this.terms = terms;
      this.columns = columns;
   }

   public ResultItem getItem()
   {
      return item;
   }

   public Vector getTerms()
   {
      return terms;
   }

   public int[] getColumns()
   {
      return columns;
   }
}
