package com.brabeza;

// One dependency of an entry: the linked entry, the lag and the direction of the link.
public class ChildNode
{
   public static final int INCOMING = 0;
   public static final int RELATIVE = 2;
   public static final int INTERSECTION = 3;

   private final TaskInfo entry;
   private final Object period;
   private final int direction;

   public ChildNode (TaskInfo entry, Object period, int direction)
   {
      this.entry = entry;
      this.period = period;
      this.direction = direction;
   }

   public TaskInfo getEntry ()
   {
      return entry;
   }

   public Object getPeriod ()
   {
      return period;
   }

   public Integer getLinkId ()
   {
      return entry.getId ();
   }

   public int getDirection ()
   {
      return direction;
   }
}
