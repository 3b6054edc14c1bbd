package com.brabeza;

// Raised when a schedule file can't be read; the message is the reader's.
public class LoadException extends Exception
{
   public LoadException (String message)
   {
      super (message);
   }

   public LoadException (String message, Throwable cause)
   {
      super (message, cause);
   }
}
