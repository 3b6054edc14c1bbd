/*
 * Lists the current document's entries whose two date attributes overlap a chosen range, under a
 * title showing the range's start date. One shared panel is created on first use, and the static
 * setRange both fetches it and refills it. As a page it reports type 6, has no page configuration
 * and is its own component.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;

// Bottom panel for a period (page 6): the day shown and the loaded document's entries that run during it.
public class DetailPanel extends JPanel implements EditorContext
{
  private static DetailPanel instance = null;

  private final JLabel title = new JLabel();
  private final ListView view = new ListView();

  private DetailPanel()
  {
    super(new BorderLayout());
    view.setStandalone(false);
    add(title, BorderLayout.NORTH);
    add(new JScrollPane(view), BorderLayout.CENTER);
    // The preferred height is 200 pixels times the UI scale, but never less than 200: a scale of
    // 1.5 gives 300, and 0.8 gives 200.
    setPreferredSize(new Dimension(400, (int) (200.0F * Math.max(1.0F, UiSetup.getScale()))));
  }

  public static DetailPanel getInstance()
  {
    // Created on the first call and reused afterwards, so every setRange updates the same panel.
    if (null == instance)
      instance = new DetailPanel();

    return instance;
  }

  public static void setRange(DateRange range)
  {
    DetailPanel panel = getInstance();
    Vector<TaskInfo> entries = new Vector<TaskInfo>();
    Document document = AppContext.getCurrentDocument();

    // A null range or no loaded document leaves the list empty, and with a null range the title is
    // blank.
    if (null != range && null != document)
    {
      for (TaskInfo entry : document.getEntries())
      {
        Object start = entry.getAttribute(2);
        Object finish = entry.getAttribute(3);

        // Entries whose attribute 2 or 3 is not a Date are skipped rather than failing.
        if (start instanceof Date && finish instanceof Date && range.overlaps((Date) start, (Date) finish))
          entries.add(entry);
      }
    }

    panel.title.setText(null == range ? "" : DateFormat.getDateInstance().format(range.getStart()));
    panel.view.setEntries(entries);
  }

  @Override
  public int getPageType()
  {
    return 6;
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
