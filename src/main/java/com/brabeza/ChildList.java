package com.brabeza;

import java.util.LinkedList;

// The dependencies of an entry (field 9).
public class ChildList
{
   private final LinkedList<ChildNode> nodes = new LinkedList<ChildNode> ();

   public void add (ChildNode node)
   {
      nodes.add (node);
   }

   public LinkedList<ChildNode> getNodes ()
   {
      return nodes;
   }
}
