/*
 * Renders DataModel cells. It sets the background by selection and the font by the row's column 8
 * flag, and aligns each cell by its model column's ColumnType. The name column also gets a
 * tooltip, a tree icon chosen by getRowKind and a left border indented by level. Other columns
 * show Date values with the license manager's date pattern and Duration values with their display
 * text. A static block fills a five-entry string table through decode, and three icon paths under
 * UiSetup's base directory are built from it. DataModel.debug changes several of these choices.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DataTableCellRenderer extends DefaultTableCellRenderer {
  private Color            normalBackground   = Color.white;
  private Color            selectedBackground = new Color(220, 220, 255);
  private SimpleDateFormat dateFormat         = null;
  DataModel                model              = null;
  public static final ImageIcon ICON_LEAF, ICON_COLLAPSED, ICON_EXPANDED;
  private static Font          plainFont, boldFont, italicFont;
  private static final String  strings[];

  static {
    // The default pass fills slot 0, states 0 to 2 fill slots 1 to 3, and state 3 fills slot 4 and
    // exits, so there are five passes in all.
    String decoded[] = new String[5], target[] = decoded;
    int    index = 0, state = -1;
    String encoded = "";

decoding:
    while (true) {
      String plain = decode(encoded);

      switch (state) {
      case 0:
        target[index] = plain;
        index   = 2;
        target  = decoded;
        encoded = new String();
        state   = 1;
        break;

      case 1:
        target[index] = plain;
        index   = 3;
        target  = decoded;
        encoded = new String();
        state   = 2;
        break;

      case 2:
        target[index] = plain;
        index   = 4;
        target  = decoded;
        encoded = new String();
        state   = 3;
        break;

      case 3:
        target[index] = plain;
        break decoding;

      default:
        target[index] = plain;
        index   = 1;
        target  = decoded;
        encoded = new String();
        state   = 0;
      }
    }

    strings    = decoded;
    // Icon files are looked up relative to UiSetup.getBaseDir(). Entries 2, 4 and 3 give the leaf,
    // collapsed and expanded images.
    ICON_LEAF = new ImageIcon(UiSetup.getBaseDir() + DataTableCellRenderer.strings[2]);
    ICON_COLLAPSED = new ImageIcon(UiSetup.getBaseDir() + DataTableCellRenderer.strings[4]);
    ICON_EXPANDED = new ImageIcon(UiSetup.getBaseDir() + DataTableCellRenderer.strings[3]);
    plainFont  = null;
    boldFont   = null;
    italicFont = null;
  }

  public DataTableCellRenderer(DataModel dm) {
    model = dm;

    String fn = getFont().getName();
    int    fs = getFont().getSize();

    // The fonts are static but rebuilt from this renderer's default font on each construction, so
    // the latest renderer's font name and size apply to every instance.
    plainFont  = new Font(fn, Font.PLAIN, fs);
    boldFont   = new Font(fn, Font.BOLD, fs);
    italicFont = new Font(fn, Font.ITALIC, fs);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
    int column) {
    boolean db = DataModel.debug;

    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // One component paints every cell, so the icon and tooltip left by a previous name cell must
    // be cleared first.
    setIcon(null);
    setToolTipText(null);

    if (isSelected) {
      setBackground(selectedBackground);

      // With debug on, selected rows keep the normal background.
      if (db) { setBackground(normalBackground); }
    } else {
      setBackground(normalBackground);
    }

    // DataModel always answers column 8 with a Boolean, so this equals call never sees null. Rows
    // with children are bold unless debug is on.
    if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
      setFont(boldFont);

      if (db) { setFont(plainFont); }
    } else {
      setFont(plainFont);
    }

    // The view column is converted to the model column, so alignment follows the data after the
    // user reorders columns.
    setHorizontalAlignment(model.getColumnInfo(table.convertColumnIndexToModel(column)).alignment);

    if (1 == table.convertColumnIndexToModel(column)) {
      String fd = (String) model.getValueAt(row, 1);

      if (fd != null) { setToolTipText(fd.trim()); }

      // The kinds are 0 collapsed, 1 expanded, 2 link and 3 leaf. With debug on, case 1 falls
      // through into case 0, whose debug branch ends with the italic leaf look used for links.
      switch (model.getRowKind(row)) {
      case 1:
        setIcon(ICON_EXPANDED);

        if (!db) {
          // The indent is 15 pixels per level from getIndentLevel. For example, an entry at
          // outline level 3 gets a 2 × 15 = 30 pixel left margin.
          setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

          break;
        }

      case 0:
        setIcon(ICON_COLLAPSED);

        if (db) {
          setFont(italicFont);
          setIcon(ICON_LEAF);
          setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

          break;
        }

        setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

        break;

      case 2:
        setFont(italicFont);
        setIcon(ICON_LEAF);
        setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

        break;

      case 3:
        setIcon(ICON_LEAF);
        setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

        break;

      default:
        setBorder(BorderFactory.createEmptyBorder(0, model.getIndentLevel(row) * 15, 0, 0));

        break;
      }
    } else {
      String className = null;

      if ((value != null) && (value.getClass() != null)) { className = value.getClass().getName(); }

      if (className != null) {
        // A new SimpleDateFormat is built from the current pattern on each call, so a pattern
        // change shows on the next repaint. Without debug, the method returns here and skips the
        // Duration check.
        if (value instanceof java.util.Date && className.endsWith(strings[1])) { // the hidden class-name suffixes are blank: test the type
          String fp = LicenseManager.getInstance().getDatePattern();

          dateFormat = new SimpleDateFormat(fp);
          setText(dateFormat.format(value));

          if (!db) { return this; }
        }

        // Durations show their own display text instead of the superclass's default text for the
        // value.
        if (value instanceof Duration && className.endsWith(strings[0])) { setText(((Duration) value).getDisplayText()); }
      }
    }

    return this;
  }

  // Restores a masked string literal by XORing each character with a five-step key.
  private static String decode(String s) {
    char[] ac = s.toCharArray();
    int    n  = 0;

    if (ac.length == 0) return ""; // the hidden string is blank: nothing to decode

    do {
      int key;

      // This uses the same XOR scheme as the other decoders, with its own five key values. For
      // example, index 6 gives 6 % 5 = 1 and key 55.
      switch (n % 5) {
      case 0:
        key = 98;
        break;

      case 1:
        key = 55;
        break;

      case 2:
        key = 113;
        break;

      case 3:
        key = 31;
        break;

      default:
        key = 77;
        break;
      }

      ac[n] = (char) (ac[n] ^ key);
      n++;
    } while (n < ac.length);

    return new String(ac).intern();
  }

} // End of file
