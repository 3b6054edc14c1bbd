package com.brabeza;

// A filter of the document as the lists show it: the file's MPXJ filter and its row (the filter's ID).
public class Filter
{
   private final net.sf.mpxj.Filter filter;

   Filter (net.sf.mpxj.Filter filter)
   {
      this.filter = filter;
   }

   public String getName()
   {
      return filter.getName();
   }

   public Integer getRow()
   {
      return filter.getID();
   }

   public net.sf.mpxj.Filter getFilter()
   {
      return filter;
   }
}
