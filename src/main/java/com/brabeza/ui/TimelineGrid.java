/*
 * Draws, in a fixed grey, two parallel lines that bound the label band; setOrigin, setLength and
 * setLabelWidth place them before draw.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Point;

// The axis band of the timeline: the two edges of the date-label band along the time axis.
public class TimelineGrid {
    private static final Color LINE = new Color(100, 100, 100);

    private float labelWidth;
    private float length;
    private Point origin = new Point();

    public void setLabelWidth(float labelWidth) {
        this.labelWidth = labelWidth;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setOrigin(Point origin) {
        // Copies the point, so later changes to the caller's Point do not move the grid.
        this.origin = new Point(origin);
    }

    public void draw(DrawList painter, Orientation orientation) {
        painter.addColor(false, LINE);
        if (orientation == Orientation.LANDSCAPE) {
            // Landscape example: origin (10, 20), length 300 and label width 15 give lines from
            // (10, 20) to (310, 20) and from (10, 35) to (310, 35).
            painter.addOval(false, origin.x, origin.y, origin.x + length, origin.y);
            painter.addOval(false, origin.x, origin.y + labelWidth, origin.x + length, origin.y + labelWidth);
        } else {
            painter.addOval(false, origin.x, origin.y, origin.x, origin.y + length);
            painter.addOval(false, origin.x + labelWidth, origin.y, origin.x + labelWidth, origin.y + length);
        }
    }
}
