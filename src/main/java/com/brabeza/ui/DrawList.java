/*
 * Records drawing operations as a list of small op objects and replays them in order onto a
 * Graphics2D. Each add method wraps its arguments in one op, passing this list so the op can reach
 * the clip helpers, and puts the op at the front or back. draw walks the list and calls each op's
 * own draw. Color and font ops change the Graphics2D state for every op drawn after them, so list
 * order decides how later ops look. With clipping on, most ops first test their bounds against a
 * rectangular clip and skip drawing when they miss it.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Linked list of Drawable objects, each object representing a graphics
 * operation (arcs, circle, polygon, rectangle, etc.)
 */

@SuppressWarnings({"RedundantIfStatement", "UnusedDeclaration"})
public class DrawList extends LinkedList<Drawable> {

    // When false, both clip helpers return true, so every op draws whatever the clip is.
    public boolean clipping = false;

    // A null rectangle, or a clip that is not a Rectangle (including no clip at all, where getClip
    // returns null), counts as visible, so the op is drawn rather than lost.
    private boolean intersectsClipRect(Graphics2D g2, Rectangle r) {
        if (!clipping) return true;
        if (r == null) {
            return true;
        }
        Rectangle clipRect = null;
        if (g2.getClip() instanceof Rectangle) {
            clipRect = (Rectangle) g2.getClip();
            return (r.intersects(clipRect));
        }
        return true;
    }

    // Same test as intersectsClipRect but for any Shape; it has no null check, and each call site
    // in this class passes a shape it has just built or holds.
    private boolean intersectsClipShape(Graphics2D g2, Shape s) {
        if (!clipping) return true;
        Rectangle clipRect = null;
        if (g2.getClip() instanceof Rectangle) {
            clipRect = (Rectangle) g2.getClip();
            return (s.intersects(clipRect));
        }
        return true;
    }

    // Takes the min and max over the first n points; for (2,5), (8,1), (4,9) it gives Rectangle(2,
    // 1, 6, 8). n must not exceed either array's length, since the try covers only the Rectangle
    // construction.
    private Rectangle boundsOfPoints(int[] x, int[] y, int n) {
        boolean drawFlag = DrawFlags.drawFlag;

        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        // With n of 0 the extremes keep their start values and maxX - minX wraps to 1, giving a
        // 1x1 rectangle at Integer.MAX_VALUE.
        for (int i = 0; i < n; i++) {
            int x1 = x[i];
            int y1 = y[i];
            if (x1 < minX) {
                minX = x1;
            }
            if (x1 > maxX) {
                maxX = x1;
            }
            if (y1 < minY) {
                minY = y1;
            }
            if (y1 > maxY) {
                maxY = y1;
            }
            if (drawFlag) {
                break;
            }
        }
        try {
            return new Rectangle(minX, minY, maxX - minX, maxY - minY);
        } catch (Exception ex) {
            Log.debug(label);
            return null;
        }
    }

    // Pads the box by one pixel on every side. For (10,20) and (4,30) it yields Rectangle(3, 19,
    // 8, 12). The padding keeps horizontal or vertical lines at a nonzero size, since
    // Rectangle.intersects returns false for any rectangle with zero width or height.
    private Rectangle boundsOfCorners(int x1, int y1, int x2, int y2) {

        int minX = Math.min(x1, x2) - 1;
        int maxX = Math.max(x1, x2) + 1;
        int minY = Math.min(y1, y2) - 1;
        int maxY = Math.max(y1, y2) + 1;

        try {
            return new Rectangle(minX, minY, maxX - minX, maxY - minY);
        } catch (Exception ex) {
            Log.debug(label);
            return null;
        }
    }

    // addFirst puts the op ahead of every op already queued, so it is drawn first and ends up
    // beneath them. It also runs before any earlier color or font op, so it sees whatever state
    // the Graphics2D had at the start.
    public void addImage(boolean addFirst, Image img, float x, float y, ImageObserver observer) {
        ImageOp image = new ImageOp(this, img, x, y, observer);
        if (addFirst) {
            addFirst(image);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(image);
    }

    public void addText(boolean addFirst, String text, double x, double y, double angle, Font font, Double anchorX, Double anchorY) {
        TextOp s = new TextOp(this, text, x, y, angle, font, anchorX, anchorY);
        if (addFirst) {
            addFirst(s);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(s);
    }

    // Sets the color for every op after it in the list, until the next ColorOp; nothing restores
    // it after draw.
    public void addColor(boolean addFirst, Color color) {
        ColorOp c = new ColorOp(this, color);
        if (addFirst) {
            addFirst(c);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(c);
    }

    // Like addColor, the font stays set on the Graphics2D for all later ops, including LabelOp and
    // OutlineLabelOp, which take their metrics from the current font.
    public void addFont(boolean addFirst, Font font) {
        FontOp f = new FontOp(this, font);
        if (addFirst) {
            addFirst(f);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(f);

    }

    public void addPolygon(boolean addFirst, int[] x, int[] y, int n) {
        PolygonOp p = new PolygonOp(this, x, y, n);
        if (addFirst) {
            addFirst(p);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(p);
    }

    public void addPolyline(boolean addFirst, int[] x, int[] y, int n) {

        PolylineOp p = new PolylineOp(this, x, y, n);
        if (addFirst) {
            addFirst(p);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(p);
    }

    public void addRect(boolean addFirst, float x, float y, float w, float h) {
        RectOp r = new RectOp(this, x, y, w, h);
        if (addFirst) {
            addFirst(r);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(r);
    }

    public void addCircle(boolean addFirst, float x, float y, float r) {
        CircleOp c = new CircleOp(this, x, y, r);
        if (addFirst) {
            addFirst(c);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(c);
    }

    public void addRoundRect(boolean addFirst, float x, float y, float w, float h) {
        RoundRectOp r = new RoundRectOp(this, x, y, w, h);
        if (addFirst) {
            addFirst(r);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(r);
    }

    public void addArc(boolean addFirst, float x, float y, float w, float h, float startAngle, float arcAngle) {
        ArcOp a = new ArcOp(this, x, y, w, h, startAngle, arcAngle);
        if (addFirst) {
            addFirst(a);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(a);
    }

    public void addFilledArc(boolean addFirst, float x, float y, float w, float h, float startAngle, float arcAngle) {
        FilledArcOp a = new FilledArcOp(this, x, y, w, h, startAngle, arcAngle);
        if (addFirst) {
            addFirst(a);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(a);
    }

    public void addLabel(boolean addFirst, String s, float x, float y) {
        LabelOp l = new LabelOp(this, s, x, y);
        if (addFirst) {
            addFirst(l);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(l);
    }

    public void addLabelInShape(boolean addFirst, String s, float x, float y, Shape shape) {
        LabelOp l = new LabelOp(this, s, x, y, shape);
        if (addFirst) {
            addFirst(l);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(l);
    }

    public void addOutlineLabel(boolean addFirst, String s, float x, float y) {
        OutlineLabelOp l = new OutlineLabelOp(this, s, x, y);
        if (addFirst) {
            addFirst(l);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(l);
    }

    public void addOval(boolean addFirst, float x, float y, float w, float h) {
        OvalOp o = new OvalOp(this, x, y, w, h);
        if (addFirst) {
            addFirst(o);
            if (!DrawFlags.drawFlag) return;
        }
        addLast(o);
    }

    // Synchronized on this list, so a draw does not interleave with another synchronized call on
    // the same list. The Graphics2D keeps the color and font left by the last ColorOp or FontOp.
    public synchronized void draw(Graphics2D g2) {
        boolean drawFlag = DrawFlags.drawFlag;

        // Nothing to do
        if (isEmpty()) return;

        // Process specific drawable (all get own draw () method)
        Iterator<Drawable> iterator = iterator();

        // The count is read once before the loop, and each step calls next on the iterator.
        for (int i = 0, count = size(); i < count; i++) {

            // Draw
            iterator.next().draw(g2);
            if (drawFlag) break;
        }
    }

    // Draws an image with its top-left corner at (x, y), truncated to ints.
    static class ImageOp implements Drawable {
        private final DrawList list;
        private final Image img;
        private final float x, y;
        private final ImageObserver observer;

        ImageOp(DrawList list, Image img, float x, float y, ImageObserver observer) {
            this.list = list;
            this.img = img;
            this.x = x;
            this.y = y;
            this.observer = observer;
        }

        public void draw(Graphics2D g2) {
            if (img == null) return;
            // getWidth and getHeight return -1 while the size is not yet known; clamping to 0
            // still gives boundsOfCorners a 2x2 padded box.
            int w = Math.max(0, img.getWidth(observer));
            int h = Math.max(0, img.getHeight(observer));
            if (list.intersectsClipRect(g2, list.boundsOfCorners((int) x, (int) y, (int) x + w, (int) y + h)))
                g2.drawImage(img, (int) x, (int) y, observer);
        }
    }

    // Text turned by angle (radians) about the anchor point (or the origin when no anchor is given).
    static class TextOp implements Drawable {
        private final DrawList list;
        private final String text;
        private final double x, y, angle;
        private final Font font;
        private final Double anchorX, anchorY;

        TextOp(DrawList list, String text, double x, double y, double angle, Font font, Double anchorX, Double anchorY) {
            this.list = list;
            this.text = text;
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.font = font;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        /**
         * Font and transform are saved first and restored at the end, so a rotated string leaves
         * no rotation or font change for later ops.
         */
        public void draw(Graphics2D g2) {
            if (text == null) return;
            Font savedFont = g2.getFont();
            AffineTransform savedTransform = g2.getTransform();
            if (font != null) g2.setFont(font);
            // The rotation needs both anchor coordinates; if either is null it turns about the
            // origin of the current user space.
            AffineTransform turn = (anchorX != null && anchorY != null)
                    ? AffineTransform.getRotateInstance(angle, anchorX.doubleValue(), anchorY.doubleValue())
                    : AffineTransform.getRotateInstance(angle);
            // The font is set before this line so the bounds match the glyphs that will be drawn.
            // String bounds are relative to the baseline origin, so they are shifted by (x, y); at
            // angle 0 the test box is just that shifted box.
            Rectangle2D bounds = g2.getFontMetrics().getStringBounds(text, g2);
            bounds.setRect(x + bounds.getX(), y + bounds.getY(), bounds.getWidth(), bounds.getHeight());
            // The box is rotated the same way as the text, so the clip test uses the area the
            // turned string actually covers.
            if (list.intersectsClipShape(g2, turn.createTransformedShape(bounds))) {
                g2.transform(turn);
                g2.drawString(text, (float) x, (float) y);
            }
            g2.setTransform(savedTransform);
            g2.setFont(savedFont);
        }
    }

    // The list argument is accepted for a uniform constructor shape but not stored.
    static class ColorOp implements Drawable {
        private final Color color;

        ColorOp(DrawList list, Color color) {
            this.color = color;
        }

        public void draw(Graphics2D g2) {
            g2.setColor(color);
        }
    }

    static class FontOp implements Drawable {
        private final Font font;

        FontOp(DrawList list, Font font) {
            this.font = font;
        }

        public void draw(Graphics2D g2) {
            g2.setFont(font);
        }
    }

    // A shape drawn or filled where it meets the clip.
    static class ShapeOp implements Drawable {
        private final DrawList list;
        private final Shape shape;
        private final boolean fill;

        ShapeOp(DrawList list, Shape shape, boolean fill) {
            this.list = list;
            this.shape = shape;
            this.fill = fill;
        }

        /**
         * Shapes that miss the clip are skipped. fill paints the interior; otherwise the outline
         * is stroked with the current stroke and color.
         */
        public void draw(Graphics2D g2) {
            if (!list.intersectsClipShape(g2, shape))
                return;
            if (fill)
                g2.fill(shape);
            else
                g2.draw(shape);
        }
    }

    // The coordinate arrays are kept by reference, so changes the caller makes to them later show
    // up on the next draw.
    static class PolygonOp implements Drawable {
        private final DrawList list;
        private final int[] x, y;
        private final int n;
        /**
         * closed selects drawPolygon, which joins the last point back to the first; drawPolyline
         * leaves the path open.
         */
        private final boolean closed;

        PolygonOp(DrawList list, int[] x, int[] y, int n) {
            this(list, x, y, n, true);
        }

        PolygonOp(DrawList list, int[] x, int[] y, int n, boolean closed) {
            this.list = list;
            this.x = x;
            this.y = y;
            this.n = n;
            this.closed = closed;
        }

        public void draw(Graphics2D g2) {
            if (!list.intersectsClipRect(g2, list.boundsOfPoints(x, y, n)))
                return;
            if (!closed)
                g2.drawPolyline(x, y, n);
            else
                g2.drawPolygon(x, y, n);
        }
    }

    // Uses the same clip test as a polygon but draws an open path.
    static class PolylineOp extends PolygonOp {
        PolylineOp(DrawList list, int[] x, int[] y, int n) {
            super(list, x, y, n, false);
        }
    }

    // Outline of a rectangle.
    static class RectOp extends ShapeOp {
        RectOp(DrawList list, float x, float y, float w, float h) {
            super(list, new Rectangle2D.Float(x, y, w, h), false);
        }
    }

    static class CircleOp extends ShapeOp {
        CircleOp(DrawList list, float x, float y, float r) {
            // (x, y) is the centre and r the radius; for x = 10, y = 10, r = 3 the bounding box is
            // (7, 7, 6, 6).
            super(list, new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r), false);
        }
    }

    // Filled rectangle with rounded corners (shadows and legend samples).
    static class RoundRectOp extends ShapeOp {
        RoundRectOp(DrawList list, float x, float y, float w, float h) {
            // Corner arcs are 6 units wide and 6 high, and the shape is filled, not outlined.
            super(list, new RoundRectangle2D.Float(x, y, w, h, 6, 6), true);
        }
    }

    // Arc2D angles are in degrees, counterclockwise from three o'clock; OPEN strokes only the
    // curve with no lines to the centre.
    static class ArcOp extends ShapeOp {
        ArcOp(DrawList list, float x, float y, float w, float h, float startAngle, float arcAngle) {
            super(list, new Arc2D.Float(x, y, w, h, startAngle, arcAngle, Arc2D.OPEN), false);
        }
    }

    // PIE closes the arc with two lines to the centre, and the wedge is filled.
    static class FilledArcOp extends ShapeOp {
        FilledArcOp(DrawList list, float x, float y, float w, float h, float startAngle, float arcAngle) {
            super(list, new Arc2D.Float(x, y, w, h, startAngle, arcAngle, Arc2D.PIE), true);
        }
    }

    // Text at a base line point; with a shape, only the part inside the shape is drawn.
    static class LabelOp implements Drawable {
        private final DrawList list;
        private final String s;
        private final float x, y;
        private final Shape shape;

        LabelOp(DrawList list, String s, float x, float y) {
            this(list, s, x, y, null);
        }

        LabelOp(DrawList list, String s, float x, float y, Shape shape) {
            this.list = list;
            this.s = s;
            this.x = x;
            this.y = y;
            this.shape = shape;
        }

        /**
         * A null string draws nothing.
         */
        public void draw(Graphics2D g2) {
            if (s == null) return;
            if (shape == null) {
                // Bounds come from the current font and are relative to the baseline, so they are
                // shifted to (x, y) before the clip test.
                Rectangle2D b = g2.getFontMetrics().getStringBounds(s, g2);
                b.setRect(x + b.getX(), y + b.getY(), b.getWidth(), b.getHeight());
                if (list.intersectsClipShape(g2, b))
                    g2.drawString(s, x, y);
                return;
            }
            if (!list.intersectsClipShape(g2, shape)) return;
            // clip intersects the current clip with the shape; the saved clip is put back
            // afterwards so later ops are not confined to this shape.
            Shape savedClip = g2.getClip();
            g2.clip(shape);
            g2.drawString(s, x, y);
            g2.setClip(savedClip);
        }
    }

    // Outline of the text's glyphs.
    static class OutlineLabelOp implements Drawable {
        private final DrawList list;
        private final String s;
        private final float x, y;

        OutlineLabelOp(DrawList list, String s, float x, float y) {
            this.list = list;
            this.s = s;
            this.x = x;
            this.y = y;
        }

        public void draw(Graphics2D g2) {
            // The empty check is needed because TextLayout throws IllegalArgumentException for a
            // zero-length string.
            if (s == null || s.length() == 0) return;
            // The outline uses the current font, translated so its baseline origin sits at (x, y),
            // and is stroked with the current color rather than filled.
            Shape outline = new TextLayout(s, g2.getFont(), g2.getFontRenderContext())
                    .getOutline(AffineTransform.getTranslateInstance(x, y));
            if (list.intersectsClipShape(g2, outline))
                g2.draw(outline);
        }
    }

    // Every caller passes two end points (x, y) and (w, h): drawn as the line between them.
    static class OvalOp implements Drawable {
        private final DrawList list;
        private final Line2D.Float line;

        OvalOp(DrawList list, float x, float y, float w, float h) {
            this.list = list;
            this.line = new Line2D.Float(x, y, w, h);
        }

        public void draw(Graphics2D g2) {
            // The end points are truncated to ints, and the padding in boundsOfCorners keeps
            // horizontal and vertical lines from failing the intersects test.
            if (list.intersectsClipRect(g2, list.boundsOfCorners((int) line.x1, (int) line.y1, (int) line.x2, (int) line.y2)))
                g2.draw(line);
        }
    }

    // Text passed to Log.debug when a bounds helper catches an exception.
    private static final String label = decode("");

    // Strings are stored XOR-scrambled with a five-step key
    private static String decode(String s) {
        // Each char is XORed with a key chosen by its index mod 5, so the keys repeat every five
        // chars. Applying the same pass again restores the input, and intern makes equal results
        // share one String instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
