/*
 * Resolves the sample.xml test resource to a file path, loads it into a new Document with the
 * given compact flag, and looks up a task entry by exact name, returning null when no entry has
 * that name.
 */
package com.brabeza;

import java.io.File;

// The shared sample schedule (src/test/resources/sample.xml).
public class SampleFile
{
   public static String path() throws Exception
   {
      return new File (SampleFile.class.getResource ("/sample.xml").toURI()).getPath();
   }

   public static Document load (boolean compact) throws Exception
   {
      Document document = new Document();
      document.load (path(), compact);
      return document;
   }

   public static TaskInfo entry (Document document, String name)
   {
      for (TaskInfo entry : document.getEntries())
      {
         if (name.equals (entry.getName()))
         {
            return entry;
         }
      }
      return null;
   }
}
