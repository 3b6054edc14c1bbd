/*
 * Keeps an entry's dependencies in the order they were added; getNodes returns the live list
 * itself.
 */
package com.brabeza;

import java.util.LinkedList;

// The dependencies of an entry (field 9).
public class DependencyList
{
   private final LinkedList<Dependency> nodes = new LinkedList<Dependency> ();

   public void add (Dependency node)
   {
      nodes.add (node);
   }

   public LinkedList<Dependency> getNodes ()
   {
      return nodes;
   }
}
