/*
 * Reports whether a Vector holds the given name, reading a name from each element: the string
 * itself, a NamedItem's name, or an assignment's resource name (null when it has no resource). Any
 * other element type throws IllegalArgumentException.
 */
package com.brabeza;

import java.util.Vector;

// Name lookups in lists of names, named items or assignments.
public class NameUtil
{
   public static boolean containsName (Vector list, String name) throws IllegalArgumentException
   {
      for (Object item : list)
      {
         String itemName;
         if (item instanceof String)
         {
            itemName = (String) item;
         }
         else if (item instanceof NamedItem)
         {
            itemName = ((NamedItem) item).getName();
         }
         else if (item instanceof AssignmentInfo)
         {
            ResourceInfo resource = ((AssignmentInfo) item).getResource();
            itemName = resource == null ? null : resource.getName();
         }
         else
         {
            throw new IllegalArgumentException (String.valueOf (item));
         }
         // A null name never matches, so it always yields false.
         if (name != null && name.equals (itemName))
         {
            return true;
         }
      }
      return false;
   }
}
