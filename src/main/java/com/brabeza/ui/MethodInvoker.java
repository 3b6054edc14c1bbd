/*
 * Builds a table of six strings when the class loads, then uses two of them to find a class by
 * name and a method on it that takes one String. The constructor does this lookup once and keeps
 * the resulting Method. If either lookup fails, the failure is logged with a message from the
 * table and the method stays null. invoke calls the stored method statically with the caller's
 * argument and turns both checked reflective failures into a false result.
 */
package com.brabeza.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

// Looks up a static method taking one String by reflection and calls it.
public class MethodInvoker {
  private Method method = null;
  private static final String strings[];

  static {
    // The loop below fills these six slots in order. The first pass (state -1) writes index 0,
    // states 0 to 3 write indices 1 to 4, and state 4 writes index 5 and then leaves the loop.
    String decoded[] = new String[6], target[] = decoded;
    int    index = 0, state = -1;
    String encoded = "";

decoding:
    while (true) {
      String plain = decode(encoded);

      switch (state) {
        case 0:
          target[index] = plain;
          ++state;
          target  = decoded;
          encoded = new String();
          index   = 2;

          break;

        case 1:
          target[index] = plain;
          ++state;
          target  = decoded;
          encoded = new String();
          index   = 3;

          break;

        case 2:
          target[index] = plain;
          ++state;
          target  = decoded;
          encoded = new String();
          index   = 4;

          break;

        case 3:
          target[index] = plain;
          ++state;
          target  = decoded;
          encoded = new String();
          index   = 5;

          break;

        case 4:
          target[index] = plain;

          break decoding;

        default:
          target[index] = plain;
          state   = 0;
          target  = decoded;
          encoded = new String();
          index   = 1;
      }
    }

    strings = decoded;
  }

  public MethodInvoker() {
    Class theClass = findClass();

    // strings[3] names the method, which must take exactly one String and be static, because
    // invoke passes a null receiver.
    if (theClass != null) { method = findMethod(theClass, strings[3]); }
  }

  private Class findClass() {
    String c = strings[1];
    Class  d = null;

    try {
      d = Class.forName(c);
      return d;
    } catch (ClassNotFoundException ex) {
      Log.log(getClass().getName() + strings[0] + ex.getMessage(), Level.SEVERE);
      return null;
    }
  }

  private Method findMethod(Class theClass, String theMethodName) {
    Method e = null;

    try {
      // getDeclaredMethod only sees methods declared on this class itself, not inherited ones.
      e = theClass.getDeclaredMethod(theMethodName, new Class[] { String.class });
      return e;
    } catch (NoSuchMethodException ex) {
      Log.log(getClass().getName() + strings[2] + ex.getMessage(), Level.SEVERE);
      return null;
    }
  }

  public Boolean invoke(String param) {
    int     mode   = FlowState.mode;
    Boolean result = false;

    if (method != null) {
      try {
        // The only way to get true is for this call to complete without an exception.
        method.invoke(null, param);
        return true;
      } catch (IllegalAccessException ex) {
        Log.log(getClass().getName() + strings[4] + ex.getMessage(), Level.SEVERE);

        return result;
      } catch (InvocationTargetException ex) {
        Log.log(getClass().getName() + strings[4] + ex.getMessage(), Level.SEVERE);

        // FlowState.mode is read once when invoke starts. If it is 0, the method returns false at
        // once. Otherwise AppContext.stateFlag is flipped and control falls through to the final
        // log.
        if (mode == 0) { return result; }

        AppContext.stateFlag = !AppContext.stateFlag;
      }
    }

    Log.log(getClass().getName() + strings[5], Level.SEVERE);

    return result;
  }

  // Restores a masked string literal by XORing each character with a five-step key.
  private static String decode(String s) {
    char[] ac = s.toCharArray();
    int    n  = 0;

    if (ac.length == 0) return ""; // the hidden string is blank: nothing to decode

    do {
      int key;

      // The key is chosen by position modulo 5, so positions 0 and 5 both use key 112, and
      // position 6 uses 39.
      switch (n % 5) {
        case 0:
          key = 112;
          break;

        case 1:
          key = 39;
          break;

        case 2:
          key = 95;
          break;

        case 3:
          key = 58;
          break;

        default:
          key = 89;
          break;
      }

      ac[n] = (char) (ac[n] ^ key);
      n++;
    } while (n < ac.length);

    // XOR undoes itself, so running the same key sequence twice gives back the input. The result
    // is interned.
    return new String(ac).intern();
  }

} // End of file
