package com.brabeza;

import java.util.Vector;

// A link from an entry to another entry (a dependency) with its type.
public class Link
{
   // The linked entry as the link tables show it.
   public static class Target
   {
      private final TaskInfo entry;

      Target (TaskInfo entry)
      {
         this.entry = entry;
      }

      public Integer getId () { return entry.getId (); }

      public String getLabel () { return entry.getName (); }

      public String getDescription () { return (String) entry.getValue (184); }

      public Integer getRow () { return entry.getRow (); }
   }

   private final Target target;
   private final Object type;

   public Link (TaskInfo target, Object type)
   {
      this.target = new Target (target);
      this.type = type;
   }

   public Target getTarget ()
   {
      return target;
   }

   // The rows to list when the link is followed (the argument of the list page).
   public Vector<Integer> getTargetRows ()
   {
      Vector<Integer> rows = new Vector<Integer> ();
      rows.add (target.getRow ());
      return rows;
   }

   public Object getType ()
   {
      return type;
   }
}
