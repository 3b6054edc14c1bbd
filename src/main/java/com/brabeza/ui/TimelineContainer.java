package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

// Page 11: holds the TimelinePanel, hands it the loaded document's dated items and range, keeps it sized to the page.
public class TimelineContainer extends JPanel implements EditorContext, DocumentUpdater
{
  /** below this size the axis has no room for its padding and ticks */
  private static final int MIN_WIDTH = 400;
  private static final int MIN_HEIGHT = 300;
  private static final int MARGIN = 20;

  private TimelinePanel timeline = null;
  private JScrollPane scrollPane = null;

  public static Font getDefaultFont()
  {
    Font font = UiSetup.getFont();
    return null != font ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  public void init()
  {
    setLayout(new BorderLayout());
    timeline = new TimelinePanel(MIN_WIDTH, MIN_HEIGHT, MARGIN, this);
    scrollPane = new JScrollPane(timeline);
    add(scrollPane, BorderLayout.CENTER);

    scrollPane.getViewport().addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
        fitTimeline();
      }
    });
  }

  /** gives the timeline the visible size of the page, never less than the minimum */
  private void fitTimeline()
  {
    Dimension view = scrollPane.getViewport().getExtentSize();
    int width = Math.max(MIN_WIDTH, view.width);
    int height = Math.max(MIN_HEIGHT, view.height);

    if (timeline.getPreferredSize().equals(new Dimension(width, height)))
      return;

    timeline.setWidth(width);
    timeline.setHeight(height);
    timeline.refresh();
    timeline.revalidate();
  }

  /** the items are the document's entries that have a finish date; the range is the one TrialPeriodCalculator found */
  @Override
  public void update(Document document) throws Exception
  {
    Vector<TaskInfo> events = new Vector<TaskInfo>();

    if (null != document.getElements())
    {
      for (TaskInfo element : document.getElements())
      {
        if (element.getAttribute(3) instanceof Date)
          events.add(element);
      }
    }

    AppSettings settings = AppSettings.getInstance();
    settings.setEvents(events);
    settings.setRange(TrialPeriodCalculator.getStartDate(), TrialPeriodCalculator.getEndDate());

    // tooltips list the items grouped under a marker; the marker areas exist once a range is set
    ToolTipManager.sharedInstance().registerComponent(timeline);
  }

  @Override
  public int getPageType()
  {
    return 11;
  }

  @Override
  public PageConfig getPageConfig()
  {
    return null;
  }

  @Override
  public JComponent getComponent()
  {
    return this;
  }
}
