/*
 * Draws a six-sided diagram node whose outline spans left-37 to right+37, with its side points at
 * top+37. drawShape fills the hexagon directly on the Graphics, then queues labels, polygons,
 * ovals, colours and the outline on the inherited painter, and keeps the polygon it built for
 * hitTest. paintShape sets the inverted points and flag before it delegates to drawShape. hitTest
 * returns false until some draw has stored a polygon.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class ShapeButton extends ShapeBase {
    //~--- fields -------------------------------------------------------------

    private int firstLineOffset = 10;
    /**
     * Used only by the two-line label layout: the first line moves up by firstLineOffset (10) and
     * the second down by this value, measured from the single-line y of top+27.
     */
    private int secondLineOffset = 5;
    /**
     * Moves the label centre left: (180 - 20) / 2 gives x = left + 80 instead of left + 90.
     */
    private int textInset = 20;

//~--- fields -------------------------------------------------------------

    private static int extraWidth = 87;
    /**
     * With extraWidth 87 this is 267, wide enough for the hexagon, which spans x = 0 to 254 once
     * left is 37.
     */
    public static int WIDTH = 180 + extraWidth;
    public static int HEIGHT = 76;
    private boolean inverted = false;
    /**
     * Replaced on every drawShape call; while it is null, hitTest reports no hit.
     */
    private Polygon hitPolygon = null;
    public TooltipModel tooltip = null;

    private static final String[] TEXTS;

    static {
        // Literals are stored XOR-encoded with a rolling five-value key
        final int[] key = {51, 10, 96, 92, 95};
        String[] encoded = new String[]{"", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();

            for (int i = 0; i < chars.length; i++)
                chars[i] = (char) (chars[i] ^ key[i % 5]);

            decoded[n] = new String(chars).intern();
        }

        TEXTS = decoded;
    }


    //~--- constructors -------------------------------------------------------

    public ShapeButton(ShapeContext inState, TooltipModel inTooltip) {

        super(inState, inTooltip);

        setPreferredSize(new Dimension(WIDTH, HEIGHT));

        // left = 37 puts the leftmost vertex (left - 37) at x = 0, and right = 217 puts the
        // rightmost vertex at 254.
        left = 37;
        right = left + 180;

        bottom = top + 74;

    }


    //~--- get methods --------------------------------------------------------

    @Override
    public int getPreferredWidth() {
        return WIDTH;
    }

    @Override
    public int getPreferredHeight() {
        return HEIGHT;
    }


    //~--- methods ------------------------------------------------------------

    public void drawLabels(Graphics inG2d) {
        String text1 = "";
        String text2;

        String stateLabel = state.getLabel();

        FontMetrics fontMetrics = getFontMetrics(font);

        if (stateLabel != null) {
            // text1 is what fitText returns for a width of 135, and any remainder of the label
            // becomes text2.
            text1 = fitText(fontMetrics, inG2d, stateLabel, 220 - 85);

            if (ShapeBase.verbose == true)
                stateLabel = text1;
        } else
            stateLabel = "";

        // Relies on text1 being no longer than stateLabel. In verbose mode stateLabel was set to
        // text1, so text2 comes out empty.
        text2 = stateLabel.substring(text1.length(), stateLabel.length());

        // Drops the first character and keeps the second line shorter than text1. With text1 of 10
        // and text2 of 14 characters, text2 keeps characters 1 to 9.
        if (text2.length() > text1.length())
            text2 = text2.substring(1, text1.length());

        if (text2.length() == 0)
            painter.addLabel(true, text1, left + (180 - textInset) / 2, top + 37 - 10);

        // Two-line layout when the label wrapped
        if (text2.length() != 0 || ShapeBase.verbose == true) {
            painter.addLabel(true, text1, left + (180 - textInset) / 2, top + 37 - 10 - firstLineOffset);

            painter.addLabel(true, text2, left + (180 - textInset) / 2, top + 37 - 10 + secondLineOffset);
        }

        // The two value lines go at top + 52 and top + 72 in textColor, then black and the shape
        // font are restored for later queued items.
        painter.addColor(true, textColor);
        painter.addLabel(true, TEXTS[0] + state.getFirstValue(), left + 90, top + 37 + 15);
        painter.addLabel(true, TEXTS[1] + state.getSecondValue(), left + 90, top + 37 + 35);

        painter.addColor(true, Color.BLACK);
        painter.addFont(true, font);
    }

    @Override
    public void paintShape(Graphics inG2d) {
        final int OFFSET1 = 1;

        // Must be set before drawShape so it queues the second polygon and hit-tests against it.
        // The inverted points are the same hexagon moved down one pixel.
        inverted = true;

        invertedXPoints = new int[]{left, right, right + 37,
                        right, left, left - 37};

        invertedYPoints = new int[]{top + OFFSET1, top + OFFSET1, top + 37 + OFFSET1,
                        bottom + OFFSET1, bottom + OFFSET1, top + 37 + OFFSET1};

        drawShape(inG2d, fillColor, borderColor);
    }

    @Override
    public void drawShape(Graphics inG2d, Color inFillColor, Color inBorderColor) {
        final int LINES = 6;

        xPoints = new int[]{left, right, right + 37,
                        right, left, left - 37};

        yPoints = new int[]{top, top, top + 37,
                        bottom, bottom, top + 37};

        // the display list draws over the fill: the shape's fill colour lies under its lines and labels
        inG2d.setColor(inFillColor);
        inG2d.fillPolygon(xPoints, yPoints, LINES);

        // Labels are queued before the polygons, ovals and outline, so they come earlier in the
        // display list.
        drawLabels(inG2d);

        painter.addPolygon(true, xPoints, yPoints, LINES);

        // When inverted, this is replaced by the polygon one pixel lower, and hitTest uses that
        // one.
        hitPolygon = new Polygon(xPoints, yPoints, LINES);

        if (inverted == true) {
            painter.addPolygon(true, invertedXPoints, invertedYPoints, LINES);

            hitPolygon = new Polygon(invertedXPoints, invertedYPoints, LINES);
        }

        painter.addOval(true, left, top + 37, right, top + 37);

        painter.addOval(true, left, 20 + top + 37, right, 20 + top + 37);

        drawStatusMarks();

        painter.addColor(true, inBorderColor);
        painter.addPolyline(true, xPoints, yPoints, LINES);

        drawOutline();

        // In verbose mode every draw flips the shared repaint flag.
        if (ShapeBase.verbose == true)
            AppContext.repaintFlag = !AppContext.repaintFlag;
    }

    @Override
    public boolean hitTest(int inA, int inB) {
        if (hitPolygon == null)
            return false;

        // java.awt.Polygon copies the arrays, so transforming p leaves hitPolygon unchanged for
        // later tests.
        Polygon p = new Polygon(hitPolygon.xpoints, hitPolygon.ypoints, 6);

        // With verbose false, every x and y passes through transform. With verbose true, the loop
        // stops after the first x.
        for (int i = 0; i < p.xpoints.length; i++) {
            p.xpoints[i] = transform(p.xpoints[i]);

            if (ShapeBase.verbose == true)
                break;

            p.ypoints[i] = transform(p.ypoints[i]);

            if (ShapeBase.verbose == false && i > -1)
                continue;

            break;
        }

        return p.contains(inA, inB);
    }

    private void drawStatusMarks() {
        // At 100 percent, two ovals are queued with top and bottom swapped. Strictly between 0 and
        // 100, one oval is queued. At 0 or outside that range, none is queued.
        if (state.getPercent() == 100) {
            painter.addOval(true, left, top, right, bottom);

            painter.addOval(true, left, bottom, right, top);
        }

        if (state.getPercent() > 0 && state.getPercent() < 100)
            painter.addOval(true, left, top, right, bottom);
    }
}
