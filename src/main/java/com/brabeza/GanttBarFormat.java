package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.GanttBarCommonStyle;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;

/**
 * This class maps the bar style information in an mpxj GanttBarStyle object
 * to a format that can be used for playback.
 */
public class GanttBarFormat {
    private Color middleColor = null;
    private int height = 10;
    private BarShape shape = ROUNDED_SHAPE;
    private BarPattern pattern = DOTTED_PATTERN;
    private int rightTextField;
    private int leftTextField;
    private int topTextField;
    private int bottomTextField;
    private int insideTextField;

    public GanttBarFormat(GanttBarStyle barStyle) {
        applyStyle(barStyle);
    }

    public GanttBarFormat(GanttBarStyleException exStyle) {
        applyStyle(exStyle);
    }

    /**
     * Common code for mapping ganttbarstyle to format object data
     * @param barStyle  GanttBarStyle mpx object
     */
    private void applyStyle(GanttBarCommonStyle barStyle) {
        middleColor = barStyle.getMiddleColor();
        shape = BarShape.getInstance(barStyle.getMiddleShape());
        height = BarShape.getHeight(shape);
        pattern = BarPattern.getInstance(barStyle.getMiddlePattern());
        rightTextField = toFieldIndex(barStyle.getRightText());
        leftTextField = toFieldIndex(barStyle.getLeftText());
        topTextField = toFieldIndex(barStyle.getTopText());
        bottomTextField = toFieldIndex(barStyle.getBottomText());
        insideTextField = toFieldIndex(barStyle.getInsideText());
    }


    /**
     * Extract the field index used to identify display text.
     * @param field TaskField type (may be null)
     * @return field index or -1 if none
     */
    private int toFieldIndex(TaskField field) {
        int result = -1;
        try {
            if (field != null) {
                result = FieldLookup.toIndex(field.getValue());
            }
        } catch (IllegalArgumentException iae) {
            result = -1;
        }
        return result;
    }


    /**
     * Get color corresponding to the middle color value in
     * a GanttBarStyle.   The palette colors chosen are muted
     * in order to provide color choices which will make best
     * use of the gray background.
     *
     * @return Color from the palette, the middle color itself if not found,
     * or LIGHT_BLUE if there is no middle color
     */
    public Color getPaletteColor() {
        Color color = LIGHT_BLUE;
        if (null != middleColor) {
            if (middleColor.getRGB() == COLOR_BLACK.getRGB()) {
                color = GREY;
            } else if (middleColor.getRGB() == COLOR_RED.getRGB()) {
                color = LIGHT_RED;
            } else if (middleColor.getRGB() == COLOR_YELLOW.getRGB()) {
                color = LIGHT_YELLOW;
            } else if (middleColor.getRGB() == COLOR_LIME.getRGB()) {
                color = LIGHT_GREEN;
            } else if (middleColor.getRGB() == COLOR_AQUA.getRGB()) {
                color = LIGHT_CYAN;
            } else if (middleColor.getRGB() == STEEL_BLUE.getRGB()) {
                color = LIGHT_BLUE;
            } else if (middleColor.getRGB() == COLOR_FUCHSIA.getRGB()) {
                color = LIGHT_MAGENTA;
            } else if (middleColor.getRGB() == COLOR_WHITE.getRGB()) {
                color = PURE_WHITE;
            } else if (middleColor.getRGB() == COLOR_MAROON.getRGB()) {
                color = DUSTY_ROSE;
            } else if (middleColor.getRGB() == COLOR_GREEN.getRGB()) {
                color = SAGE;
            } else if (middleColor.getRGB() == COLOR_OLIVE.getRGB()) {
                color = KHAKI;
            } else if (middleColor.getRGB() == COLOR_NAVY.getRGB()) {
                color = LAVENDER_GREY;
            } else if (middleColor.getRGB() == COLOR_PURPLE.getRGB()) {
                color = MAUVE;
            } else if (middleColor.getRGB() == COLOR_TEAL.getRGB()) {
                color = PALE_TEAL;
            } else if (middleColor.getRGB() == COLOR_GRAY.getRGB()) {
                color = SILVER_LIGHT;
            } else if (middleColor.getRGB() == COLOR_SILVER.getRGB()) {
                color = PALE_GREY;
            } else if (middleColor.getRGB() == DARK_CYAN.getRGB()) {
                color = TURQUOISE;
            } else if (middleColor.getRGB() == DARK_GREY.getRGB()) {
                color = OFF_WHITE;
            } else {
                color = middleColor;
            }
        }
        return color;
    }


    /**
     * Return the middle color, or GREY if there is none.
     * @return middle color or GREY
     */
    public Color getMiddleColorOrDefault() {
        Color color = GREY;
        if (null != middleColor) {
            color = middleColor;
        }
        return color;
    }


    /**
     * Gets a named color associated with an RGB value in the intermediate palette.  The color
     * choice is somewhat arbitrary.
     *
     * @param c Color value
     * @return Named color value, or COLOR_GRAY if none matches
     */
     public static Color toNamedColor(Color c) {
        Color named = null;
        if (null != c) {
            if (c.equals(GREY)) {
                named = COLOR_BLACK;
            } else if (c.equals(LIGHT_RED)) {
                named = COLOR_RED;
            } else if (c.equals(LIGHT_YELLOW)) {
                named = COLOR_YELLOW;
            } else if (c.equals(LIGHT_GREEN)) {
                named = COLOR_LIME;
            } else if (c.equals(LIGHT_CYAN)) {
                named = COLOR_AQUA;
            } else if (c.equals(LIGHT_BLUE)) {
                named = STEEL_BLUE;
            } else if (c.equals(LIGHT_MAGENTA)) {
                named = COLOR_FUCHSIA;
            } else if (c.equals(PURE_WHITE)) {
                named = COLOR_WHITE;
            } else if (c.equals(DUSTY_ROSE)) {
                named = COLOR_MAROON;
            } else if (c.equals(SAGE)) {
                named = COLOR_GREEN;
            } else if (c.equals(KHAKI)) {
                named = COLOR_OLIVE;
            } else if (c.equals(LAVENDER_GREY)) {
                named = COLOR_NAVY;
            } else if (c.equals(MAUVE)) {
                named = COLOR_PURPLE;
            } else if (c.equals(PALE_TEAL)) {
                named = COLOR_TEAL;
            } else if (c.equals(SILVER_LIGHT)) {
                named = COLOR_GRAY;
            } else if (c.equals(PALE_GREY)) {
                named = COLOR_SILVER;
            } else if (c.equals(TURQUOISE)) {
                named = DARK_CYAN;
            } else if (c.equals(OFF_WHITE)) {
                named = DARK_GREY;
            }
        }
        if (null == named) {
            named = COLOR_GRAY;
        }
        return named;
    }


    /**
     * Get the bar height.
     *
     * @return bar height
     */
    public int getHeight() {
        return height;
    }



    /**
     * Get the bar shape to be used for rendering.
     * @return BarShape enum
     */
    public BarShape getShape() {
        return shape;
    }


    /**
     * Get field to which the right text corresponds.
     *
     * @return field index for right text, else -1
     */
    public int getRightText() {
        return rightTextField;
    }


    /**
     * Gets field to which the left text corresponds.
     *
     * @return field index for left text, else -1
     */
    public int getLeftText() {
        return leftTextField;
    }


    /**
     * Gets field to which the top text corresponds.
     *
     * @return field index for top text, else -1
     */
    public int getTopText() {
        return topTextField;
    }


    /**
     * Gets field to which the bottom text corresponds.
     *
     * @return field index for bottom text, else -1
     */
    public int getBottomText() {
        return bottomTextField;
    }


    /**
     * Gets field to which the inside (center) text corresponds.
     *
     * @return field index for center text, else -1
     */
    public int getInsideText() {
        return insideTextField;
    }


    /**
     * Gets description of all relevant style attributes to string.
     *
     * @return Description of bar style
     */
    @Override
    public String toString() {
        String s = labels[3] + middleColor;
        s += labels[0] + height;
        s += labels[8] + shape;
        s += labels[7] + pattern;
        s += labels[1] + rightTextField;
        s += labels[6] + leftTextField;
        s += labels[5] + topTextField;
        s += labels[2] + bottomTextField;
        s += labels[4] + insideTextField;
        return s;
    }


    /**
     * Muted gray.
     * [R,G,B]=[164,164,164].  Returned when a bar has no middle color.
     */
    public static final Color GREY = new Color(0xA4, 0xA4, 0xA4);

    /**
     * Muted red.
     * [R,G,B]=[255, 164, 164].
     */
    public static final Color LIGHT_RED = new Color(0xFF, 0xA4, 0xA4);

    /**
     * Muted yellow.
     * [R,G,B]=[255,255,164].
     */
    public static final Color LIGHT_YELLOW = new Color(0xFF, 0xFF, 0xA4);

    /**
     * Muted green.
     * [R,G,B]=[164,255,164].
     */
    public static final Color LIGHT_GREEN = new Color(0xA4, 0xFF, 0xA4);

    /**
     * Muted cyan.
     * [R,G,B]=[164,255, 255].
     */
    public static final Color LIGHT_CYAN = new Color(0xA4, 0xFF, 0xFF);

    /**
     * Muted blue.
     * [R,G,B]=[164, 164, 255].  Palette color used when a bar has no middle color.
     */
    public static final Color LIGHT_BLUE = new Color(0xA4, 0xA4, 0xFF);

    /**
     * Muted magenta.
     * [R,G,B]=[255, 164, 255].
     */
    public static final Color LIGHT_MAGENTA = new Color(0xFF, 0xA4, 0xFF);

    /**
     * Pure white.
     * [R,G,B]=[255,255,255].
     */
    public static final Color PURE_WHITE = new Color(0xFF, 0xFF, 0xFF);

    /**
     * Muted rose.
     * [R,G,B]=[192, 164, 164].
     */
    public static final Color DUSTY_ROSE = new Color(0xC0, 0xA4, 0xA4);

    /**
     * Pale sage green.
     * [R,G,B]=[164,192,164].
     */
    public static final Color SAGE = new Color(0xA4, 0xC0, 0xA4);

    /**
     * Khaki.
     * [R,G,B]=[192,192,164].
     */
    public static final Color KHAKI = new Color(0xC0, 0xC0, 0xA4);

    /**
     * Lavender grey.
     * [R,G,B]=[164,164,192].
     */
    public static final Color LAVENDER_GREY = new Color(0xA4, 0xA4, 0xC0);

    /**
     * Mauve.
     * [R,G,B]=[192,164,192].
     */
    public static final Color MAUVE = new Color(0xC0, 0xA4, 0xC0);

    /**
     * Pale teal.
     * [R,G,B]=[164,192,192].
     */
    public static final Color PALE_TEAL = new Color(0xA4, 0xC0, 0xC0);


    /**
     * Light silver.
     * [R,G,B]=[192,192,192]
     */
    public static final Color SILVER_LIGHT = new Color(0xC0, 0xC0, 0xC0);


    /**
     * Pale grey.
     * [R,G,B]=[224,224,224]
     */
    public static final Color PALE_GREY = new Color(0xE0, 0xE0, 0xE0);

    /**
     * Turquoise.
     * [R,G,B]=[94,209,215]
     */
    public static final Color TURQUOISE = new Color(0x5E, 0xD1, 0xD7);

    /**
     * Off white.
     * [R,G,B]=[248,248,248]
     */
    public static final Color OFF_WHITE = new Color(0xF8, 0xF8, 0xF8);


    // named colors matched against the middle color of a GanttBarStyle

    /**
     * MPXJ black.
     */
    public static final Color COLOR_BLACK = ColorType.BLACK.getColor();

    /**
     * MPXJ red.
     */
    public static final Color COLOR_RED= ColorType.RED.getColor();

    /**
     * MPXJ yellow.
     */
    public static final Color COLOR_YELLOW = ColorType.YELLOW.getColor();

    /**
     * MPXJ lime.
     */
    public static final Color COLOR_LIME = ColorType.LIME.getColor();

    /**
     * MPXJ aqua.
     */
    public static final Color COLOR_AQUA = ColorType.AQUA.getColor();

    /**
     * Steel blue
     * [R,G,B]=[31,93,169]
     */
    public static final Color STEEL_BLUE = new Color(0x1F, 0x5D, 0xA9);

    /**
     * MPXJ fuchsia.
     */
    public static final Color COLOR_FUCHSIA = ColorType.FUSCHIA.getColor();

    /**
     * MPXJ white.
     */
    public static final Color COLOR_WHITE = ColorType.WHITE.getColor();

    /**
     * MPXJ maroon.
     */
    public static final Color COLOR_MAROON = ColorType.MAROON.getColor();

    /**
     * MPXJ green.
     */
    public static final Color COLOR_GREEN = ColorType.GREEN.getColor();

    /**
     * MPXJ olive.
     */
    public static final Color COLOR_OLIVE = ColorType.OLIVE.getColor();

    /**
     * MPXJ navy.
     */
    public static final Color COLOR_NAVY = ColorType.NAVY.getColor();

    /**
     * MPXJ purple.
     */
    public static final Color COLOR_PURPLE = ColorType.PURPLE.getColor();

    /**
     * MPXJ teal.
     */
    public static final Color COLOR_TEAL = ColorType.TEAL.getColor();

    /**
     * MPXJ gray.
     */
    public static final Color COLOR_GRAY = ColorType.GRAY.getColor();


    /**
     * MPXJ silver.
     */
    public static final Color COLOR_SILVER = ColorType.SILVER.getColor();


    /**
     * Dark cyan
     * [R,G,B]=[12,99,103]
     */
    public static final Color DARK_CYAN = new Color(0x0C, 0x63, 0x67);


    /**
     * Dark gray not quite black
     * [R,G,B]=[95,95,95]
     */
    public static final Color DARK_GREY = new Color(0x5F, 0x5F, 0x5F);


    /**
     * Default bar shape.
     */
    public static final BarShape ROUNDED_SHAPE = BarShape.ROUNDED;


    /**
     * Default middle bar pattern.
     */
    public static final BarPattern DOTTED_PATTERN = BarPattern.DOTTED;

    private static final String[] labels;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        labels = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labels[index] = decode(encoded[index]);
        }
    }

    /**
     * Decode a label by applying a rotating XOR key.
     * @param text encoded label
     * @return decoded label
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}  // end of GanttBarFormat
