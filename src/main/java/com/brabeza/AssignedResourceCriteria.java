package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.TestOperator;

// The criteria for the rows a resource of the document is assigned to (its name in the resource names).
public class AssignedResourceCriteria
{
   public static LinkedList<FilterCriteria> create (String resourceName, Document doc)
   {
      LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
      if (null != doc && doc.getNames().contains (resourceName))
      {
         FilterCriteria criteria = ResourceCriteria.create();
         criteria.operator = TestOperator.CONTAINS;
         criteria.value = resourceName;
         criteria.includeBlanks = false;
         list.add (criteria);
      }
      return list;
   }
}
