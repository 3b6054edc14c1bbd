/*
 * Lays out a container's visible children in one row or column, in the order they were added, and
 * ignores constraints. The three size queries add up the children's minimum, preferred or maximum
 * lengths along the axis and take the largest extent across it. layoutContainer starts each child
 * at its preferred length and then shares out spare room in proportion to how far each child can
 * grow, or a shortfall in proportion to how far each can shrink. No per-child state is kept, so
 * the add, remove and invalidate hooks are empty.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

// Places the parts one after another in the order they were added, taking no constraints; like a
// BoxLayout, but every part starts at the leading edge whatever its alignment and keeps within its maximum.
public class StackLayout implements LayoutManager2 {
   private final boolean vertical;

   public StackLayout(boolean vertical) {
      this.vertical = vertical;
   }

   private int along(Dimension d) {
      return this.vertical ? d.height : d.width;
   }

   private int across(Dimension d) {
      return this.vertical ? d.width : d.height;
   }

   /**
    * kind 0, 1 and 2 select minimum, preferred and maximum sizes. The long sum and the clamp to
    * Short.MAX_VALUE keep large maxima from overflowing int: three children with maximum 32767 add
    * up to 98301, which is reported as 32767.
    */
   private Dimension size(Container parent, int kind) {
      long main = 0;
      int cross = 0;
      for (Component c : parent.getComponents()) {
         if (!c.isVisible()) {
            continue;
         }
         Dimension d = kind == 0 ? c.getMinimumSize() : kind == 1 ? c.getPreferredSize() : c.getMaximumSize();
         main += this.along(d);
         cross = Math.max(cross, this.across(d));
      }
      Insets in = parent.getInsets();
      int m = (int) Math.min(Short.MAX_VALUE, main + (this.vertical ? in.top + in.bottom : in.left + in.right));
      int c = (int) Math.min(Short.MAX_VALUE, (long) cross + (this.vertical ? in.left + in.right : in.top + in.bottom));
      return this.vertical ? new Dimension(c, m) : new Dimension(m, c);
   }

   // the preferred length, at most the part's maximum
   private int length(Component c) {
      // Capping at the maximum means a child whose preferred size exceeds its maximum starts at
      // the maximum and has no room to grow.
      return Math.min(this.along(c.getPreferredSize()), this.along(c.getMaximumSize()));
   }

   @Override
   public void layoutContainer(Container parent) {
      Insets in = parent.getInsets();
      int room = this.vertical ? parent.getHeight() - in.top - in.bottom : parent.getWidth() - in.left - in.right;
      int breadth = this.vertical ? parent.getWidth() - in.left - in.right : parent.getHeight() - in.top - in.bottom;
      Component[] parts = parent.getComponents();
      long pref = 0;
      // give is the total room the visible children can grow beyond their starting lengths; take
      // is the total they can shrink before reaching their minima.
      long give = 0;
      long take = 0;
      for (Component c : parts) {
         if (c.isVisible()) {
            int p = this.length(c);
            pref += p;
            give += Math.max(0, this.along(c.getMaximumSize()) - p);
            take += Math.max(0, p - this.along(c.getMinimumSize()));
         }
      }
      long spare = room - pref;
      int pos = this.vertical ? in.top : in.left;
      for (Component c : parts) {
         if (!c.isVisible()) {
            continue;
         }
         int p = this.length(c);
         long length = p;
         // Example: room 300 and two children, each starting at 100, with maxima 200 and 400. Then
         // spare is 100 and give is 100+300=400, so the first grows by 100*100/400=25 and the
         // second by 100*300/400=75. Integer division can leave a few pixels unused at the end.
         if (spare > 0 && give > 0) {
            length += Math.min(spare, give) * Math.max(0, this.along(c.getMaximumSize()) - p) / give;
         } else if (spare < 0 && take > 0) {
            // The shrink is bounded by take, so when the preferred total exceeds the room by more
            // than the children can give up, they stop at their minima and run past the
            // container's end.
            length -= Math.min(-spare, take) * Math.max(0, p - this.along(c.getMinimumSize())) / take;
         }
         // The cross size is the child's maximum, raised to at least its minimum and never wider
         // than the container's inner extent. Every child sits at the leading inset, whatever its
         // alignment.
         int wide = Math.min(breadth, Math.max(this.across(c.getMaximumSize()), this.across(c.getMinimumSize())));
         if (this.vertical) {
            c.setBounds(in.left, pos, wide, (int) length);
         } else {
            c.setBounds(pos, in.top, (int) length, wide);
         }
         pos += (int) length;
      }
   }

   @Override
   public Dimension minimumLayoutSize(Container parent) {
      return this.size(parent, 0);
   }

   @Override
   public Dimension preferredLayoutSize(Container parent) {
      return this.size(parent, 1);
   }

   @Override
   public Dimension maximumLayoutSize(Container parent) {
      return this.size(parent, 2);
   }

   @Override
   public void addLayoutComponent(Component comp, Object constraints) {
   }

   @Override
   public void addLayoutComponent(String name, Component comp) {
   }

   @Override
   public void removeLayoutComponent(Component comp) {
   }

   @Override
   public float getLayoutAlignmentX(Container target) {
      // Zero on both axes matches the leading-edge placement done in layoutContainer.
      return 0.0F;
   }

   @Override
   public float getLayoutAlignmentY(Container target) {
      return 0.0F;
   }

   @Override
   public void invalidateLayout(Container target) {
   }
}
