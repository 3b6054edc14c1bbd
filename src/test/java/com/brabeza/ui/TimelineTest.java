/*
 * Exercises the timeline page in the running app window. showTimeline opens the page through a
 * ribbon button, waits until the panel is laid out and paints it once. The helpers read private
 * fields of the panel by reflection and paint it into an off-screen image, so tests can check its
 * state and its pixels. Tests change shared state (orientation, range, separator, item list), and
 * the @After method reloads the current document into the data panel and returns to page 0. Calls
 * on Swing components run through invokeAndWait on the event thread.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.After;
import org.junit.Test;

import com.brabeza.TaskInfo;
import com.brabeza.SampleFile;

// The timeline page draws the sample's dated items; the print-preview bar, the date options and the
// group tooltips act on it.
public class TimelineTest
{
   /**
    * Kept as a long so that days * DAY in the week-tick test is computed in long arithmetic.
    */
   private static final long DAY = 24L * 60 * 60 * 1000;

   // opens the timeline page through its ribbon button and lets it paint
   static TimelinePanel showTimeline() throws Exception
   {
      TestWindow.open();
      SwingUtilities.invokeAndWait(JFrameRibbonTest.ribbon.getRibbonPage().firstGroupButton2::doClick);
      // Assumes the data panel's first child is a scroll pane whose view is the timeline; any
      // other layout fails here with a ClassCastException.
      TimelinePanel timeline = (TimelinePanel) ((JScrollPane) AppContext.dataPanel.getComponent(0)).getViewport().getView();
      // Painting before the panel has a width would fail: BufferedImage rejects a width of zero.
      TestWindow.waitFor(() -> timeline.isShowing() && timeline.getWidth() > 0);
      paint(timeline);
      return timeline;
   }

   static BufferedImage paint(TimelinePanel timeline) throws Exception
   {
      // The image takes the panel's current size. TYPE_INT_RGB has no alpha, so pixel checks mask
      // to 24 bits.
      BufferedImage image = new BufferedImage(timeline.getWidth(), timeline.getHeight(), BufferedImage.TYPE_INT_RGB);
      // invokeAndWait returns only after paint has finished, so the image is complete when it is
      // returned.
      SwingUtilities.invokeAndWait(() -> timeline.paint(image.getGraphics()));
      return image;
   }

   // the items the panel holds, in drawing order (null for an item left out)
   static TimelineEvent[] events(TimelinePanel timeline) throws Exception
   {
      // Reads a private field; renaming it in TimelinePanel makes this throw NoSuchFieldException.
      Field field = TimelinePanel.class.getDeclaredField("events");
      field.setAccessible(true);
      return (TimelineEvent[]) field.get(timeline);
   }

   static Object field(TimelinePanel timeline, String name) throws Exception
   {
      Field field = TimelinePanel.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(timeline);
   }

   static List<String> names(TimelinePanel timeline) throws Exception
   {
      List<String> names = new ArrayList<String>();
      for (TimelineEvent event : events(timeline))
      {
         // A null entry is kept, so the indexes in this list match the indexes of the events array
         // that tooltip relies on.
         names.add(event == null ? null : event.getName());
      }
      return names;
   }

   // the tooltip of the group marker beside the named item
   static String tooltip(TimelinePanel timeline, String name) throws Exception
   {
      // An unknown name gives indexOf -1 and so an ArrayIndexOutOfBoundsException.
      TimelineEvent key = events(timeline)[names(timeline).indexOf(name)];
      // x is the axis origin plus the item's offset along the axis, and y is one pixel past the
      // origin's y.
      Point at = new Point(timeline.getOrigin().x + (int) key.getValue(), timeline.getOrigin().y + 1);
      // Calls getToolTipText directly with a synthetic mouse-moved event, so the test doesn't wait
      // on ToolTipManager's delay.
      return timeline.getToolTipText(new MouseEvent(timeline, MouseEvent.MOUSE_MOVED, 0, 0, at.x, at.y, 0, false));
   }

   static boolean hasColour(BufferedImage image, int rgb)
   {
      // getRGB returns ARGB ints; masking off alpha lets 0xff0000 match pure red.
      return Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
            .anyMatch(pixel -> (pixel & 0xffffff) == rgb);
   }

   // the page takes the loaded file's items and range again; the first page comes back
   @After
   public void backToTheFirstPage() throws Exception
   {
      SwingUtilities.invokeAndWait(() -> {
         try
         {
            // update can throw a checked exception, which a Runnable can't; wrapping it makes
            // invokeAndWait fail the teardown instead.
            AppContext.dataPanel.update(AppContext.getCurrentDocument());
         }
         catch (Exception e)
         {
            throw new IllegalStateException(e);
         }
         AppContext.selectPage(0, null);
      });
   }

   @Test
   public void drawsTheDatedItemsAlongTheAxis() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      assertEquals(Arrays.asList("Requirements", "Design", "Drawings", "Frame", "Build", "Finish work", "Handover"),
            names(timeline));
      TimelineEvent[] events = events(timeline);
      // Offsets grow from the first item to the fourth to the seventh, so items are placed in date
      // order.
      assertTrue(events[0].getValue() < events[3].getValue() && events[3].getValue() < events[6].getValue());
      // The last item still lands inside the panel's width.
      assertTrue(timeline.getOrigin().x + events[6].getValue() < timeline.getWidth());
      // the leader of the first item is drawn as a black line below the axis
      BufferedImage image = paint(timeline);
      int x = timeline.getOrigin().x + (int) events[0].getValue();
      boolean leader = false;
      // Scans the item's column from just below the axis to the bottom edge; one pure black pixel
      // is enough.
      for (int y = timeline.getOrigin().y + 1; y < image.getHeight(); y++)
      {
         leader |= (image.getRGB(x, y) & 0xffffff) == 0;
      }
      assertTrue(leader);
      // As the viewport's view, the panel's visible rectangle equals the viewport's view
      // rectangle.
      assertEquals(((JViewport) timeline.getParent()).getViewRect(), timeline.getVisibleRect());
   }

   @Test
   public void theBarSwitchesOrientationAndTheTodayMarker() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      RibbonWindowPanel ribbon = JFrameRibbonTest.ribbon;
      assertTrue(ribbon.portraitRadio.isShowing());
      SwingUtilities.invokeAndWait(ribbon.portraitRadio::doClick);
      assertEquals(Orientation.PORTRAIT, AppSettings.getInstance().getOrientation());
      // Portrait puts the axis origin at x 100; landscape puts it back at 60.
      assertEquals(100, timeline.getOrigin().x);
      SwingUtilities.invokeAndWait(ribbon.landscapeRadio::doClick);
      assertEquals(60, timeline.getOrigin().x);

      Date start = TrialPeriodCalculator.getStartDate();
      // The range runs from the trial start to a day past now, so today lies inside it and red
      // pixels appear.
      SwingUtilities.invokeAndWait(() -> AppSettings.getInstance().setRange(start, new Date(System.currentTimeMillis() + DAY)));
      assertTrue(hasColour(paint(timeline), 0xff0000));
      SwingUtilities.invokeAndWait(ribbon.showRulerCheckBox::doClick);
      assertFalse(hasColour(paint(timeline), 0xff0000));
      SwingUtilities.invokeAndWait(ribbon.showRulerCheckBox::doClick);
      assertTrue(hasColour(paint(timeline), 0xff0000));
   }

   @Test
   public void aNewSeparatorRedrawsTheDates() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      // The stored value is saved so that finally restores it, or resets the setting when none was
      // stored.
      String stored = LicenseManager.getStored("separator");
      try
      {
         SwingUtilities.invokeAndWait(() -> LicenseManager.getSeparatorSetting().setValue("-"));
         paint(timeline);
         // Design's marker tooltip ends with the next item's name followed by the new separator.
         assertTrue(tooltip(timeline, "Design").endsWith("Drawings-"));
      }
      finally
      {
         SwingUtilities.invokeAndWait(() -> {
            if (stored == null) LicenseManager.getSeparatorSetting().reset();
            else LicenseManager.getSeparatorSetting().setValue(stored);
         });
      }
   }

   @Test
   public void aGroupMarkerTellsItsItems() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      // Swing shows tooltips only for components that ToolTipManager is registered on as a mouse
      // listener.
      assertTrue(Arrays.asList(timeline.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
      String text = tooltip(timeline, "Build");
      assertTrue(text, !text.contains("Frame") && text.contains("Finish work") && text.contains("Handover"));
   }

   @Test
   public void leavesOutAnUndatedItemAndPlacesASameDayRange() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      Vector<TaskInfo> all = new Vector<TaskInfo>(AppContext.getCurrentDocument().getElements());
      TaskInfo drawings = SampleFile.entry(AppContext.getCurrentDocument(), "Drawings");
      Date finish = drawings.getTask().getFinish();
      // With no finish, Drawings is undated. The finally block restores it so other tests see the
      // sample unchanged.
      drawings.getTask().setFinish(null);
      try
      {
         // the item picker hands over its choice
         SwingUtilities.invokeAndWait(() -> AppSettings.getInstance().applyTimelineItems(all, true));
         // The undated item is dropped and later items move up one place; the array keeps its
         // length and its last slot is null.
         assertEquals(Arrays.asList("Requirements", "Design", "Frame", "Build", "Finish work", "Handover", null),
               names(timeline));
      }
      finally
      {
         drawings.getTask().setFinish(finish);
      }
      Date requirements = (Date) SampleFile.entry(AppContext.getCurrentDocument(), "Requirements").getAttribute(3);
      // A one-minute range must still give finite offsets, so a tiny span leaves no Infinity or
      // NaN.
      SwingUtilities.invokeAndWait(() -> AppSettings.getInstance().setRange(requirements, new Date(requirements.getTime() + 60000)));
      for (TimelineEvent event : events(timeline))
      {
         assertTrue(Float.isFinite(event.getValue()));
      }
      // Handing over just the first two tasks shrinks the array to two entries.
      SwingUtilities.invokeAndWait(() -> timeline.setEvents(new Vector<TaskInfo>(all.subList(0, 2))));
      assertEquals(2, events(timeline).length);
   }

   @Test
   public void weekTicksStayInTheRangeAndInOrder() throws Exception
   {
      TimelinePanel timeline = showTimeline();
      // about four days per tick interval: the ticks go a whole week apart
      float length = (Float) field(timeline, "contentLength") - 60;
      // For example, a length of 940 with a dateWidth of 40 gives round(3760 / 40) = 94 days.
      long days = Math.round(4 * length / (Float) field(timeline, "dateWidth"));
      Calendar start = Calendar.getInstance();
      // the second range runs into the next year past 30 December, which lies in the next year's first week
      for (int month : new int[] { Calendar.MARCH, Calendar.DECEMBER })
      {
         start.set(2025, month, 2, 0, 0, 0);
         Date end = new Date(start.getTimeInMillis() + days * DAY);
         SwingUtilities.invokeAndWait(() -> AppSettings.getInstance().setRange(start.getTime(), end));
         @SuppressWarnings("unchecked")
         List<TickMark> ticks = (List<TickMark>) field(timeline, "ticks");
         // The second tick is seven days after the start. Rounding to whole days absorbs a
         // daylight-saving hour inside the range.
         assertEquals(7, Math.round((ticks.get(1).getDate().getTime() - start.getTimeInMillis()) / (double) DAY));
         Date last = start.getTime();
         for (TickMark tick : ticks)
         {
            // Each tick must be no earlier than the one before (the first is checked against the
            // start) and not after the end; the tick's date is the failure message.
            assertFalse(tick.getDate() + "", tick.getDate().before(last) || tick.getDate().after(end));
            last = tick.getDate();
         }
      }
   }
}
