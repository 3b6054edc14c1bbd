/*
 * An exception that carries another exception's stack trace. Its getMessage adds one decoded label
 * in front of any message that matches one of a set of decoded texts. All texts are decoded once
 * at class load by XOR with a repeating five-value mask, as in FilterCriteria.
 */
package com.brabeza;

/**
 * A <code>WrappedException</code> is an exception which has wrapped another
 * exception, preserving its stack trace but adding some additional
 * information.
 */
public class WrappedException extends Exception
{
   public WrappedException (Exception ex)
   {
      // The detail message becomes the wrapped exception's toString(), and ex becomes the cause.
      super (ex);
   }

   public WrappedException (Exception ex, String message)
   {
      // Only the message and the stack trace are taken from ex; ex is not set as the cause.
      super (message);
      setStackTrace (ex.getStackTrace());
   }

   public String getMessage()
   {
      boolean append = false;
      String message = super.getMessage();
      // The message must not be null here, since equals is called on it. strings[6] is not among
      // the texts tested; it serves only as the prefix.
      if ( message.equals (strings[4]) || message.equals (strings[8]) || message
         .equals (strings[11]) || message.equals (strings[7]) || message.equals (strings[2])
         || message.equals (strings[10]) || message.equals (strings[0]) || message
           .equals (strings[12]) || message.equals (strings[1]) || message
              .equals (strings[9]) || message
                 .equals (strings[5]) || message.equals (strings[3]) || message
                    .equals (strings[3]) )
      {
         append = true;
      }

      if (append)
      {
         return strings[6] + message;
      }
      else
      {
         return message;
      }
   }

   private static final String strings[];

   static
   {
      // message texts are stored XOR-masked and decoded once at class load
      String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
      String as[] = new String[13];
      for (int k = 0; k < encoded.length; k++)
      {
         char chars[] = encoded[k].toCharArray();
         for (int j = 0; j < chars.length; j++)
         {
            int mask;
            // Masks cycle through 52, 48, 15, 97 and 35 by character position modulo 5.
            switch (j % 5)
            {
               case 0:
                  mask = 52;
                  break;

               case 1:
                  mask = 48;
                  break;

               case 2:
                  mask = 15;
                  break;

               case 3:
                  mask = 97;
                  break;

               default:
                  mask = 35;
                  break;
            }
            chars[j] = (char) (chars[j] ^ mask);
         }
         as[k] = (new String (chars)).intern();
      }
      strings = as;
   }
}
