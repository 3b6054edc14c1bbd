/*
 * layoutContainer reads the preferred widths of the ribbon's six groups. It walks from the last
 * group towards the first and swaps each group that has a drop-down button for that button, until
 * the sum fits the inner width. It then places groups or buttons left to right at full inner
 * height, adding or removing each component to match. The preferred size is the sum of the group
 * widths by the tallest group; the minimum keeps that height with zero width.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

// Places the ribbon's groups left to right; groups that do not fit collapse into their drop-down buttons.
public class RibbonGroupLayout implements LayoutManager2 {
   private static final int GROUPS = 6;

   public RibbonGroupLayout() {
   }

   @Override
   public void layoutContainer(Container parent) {
      // Only a RibbonPanel supplies its groups through getPanel; any other container is left as it
      // is.
      if (!(parent instanceof RibbonPanel)) {
         return;
      }
      RibbonPanel ribbon = (RibbonPanel) parent;
      Insets insets = parent.getInsets();
      int height = parent.getHeight() - insets.top - insets.bottom;
      int room = parent.getWidth() - insets.left - insets.right;
      int[] widths = new int[GROUPS];
      int total = 0;
      for (int i = 0; i < GROUPS; i++) {
         widths[i] = ribbon.getPanel(i).getPreferredSize().width;
         total += widths[i];
      }
      // collapse from the right until the rest fits
      boolean[] collapsed = new boolean[GROUPS];
      // Example: room 500, widths summing to 600, and a last group whose button is 60 wide with
      // the group itself 200 wide: the total drops to 460 and the loop stops. Groups without a
      // button are skipped, so the total can still exceed the room.
      for (int i = GROUPS - 1; i >= 0 && total > room; i--) {
         BasePanel group = (BasePanel) ribbon.getPanel(i);
         if (group.dropDownButton != null) {
            collapsed[i] = true;
            total += group.dropDownButton.getPreferredSize().width - widths[i];
         }
      }
      int x = insets.left;
      for (int i = 0; i < GROUPS; i++) {
         BasePanel group = (BasePanel) ribbon.getPanel(i);
         DropDownButton button = group.dropDownButton;
         group.setExpanded(!collapsed[i]);
         if (collapsed[i]) {
            // Each swap happens only when the component is not already in place, so running the
            // layout again does not re-add or re-remove anything.
            if (button.getParent() != parent) {
               parent.add(button);
            }
            if (group.getParent() == parent) {
               parent.remove(group);
            }
            button.setVisible(true);
            int w = button.getPreferredSize().width;
            button.setBounds(x, insets.top, w, height);
            x += w;
         } else {
            // A group that stays expanded may have no drop-down button at all; only the collapse
            // loop guarantees a non-null button.
            if (button != null) {
               button.hidePopup();
               button.setVisible(false);
            }
            if (group.getParent() != parent) {
               parent.add(group);
            }
            group.setBounds(x, insets.top, widths[i], height);
            x += widths[i];
         }
      }
   }

   @Override
   public Dimension preferredLayoutSize(Container parent) {
      Dimension size = new Dimension(0, 0);
      if (parent instanceof RibbonPanel) {
         for (int i = 0; i < GROUPS; i++) {
            Dimension d = ((RibbonPanel) parent).getPanel(i).getPreferredSize();
            size.width += d.width;
            size.height = Math.max(size.height, d.height);
         }
      }
      Insets insets = parent.getInsets();
      size.width += insets.left + insets.right;
      size.height += insets.top + insets.bottom;
      return size;
   }

   @Override
   public Dimension minimumLayoutSize(Container parent) {
      Dimension size = this.preferredLayoutSize(parent);
      // Zero minimum width lets the ribbon shrink below its groups' total, and layoutContainer
      // then collapses groups to cope.
      return new Dimension(0, size.height);
   }

   // the ribbon keeps its height when stacked with the page
   @Override
   public Dimension maximumLayoutSize(Container target) {
      return new Dimension(Short.MAX_VALUE, target.getPreferredSize().height);
   }

   // groups are placed by their order in the ribbon, not by the constraints they were added with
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
