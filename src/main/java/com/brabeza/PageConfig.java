package com.brabeza;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.LinkedList;

// One page of a document (name, button, filters) and the text styles of its sheet.
public class PageConfig
{
   public static CellStyle EXPANDED = null;
   public static CellStyle PLAIN = null;

   static
   {
      init ();
   }

   private final String name;
   private final boolean visible;
   private final boolean filterBar;
   private String filterSpec = "";
   private LinkedList<String> filterList = new LinkedList<String>();
   private int pageType = 1;

   private CellStyle defaultStyle = PLAIN;
   private CellStyle parentStyle = EXPANDED;
   private CellStyle criticalStyle = PLAIN;
   private CellStyle overallocatedStyle = PLAIN;
   private CellStyle externalTaskStyle = PLAIN;
   private HashMap<String,CellStyle> styles = new HashMap<String,CellStyle>();

   /** the plain and the expanded (summary row) text styles */
   public static void init ()
   {
      PLAIN = new CellStyle (Font.DIALOG, 12, false, false, false, Color.BLACK);
      EXPANDED = new CellStyle (Font.DIALOG, 12, true, false, false, Color.BLACK);
   }

   public PageConfig (String name, boolean visible, boolean filterBar)
   {
      this.name = name;
      this.visible = visible;
      this.filterBar = filterBar;
   }

   public String getName () { return name; }

   /** whether the page has a button of its own */
   public boolean isVisible () { return visible; }

   /** whether the page shows its filter bar */
   public boolean hasFilterBar () { return filterBar; }

   /** name of the filter the page starts with */
   public String getFilterSpec () { return filterSpec; }

   public void setFilterSpec (String spec) { filterSpec = null == spec ? "" : spec; }

   /** names of the filters the page starts with, when there are several */
   public LinkedList getFilterList () { return filterList; }

   public int getPageType () { return pageType; }

   public void setPageType (int type) { pageType = type; }

   public CellStyle getDefaultStyle () { return defaultStyle; }

   public CellStyle getParentStyle () { return parentStyle; }

   public CellStyle getCriticalStyle () { return criticalStyle; }

   public CellStyle getOverallocatedStyle () { return overallocatedStyle; }

   public CellStyle getExternalTaskStyle () { return externalTaskStyle; }

   /** the style of one cell (model column, row style key), or null */
   public CellStyle getStyle (int column, Object key)
   {
      return styles.get (column + ":" + key);
   }

   public void setStyle (int column, Object key, CellStyle style)
   {
      styles.put (column + ":" + key, style);
   }
}
