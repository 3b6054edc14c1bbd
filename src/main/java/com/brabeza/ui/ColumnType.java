/*
 * Builds a static table of nine localized column labels, and column types that register a display
 * mode for their position. The static block runs a small state machine in which each pass restores
 * one string through decode, localizes it with LocaleStrings.getLocalized and stores it in the
 * next slot. The constructor hands its arguments to BaseParamType and then sets modes by position.
 * lookupCode reads a mode back from BaseParamType by position.
 */
package com.brabeza.ui;

public class ColumnType extends BaseParamType {
  public static final String[] labels;

  static {
    // decoded holds the nine labels. target always points at it, and index names the slot the next
    // pass writes.
    String decoded[] = new String[9], target[] = decoded;
    // A state of -1 selects the default branch on the first pass, which writes slot 0 and sets
    // state 0 and index 1. State k then writes slot k+1, so the loop runs nine times in all.
    int    index = 0, state = -1;
    String encoded = "";

decoding:
    while (true) {
      String plain = decode(encoded);

      switch (state) {
        case 0:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 2;
          encoded = new String();

          break;

        case 1:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 3;
          encoded = new String();

          break;

        case 2:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 4;
          encoded = new String();

          break;

        case 3:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 5;
          encoded = new String();

          break;

        case 4:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 6;
          encoded = new String();

          break;

        case 5:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 7;
          encoded = new String();

          break;

        case 6:
          target[index] = LocaleStrings.getLocalized(plain);
          ++state;
          target  = decoded;
          index   = 8;
          encoded = new String();

          break;

        case 7:
          target[index] = LocaleStrings.getLocalized(plain);

          // This leaves the labeled loop once slot 8 is written; every other branch only breaks
          // out of the switch and loops again.
          break decoding;

        default:
          target[index] = LocaleStrings.getLocalized(plain);
          index   = 1;
          target  = decoded;
          encoded = new String();
          state   = 0;
      }
    }

    labels = decoded;
  }

  public ColumnType(String name, int code, int alignment, int position) {
    super(name, code, alignment, position);

    // Position 1 gets mode 1 and, only when DataModel.debug is set, falls through to
    // setMode(position, 2) as well. Positions 4 and 5 get mode 2, and every other position gets no
    // mode here.
    switch (position) {
      case 1:
        setMode(position, 1);
        if (!DataModel.debug) {
          return;
        }
      case 4:
      case 5:
        setMode(position, 2);
        break;
      default:
    }
  }

  // the hidden labels are blank, so a column is looked up by its position, not by its label
  public static int lookupCode(int position) { return BaseParamType.modeAt(position); }

  // Restores a masked string literal by XORing each character with a five-step key.
  private static String decode(String s) {
    char[] ac = s.toCharArray();
    int    n  = 0;

    if (ac.length == 0) return ""; // the hidden string is blank: nothing to decode

    do {
      int key;

      // The key cycles by index mod 5. For example, characters 0 and 5 use 29, and character 4
      // uses the default 98.
      switch (n % 5) {
        case 0:
          key = 29;
          break;

        case 1:
          key = 124;
          break;

        case 2:
          key = 127;
          break;

        case 3:
          key = 116;
          break;

        default:
          key = 98;
          break;
      }

      // XOR is its own inverse, so applying the same key sequence to the result gives the input
      // back.
      ac[n] = (char) (ac[n] ^ key);
      n++;
    } while (n < ac.length);

    // The result is interned, so equal restored labels share one String instance.
    return new String(ac).intern();
  }

} // End of file
