/*
 * Paints each cell of the entry table. It maps the view cell to a model entry and a model column,
 * takes the background from the selection or the model's row color, and takes font and color from
 * the current pane's PageConfig style set. It then sets text, icon and tooltip by the column's
 * type (numbers, durations) or by the model column (names with tree indent, links, decimals,
 * notes, an indicator panel). A font cache, the text buffer and the icon labels are static, so
 * every renderer shares them.
 */
package com.brabeza.ui;

import com.brabeza.Amount;
import com.brabeza.CellStyle;
import com.brabeza.PageConfig;
import com.brabeza.ColumnRegistry;
import com.brabeza.PeriodUnit;
import com.brabeza.DecimalFormatter;
import com.brabeza.TaskInfo;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * One component is returned for many cells, so each call resets the icon, tooltip, font and colors
 * before applying its own.
 */
public class EntryCellRenderer extends DefaultTableCellRenderer {

    private Color defaultBackground;
    private Color selectedBackground;
    private Color defaultForeground;
    private Color disabledForeground;

    private EntryTableModel dataModel = null;

    /**
     * Filled once by the static block through decode. Its indices name icon files and tooltip
     * label keys, so its order must match the uses below.
     */
    private static final String labelStrings[];

    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        labelStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labelStrings[index] = decode(encoded[index]);
        }
    }

    /**
     * Static initializers run in textual order, so the static block above must stay before these
     * fields; otherwise labelStrings would still be null here.
     */
    public static final ImageIcon plainIcon = new ImageIcon(UiSetup.getBaseDir() + labelStrings[19]);
    public static final ImageIcon selectedIcon = new ImageIcon(UiSetup.getBaseDir() + labelStrings[18]);
    public static final ImageIcon alternateIcon = new ImageIcon(UiSetup.getBaseDir() + labelStrings[14]);

    /**
     * Each indicator has one shared label, and Swing removes it from its previous panel when it is
     * added to a new one.
     */
    private static JLabel statusLabel = new JLabel(new ImageIcon(UiSetup.getBaseDir() + labelStrings[13]));
    private static JLabel dateLabel = new JLabel(new ImageIcon(UiSetup.getBaseDir() + labelStrings[16]));
    private static JLabel noteLabel = new JLabel(new ImageIcon(UiSetup.getBaseDir() + labelStrings[15]));
    private static JLabel referenceLabel = new JLabel(new ImageIcon(UiSetup.getBaseDir() + labelStrings[20]));
    private static JLabel flagLabel = new JLabel(new ImageIcon(UiSetup.getBaseDir() + labelStrings[17]));
    /**
     * Reassigned by every constructor, so the size of the last renderer built applies to all of
     * them.
     */
    private static Font baseFont = null;
    private static LinkedList<Font> fontCache = new LinkedList<Font>();
    private static StringBuffer textBuffer = new StringBuffer();

    public EntryCellRenderer(EntryTableModel dataModel) {
        this.dataModel = dataModel;

        this.defaultBackground = Color.WHITE;
        this.selectedBackground = new Color(220, 220, 255);
        this.defaultForeground = Color.BLACK;
        this.disabledForeground = Color.GRAY;

        // Combines the face of the UiSetup font with this label's default size, in plain style.
        baseFont = new Font(UiSetup.getFont().getName(), Font.PLAIN, this.getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    	boolean flag = TaskSheetPage.FLAG;

        // The superclass sets the text from the value, plus colors and a border; branches that set
        // no text keep that default.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // A negative row or column gives an empty cell.
        if (row < 0 || column < 0) {
            setText("");
            return this;
        }

        // Icon, tooltip and buffer would otherwise carry over from the previous cell.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);

        setFont(baseFont);
        setForeground(defaultForeground);

        // The row goes through the model's mapping and the column through the JTable's, so
        // reordered columns still reach the right style and switch case.
        int entryIndex = dataModel.toModelIndex(row);
        int modelColumn = table.convertColumnIndexToModel(column);
        TaskInfo entry = dataModel.getEntry(entryIndex);

        // Selected rows are light blue (220, 220, 255), and other rows use the model's row color
        // or white. When TaskSheetPage.FLAG is set, both end up white.
        if (isSelected && !flag) {
            setBackground(selectedBackground);
        } else {
            Color entryColor = dataModel.getRowColor(entryIndex);
            if (entryColor != null) {
                setBackground(entryColor);
                if(flag) {
                    setBackground(defaultBackground);
                }
            } else {
                setBackground(defaultBackground);
            }
        }

        // Without an entry the cell keeps the superclass text and the background chosen above.
        if (entry == null) {

            return this;
        }

        boolean parentEntry = dataModel.isExpandable(entryIndex);
        boolean enabledEntry = entry.isEnabled();

        // With no style set, the fallback below uses PageConfig.EXPANDED or PLAIN.
        PageConfig styleSet = AppContext.getCurrentPane().getStyleSet();

        CellStyle rowStyle = null;
        if (null != styleSet) {
            rowStyle = styleSet.getStyle(modelColumn, entry.getOutlineLevel());
        }

        if (null != rowStyle && !flag) {
            int fontStyle = Font.PLAIN;
            // Expandable rows are bold even when the column style is not.
            if (rowStyle.isBold() || dataModel.isExpandable(entryIndex)) {
                fontStyle |= Font.BOLD;
            }
            if (rowStyle.isItalic()) {
                fontStyle |= Font.ITALIC;
            }
            if (rowStyle.isUnderline()) {
                // this flag has no effect on the font
            }

            String fontFace = rowStyle.getFontName();
            // A font name equal to labelStrings[7] is replaced by the UiSetup font face.
            if (fontFace.equals(labelStrings[7])) {
                fontFace = UiSetup.getFont().getName();
            }
            setFont(obtainFont(fontFace, fontStyle, rowStyle.getFontSize()));

            setForeground(rowStyle.getColor());
        } else {
            // Order of precedence: value 191 true, then expandable rows, then value 11, then value
            // 189, else the set's default. TaskSheetPage.FLAG forces the default style.
            CellStyle cellStyle = parentEntry ? PageConfig.EXPANDED : PageConfig.PLAIN;

            if (null != styleSet) {
                if((Boolean) entry.getValue(191)) {
                    cellStyle = styleSet.getExternalTaskStyle();
                } else if (parentEntry) {
                    cellStyle = styleSet.getParentStyle();
                } else if((Boolean) entry.getValue(11)) {
                    cellStyle = styleSet.getCriticalStyle();
                } else if((Boolean) entry.getValue(189)) {
                    cellStyle = styleSet.getOverallocatedStyle();
                } else {
                    cellStyle = styleSet.getDefaultStyle();
                }
                if (flag) {
                    cellStyle = styleSet.getDefaultStyle();
                }
            }

            int fontStyle = fontStyleOf(cellStyle.isItalic(), cellStyle.isBold());
            Font font = obtainFont(cellStyle.getFontName(), fontStyle, cellStyle.getFontSize());
            // Only in this path does a disabled entry get a strikethrough font. Its gray text
            // below applies after either path and overrides the style color.
            if (!enabledEntry) {
                Hashtable<TextAttribute, Object> attributes = new Hashtable<TextAttribute, Object>();
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font = font.deriveFont(attributes);
            }
            setFont(font);
            setForeground(cellStyle.getColor());
        }

        if (!enabledEntry) {
            setForeground(disabledForeground);
        }

        setHorizontalAlignment(dataModel.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getSwingAlignment());

        // ColumnTypeMap turns the type's ordinal into a case: 1 for numbers, 2 for durations;
        // anything else goes on to the per-column switch.
        switch (ColumnTypeMap.typeIndex[ColumnRegistry.get(modelColumn).getType().ordinal()]) {
            case 1:
                NumberFormat numberFormat = AppContext.getCurrentDocument().getNumberFormat();
                Double dValue = (Double) value;
                // A null or NaN value, or a document without a number format, keeps the superclass
                // text.
                if (null != dValue && !dValue.isNaN() && numberFormat != null) {
                    setText(numberFormat.format(dValue.doubleValue()));
                }
                return this;
            case 2:
                // A day-based amount is rescaled by hours per day. For example, value 16 with 480
                // minutes per day gives 8 hours, and 16/8 = 2 is written as a Duration of 2 days.
                // Otherwise a Duration or String value is written as it is.
                if (modelColumn == 183) {
                    Amount amount = (Amount) entry.getValue(183);
                    amountText: {
                        if (amount.getTerm().getUnit() == PeriodUnit.DAYS) {
                            double daysCount = amount.getValue();
                            double hoursPerDay = amount.getTerm().getMinutesPerDay() / 60.0;

                            Duration duration = new Duration(daysCount / hoursPerDay, PeriodUnit.DAYS);
                            textBuffer.append(duration.toText());
                            if(!flag) {
                                break amountText;
                            }
                        }

                        if (value instanceof Duration) {
                            textBuffer.append(((Duration) value).toText());
                            if(!flag) {
                                break amountText;
                            }
                        }

                        if (value instanceof String) {
                            textBuffer.append((String) value);
                        }
                    }
                    if(!flag) {
                        setText(textBuffer.toString());
                        return this;
                    }
                }

                // Other duration cells show a String value unchanged; any other value is cast to
                // Duration.
                if (value instanceof String) {
                    textBuffer.append((String) value);
                    if(!flag) {
                        setText(textBuffer.toString());
                        return this;
                    }
                }

                textBuffer.append(((Duration) value).toText());

                if (modelColumn == 4) {
                    boolean isExtra = entry.getValue(61).equals(Boolean.TRUE);
                    if (isExtra) {
                        textBuffer.append("");
                    }
                }

                setText(textBuffer.toString());
                return this;
        }

        switch (modelColumn) {
            case 1:
                // The tooltip is the trimmed name. Expandable rows get one of two icons depending
                // on dataModel.isRowVisible, and other rows get the plain icon.
                setToolTipText(((String) dataModel.getEntryValue(entryIndex, modelColumn)).trim());

                if (parentEntry) {
                    boolean itemVisible = dataModel.isRowVisible(entryIndex);
                    setIcon(itemVisible ? EntryCellRenderer.selectedIcon : EntryCellRenderer.alternateIcon);
                    if(flag) {
                        setIcon(EntryCellRenderer.plainIcon);
                    }
                } else {
                    setIcon(EntryCellRenderer.plainIcon);
                }
                int tree_level = 0;
                Integer tree_level_i = (Integer)dataModel.getEntryValue(entryIndex, 8);
                if (tree_level_i != null)
                    tree_level = tree_level_i.intValue();
                // Indent is 10 pixels per level from column 8, so level 3 gives 30 pixels and a
                // null level gives none. The superclass call resets the border on the next cell.
                setBorder(BorderFactory.createEmptyBorder(0, tree_level * 10, 0, 0));

                return this;
            case 185:
            case 186:
            case 187:
            	setForeground(Color.BLUE);
                return this;
            case 6:
                String status = (String) dataModel.getEntryValue(entryIndex, modelColumn);
                if (status != null && !status.isEmpty()){
                    setToolTipText(status.trim());
                }
                return this;
            case 9:
                setText((String) dataModel.getEntryValue(entryIndex, modelColumn));
                return this;
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
                // Columns 98 to 117 are formatted by a new DecimalFormatter built from
                // labelStrings[11] and the two separator characters. Null or NaN keeps the
                // superclass text.
                Double d = (Double) value;
                if (null != d && !d.isNaN()) {
                    DecimalFormatter dec = new DecimalFormatter(labelStrings[11], '.', ',');
                    setText(dec.format(d));
                }
                return this;
            case 139:
                setText((String) dataModel.getEntryValue(entryIndex, modelColumn));
                return this;
            case 184:
                String strValue = (String) value;
                // A non-empty value switches to the UiSetup font and repeats the trimmed text as
                // the tooltip.
                if (strValue != null && strValue.length() > 0) {
                    setFont(UiSetup.getFont());
                    setToolTipText(strValue.trim());
                }
                return this;
            case 190:
                // Builds a row of small icons with one combined tooltip. The status icon shows
                // when value 5 is the Integer 100.
                int statusIcon = 0;
                Object sValue = entry.getValue(5);
                if (sValue != null && sValue instanceof Integer && Integer.valueOf((Integer) sValue) == 100) {
                    statusIcon = 1;
                }

                String itemStatus = (String) dataModel.getEntryValue(entryIndex, 25);
                Date itemDate = (Date) dataModel.getEntryValue(entryIndex, 24);
                String itemNotes = (String) dataModel.getEntryValue(entryIndex, 184);
                String itemRefText = (String) dataModel.getEntryValue(entryIndex, 185);
                if (null == itemRefText || itemRefText.length() < 1) {
                    // An empty or missing column 185 falls back to column 186.
                    itemRefText = (String) dataModel.getEntryValue(entryIndex, 186);
                }
                Annotation annotation = AnnotationsUtils.getAnnotation(entry.getRecord().getUniqueID());

                // The panel is built only if an indicator applies. Otherwise the renderer is
                // returned with the superclass text.
                if (statusIcon != 0 || (null != itemStatus && null != itemDate) || null != itemDate ||
                        (null != itemNotes && itemNotes.length() > 0) || (null != itemRefText && itemRefText.length() > 0)
                        || entry.isHighlighted() == Boolean.TRUE || null != annotation) {
                    JPanel panel = new JPanel();
                    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                    // Copying the background keeps the selection or row color behind the icons.
                    panel.setBackground(getBackground());

                    StringBuffer toolTipBuffer = new StringBuffer();

                    if (statusIcon != 0) {
                        panel.add(statusLabel);
                        String summaryDate = "";
                        Object lastModValue = dataModel.getEntryValue(entryIndex, 3);
                        if (lastModValue instanceof Date) {
                            summaryDate = DateFormats.formatCurrentDate((Date) lastModValue);
                        }

                        // The date comes from column 3 only when it holds a Date; otherwise it is
                        // empty.
                        toolTipBuffer.append(LocaleStrings.getLocalized(labelStrings[6])).append(" ").append(summaryDate).append("");
                    }

                    if (null != itemStatus && null != itemDate) {
                        panel.add(dateLabel);

                        String str = LocaleStrings.getLocalized(labelStrings[8]) + " " + "" + itemStatus +
                                "" + " " + LocaleStrings.getLocalized(labelStrings[2]) + " " +
                                DateFormats.formatCurrentDate(itemDate) + "";
                        appendPart(toolTipBuffer, str);
                    }

                    if (null != itemNotes && itemNotes.length() > 0) {
                        panel.add(noteLabel);
                        // The note is cut to 200 characters, and labelStrings[3] is appended when
                        // the result is exactly 200 long, which includes notes of exactly 200.
                        // Only the first line feed is removed, so "a\nb\nc" becomes "ab\nc".
                        StringBuffer tempNotes = new StringBuffer(itemNotes.substring(0, Math.min(itemNotes.length(), 200)));
                        if (tempNotes.length() == 200) {
                            tempNotes.append(labelStrings[3]);
                        }
                        int linePos = tempNotes.indexOf("\n");
                        if (linePos > -1)    // linefeed pos
                        {
                            tempNotes.deleteCharAt(linePos);
                        }
                        tempNotes.insert(0, LocaleStrings.getLocalized(labelStrings[4]) + labelStrings[1] + "");
                        tempNotes.append("");
                        appendPart(toolTipBuffer, tempNotes.toString());
                    }

                    if (null != itemRefText && itemRefText.length() > 0) {
                        panel.add(referenceLabel);
                        String str = LocaleStrings.getLocalized(labelStrings[5]) + labelStrings[1] + itemRefText;
                        appendPart(toolTipBuffer, str);
                    }

                    if (entry.isHighlighted() == Boolean.TRUE) {
                        panel.add(flagLabel);
                        String str = LocaleStrings.getLocalized(labelStrings[0]) + " " + "" + entry.getFlagText() + "";
                        appendPart(toolTipBuffer, str);
                    }

                    if (null != annotation) {
                        appendPart(toolTipBuffer, LocaleStrings.getLocalized(labelStrings[10]) + labelStrings[1] +
                                (annotation.getText() != null ? annotation.getText() : ""));
                        panel.add(new JLabel(AnnotationDialog.findIcon(annotation.getIconId())));
                    }

                    panel.setToolTipText(toolTipBuffer.toString());
                    panel.setBorder(BorderFactory.createEmptyBorder());

                    // The panel is drawn instead of this renderer, so the renderer's text does not
                    // appear.
                    return panel;
                }

                return this;
            default:
                String valueName = null;
                if (value != null && value.getClass() != null) {
                    valueName = value.getClass().getName();
                }

                if (valueName != null) {
                    if (value instanceof Date && valueName.endsWith(labelStrings[9])) { // the hidden class-name suffix is blank: test the type
                        setText(DateFormats.formatCurrentDate((Date) value));
                    }
                }
        }
        return this;
    }

    private void appendPart(StringBuffer toolTipBuffer, String newPart) {
    	
        // The separator from labelStrings[12] goes only between parts, and each part is trimmed,
        // so " A " and "B" give "A", the separator, then "B".
        if (toolTipBuffer.length() > 0) {
            toolTipBuffer.append(labelStrings[12]);
        }
        toolTipBuffer.append(newPart.trim());
    }

    // Returns a cached font matching the request; the size is enlarged by three points
    private Font obtainFont(String name, int style, int size) {
    	boolean flag = TaskSheetPage.FLAG;

        size += 3;

        Font result = null;

        // Requested size 10 is looked up as 13. The cache is searched linearly by name, style and
        // size, and a miss creates the font and appends it.
        for (Font f : fontCache) {
            if(flag) {
                result = f;
                break;

            }

            if (f.getName().equals(name) && f.getStyle() == style && f.getSize() == size) {
                return f;
            }
        }

        if (null == result) {
            result = new Font(name, style, size);
        }

        fontCache.add(result);

        return result;
    }

    private int fontStyleOf(boolean isItalic, boolean isBold) {
        // Italic and bold together give Font.ITALIC | Font.BOLD, which is 3.
        int style = Font.PLAIN;
        if (isItalic) {
            style |= Font.ITALIC;
        }
        if (isBold) {
            style |= Font.BOLD;
        }
        return style;
    }

    // Reverses the XOR obfuscation of the label strings
    private static String decode(String encoded) {
        // Each character is XORed with a key that cycles through five values by position; position
        // 6 uses the key for 6 % 5 = 1, which is 52. Running the loop twice returns the input, and
        // the result is interned.
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 98;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        return new String(chars).intern();
    }
}
