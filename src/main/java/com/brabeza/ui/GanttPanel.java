/*
 * Keeps the entries and date range from the last update and draws lazily: update and refresh only
 * mark the layout stale, and the next paint rebuilds the DrawList once before replaying it. init
 * must run first, since it sets the colours and font and creates the scroll pane that getComponent
 * returns. The preferred size grows with the day span and the entry count, so the scroll pane can
 * reach the whole chart.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

/**
 * Page 9: the Gantt chart of the loaded document. One row per entry: its name, then a bar from start to finish over
 * the document's range with the done part darker; summary entries as thin dark bars, milestones as diamonds.
 */
public class GanttPanel extends JComponent implements EditorContext, DocumentUpdater
{
  private static final int ROW_HEIGHT = 20;
  private static final int NAME_WIDTH = 220;
  private static final float DAY_WIDTH = 6.0F;
  /**
   * Milliseconds per day, 86,400,000; toX and getPreferredSize divide time differences by it, so
   * DAY_WIDTH acts as pixels per day.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  private static final Color BAR = new Color(120, 160, 220);
  private static final Color DONE = new Color(40, 80, 160);
  private static final Color SUMMARY = Color.darkGray;

  private final DrawList painter = new DrawList();
  private JScrollPane scrollPane = null;
  private LinkedList<TaskInfo> entries = new LinkedList<TaskInfo>();
  private Date rangeStart = null;
  private Date rangeEnd = null;
  private boolean needsLayout = true;

  public void init()
  {
    setOpaque(true);
    setBackground(Color.white);
    setFocusable(true);
    setFont(TimelineContainer.getDefaultFont());
    scrollPane = new JScrollPane(this);
  }

  @Override
  public void update(Document document)
  {
    entries = document.getEntries();
    rangeStart = TrialPeriodCalculator.getStartDate();
    rangeEnd = TrialPeriodCalculator.getEndDate();
    refresh();
  }

  /** lays the chart out again on the next paint */
  public void refresh()
  {
    needsLayout = true;
    revalidate();
    repaint();
  }

  @Override
  public Dimension getPreferredSize()
  {
    // The name column plus two rows of padding; with a range ten days long, 10 + 1 = 11 days × 6 =
    // 66, giving 220 + 40 + 66 = 326 pixels, and a partial day is dropped by the long division.
    int width = NAME_WIDTH + 2 * ROW_HEIGHT;

    if (null != rangeStart && null != rangeEnd)
      width += (int) (DAY_WIDTH * ((rangeEnd.getTime() - rangeStart.getTime()) / DAY + 1));

    // One row more than there are entries, so five entries give 6 × 20 = 120 pixels.
    return new Dimension(width, ROW_HEIGHT * (entries.size() + 1));
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(getBackground());
    g2.fillRect(0, 0, getWidth(), getHeight());

    // The list is rebuilt at most once per refresh; later repaints, such as while scrolling,
    // replay it unchanged.
    if (needsLayout)
    {
      layoutChart();
      needsLayout = false;
    }

    painter.draw(g2);
  }

  private void layoutChart()
  {
    // Emptied first, otherwise each layout would add a second copy of every row.
    painter.clear();
    painter.addFont(false, getFont());
    int y = 0;

    for (TaskInfo entry : entries)
    {
      painter.addColor(false, Color.black);
      // The name's baseline sits 6 pixels above the row's bottom and 4 in from the left;
      // String.valueOf shows a missing name as the text null.
      painter.addLabelInShape(false, String.valueOf(entry.getAttribute(1)), 4, y + ROW_HEIGHT - 6,
          new Rectangle(0, y, NAME_WIDTH - 4, ROW_HEIGHT));

      Object start = entry.getAttribute(2);
      Object finish = entry.getAttribute(3);

      // Rows without a range or without Date start and finish keep only their name, and y still
      // advances below, so they keep their place.
      if (null != rangeStart && start instanceof Date && finish instanceof Date)
      {
        float x1 = toX((Date) start);
        // At least one pixel wide, so a zero-length or reversed span still shows.
        float x2 = Math.max(x1 + 1, toX((Date) finish));

        // Tested before children, so a milestone with children still draws as a diamond, in the
        // black set for its name, with corners r = 6 pixels from its centre.
        if (Boolean.TRUE.equals(entry.getAttribute(7)))
        {
          int cx = (int) x1, cy = y + ROW_HEIGHT / 2, r = ROW_HEIGHT / 3;
          painter.addPolygon(false, new int[] { cx, cx + r, cx, cx - r }, new int[] { cy - r, cy, cy + r, cy }, 4);
        }
        else if (null != entry.getChildren())
        {
          painter.addColor(false, SUMMARY);
          // A 4-pixel bar centred in the row, from y + 8 to y + 12.
          painter.addRoundRect(false, x1, y + ROW_HEIGHT / 2 - 2, x2 - x1, 4);
        }
        else
        {
          painter.addColor(false, BAR);
          painter.addRoundRect(false, x1, y + 4, x2 - x1, ROW_HEIGHT - 8);

          Object done = entry.getAttribute(5);

          // Only a positive Number draws the done part; values above 100 are capped, so 150 fills
          // the whole bar and 25 fills a quarter of it.
          if (done instanceof Number && ((Number) done).floatValue() > 0)
          {
            painter.addColor(false, DONE);
            painter.addRoundRect(false, x1, y + 4, (x2 - x1) * Math.min(100, ((Number) done).floatValue()) / 100,
                ROW_HEIGHT - 8);
          }
        }
      }

      y += ROW_HEIGHT;
    }
  }

  private float toX(Date date)
  {
    // A date three days after the range start gives 220 + 6 × 3 = 238; parts of a day give
    // fractional positions, and dates before the start fall left of 220, over the name column.
    return NAME_WIDTH + DAY_WIDTH * (date.getTime() - rangeStart.getTime()) / DAY;
  }

  @Override
  public int getPageType()
  {
    return 9;
  }

  @Override
  public PageConfig getPageConfig()
  {
    return null;
  }

  @Override
  public JComponent getComponent()
  {
    // Null until init has run.
    return scrollPane;
  }
}
