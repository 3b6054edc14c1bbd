package com.brabeza;

// One dependency of an entry: the linked entry, the lag and the direction of the link.
public class Dependency
{
   public static final int INCOMING = 0;
   public static final int RELATIVE = 2;
   public static final int INTERSECTION = 3;

   private final TaskInfo entry;
   private final Object lag;
   private final int direction;

   public Dependency (TaskInfo entry, Object lag, int direction)
   {
      this.entry = entry;
      this.lag = lag;
      this.direction = direction;
   }

   public TaskInfo getEntry ()
   {
      return entry;
   }

   public Object getLag ()
   {
      return lag;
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
