package com.brabeza;

import java.io.File;

// The file the current document was loaded from.
public class FileInfo
{
   private final File file;

   public FileInfo (String path)
   {
      file = new File (path);
   }

   public File getFile ()
   {
      return file;
   }
}
