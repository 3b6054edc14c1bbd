package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

// A diagram node drawn through a display list; subclasses give its shape.
public abstract class ShapeBase extends JComponent {
   public static boolean verbose = false;
   public static boolean debugMode = false;
   protected int left;
   protected int right;
   protected int top;
   protected int bottom;
   protected final DrawList painter = new DrawList();
   protected final ShapeContext state;
   protected final TooltipModel tooltipModel;
   protected Font font;
   protected Color textColor = Color.BLACK;
   protected Color fillColor = new Color(255, 255, 225);
   protected Color borderColor = new Color(102, 109, 124);
   protected Color detailColor = new Color(80, 80, 80);
   protected Color highlightColor = new Color(255, 0, 0);
   protected Color normalColor = Color.BLACK;
   protected int[] xPoints;
   protected int[] yPoints;
   protected int[] invertedXPoints;
   protected int[] invertedYPoints;
   private double scale = 1.0;

   protected ShapeBase(ShapeContext state, TooltipModel tooltipModel) {
      this.state = state;
      this.tooltipModel = tooltipModel;
      this.font = JFrameRibbonTest.defaultFont != null ? JFrameRibbonTest.defaultFont : new javax.swing.JLabel().getFont();
      if (tooltipModel != null) {
         ToolTipManager.sharedInstance().registerComponent(this);
      }
   }

   public abstract int getPreferredWidth();

   public abstract int getPreferredHeight();

   public abstract void drawShape(Graphics g, Color fill, Color border);

   public void paintShape(Graphics g) {
      this.drawShape(g, this.fillColor, this.borderColor);
   }

   public boolean hitTest(int x, int y) {
      return this.contains(x, y);
   }

   @Override
   public String getToolTipText(MouseEvent e) {
      if (this.tooltipModel == null || !this.hitTest(e.getX(), e.getY())) {
         return null;
      }
      return this.tooltipModel.getToolTipText(this.state);
   }

   @Override
   protected void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      this.scale = g2.getTransform().getScaleX();
      this.painter.clear();
      this.paintShape(g);
      this.painter.draw(g2);
   }

   // A coordinate of the shape at the zoom it was last painted with.
   public int transform(int value) {
      return (int) Math.round(value * this.scale);
   }

   // The longest start of the text that fits into the width.
   public String fitText(FontMetrics metrics, Graphics g, String text, int width) {
      int end = text.length();
      while (end > 0 && metrics.getStringBounds(text, 0, end, g).getWidth() > width) {
         end--;
      }
      return text.substring(0, end);
   }

   // A filled bar from x1 to x2 below y in the given colour (ops added in front are drawn first).
   public void paintBar(int x1, int y, int x2, Color color) {
      this.painter.addRoundRect(true, x1, y, x2 - x1, 18);
      this.painter.addColor(true, color);
   }

   // Opens the display list, which is drawn first: the node's font and text colour.
   public void drawOutline() {
      this.painter.addFont(true, this.font);
      this.painter.addColor(true, this.textColor);
   }
}
