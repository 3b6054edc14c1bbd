package com.brabeza.ui;

import com.brabeza.PageConfig;
import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.GanttBarFormat;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The task-sheet page: the document's entries in a table, with the page's
 * filter bar and text styles.
 */
public class TaskSheetPage implements FilterPage, DocumentUpdater, ReportPage, CalendarPage, AttachmentPage, LevelCallback
{
  // opaque switches read by other classes; they stay false on the normal path
  public static boolean enabled = false;
  public static boolean active = false;
  public static boolean FLAG = false;

  /** the entry table of a page; it is also the page's entry tree */
  public static class Sheet extends JTable
  {
    Sheet(EntryTableModel model)
    {
      super(model);
    }

    @Override
    public EntryTableModel getModel()
    {
      return (EntryTableModel) super.getModel();
    }

    /** clears the selection and goes back to the first row */
    public void reset()
    {
      clearSelection();
      scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }

    public boolean contains(TaskInfo entry)
    {
      return null != entry && getModel().indexOfId(entry.getId()) > -1;
    }

    /** selects the entry with the given row number (TaskInfo.getRow); exclusive drops the other selected rows */
    public void select(Integer node, boolean exclusive)
    {
      int index = -1;
      for (int i = 0; i < getModel().getEntryCount() && index < 0; i++)
      {
        TaskInfo entry = getModel().getEntry(i);
        if (null != entry && entry.getRow().equals(node))
          index = i;
      }

      int row = index < 0 ? -1 : getModel().findVisibleIndex(index);
      if (row < 0 || row >= getRowCount())
        return;

      if (exclusive)
        setRowSelectionInterval(row, row);
      else
        addRowSelectionInterval(row, row);

      scrollRectToVisible(getCellRect(row, 0, true));
    }
  }

  private final PageConfig config;
  private final EntryTableModel model = new EntryTableModel();
  private final Sheet table = new Sheet(model);
  private final FilterToolBar filterBar;
  private final JPanel panel = new JPanel(new BorderLayout());
  private boolean synced = false;

  public TaskSheetPage(PageConfig config)
  {
    this.config = config;

    table.setDefaultRenderer(Object.class, new EntryCellRenderer(model));
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    for (int i = 0; i < model.getColumnCount(); i++)
      table.getColumnModel().getColumn(i).setPreferredWidth(model.getColumn(i).getMinWidth());
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        int row = table.getSelectedRow();
        if (e.getValueIsAdjusting() || row < 0)
          return;

        model.setSelectedRow(model.toModelIndex(row));
        AppContext.setNavigator(model);
        AppContext.notifyEntryChange(model);
      }
    });
    table.addMouseListener(new MouseAdapter()
    {
      // a double click on the name of a summary row expands or collapses it
      public void mouseClicked(MouseEvent e)
      {
        int row = table.rowAtPoint(e.getPoint());
        // a shortcut click on a name opens the row's bottom panel (page 5), as a name cell of the table page does
        if (AppContext.isShortcutActive(e) && e.getButton() == MouseEvent.BUTTON1 && row > -1
            && table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())) == 1)
        {
          AppContext.selectPage(5, new RowAction(model, model.currentIndex()));
          return;
        }
        if (e.getClickCount() != 2 || row < 0 || table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())) != 1)
          return;

        TaskInfo entry = model.getEntry(model.toModelIndex(row));
        // expanding the row of a task whose linked file is not yet in brings that file's rows in after it
        if (null != entry.getPath() && !AppContext.isOpened(entry))
          AppContext.instance.openElement(entry);
        else if (model.isExpandable(model.toModelIndex(row)))
        {
          model.toggleEntry(entry.getId());
          refresh(true);
        }
      }
    });

    filterBar = new FilterToolBar(config.getName(), this, config.hasFilterBar() && !AppContext.isRibbonMode());

    panel.add(new JScrollPane(table), BorderLayout.CENTER);
  }

  public String getTitle()
  {
    return config.getName();
  }

  public int getPageType()
  {
    return 0;
  }

  public PageConfig getPageConfig()
  {
    return config;
  }

  /** the text styles of the sheet */
  public PageConfig getStyleSet()
  {
    return config;
  }

  public JComponent getComponent()
  {
    return panel;
  }

  public JComponent getFocusComponent()
  {
    return table;
  }

  public Sheet getTree()
  {
    return table;
  }

  public Sheet getData()
  {
    return table;
  }

  public EntryTableModel getEntryTable()
  {
    return model;
  }

  public FilterToolBar getToolBar()
  {
    return filterBar;
  }

  public FilterToolBar getFilterBar()
  {
    return filterBar;
  }

  public void select(Integer node, boolean exclusive)
  {
    table.select(node, exclusive);
  }

  public void setSynced(boolean synced)
  {
    this.synced = synced;
  }

  /** selects the entry that is current in the other views (linked view) */
  public void syncSelection()
  {
    EntryNavigator navigator = AppContext.getNavigator();

    if (!synced && null != navigator && navigator != model && null != navigator.getCurrentEntry())
      table.select(navigator.getCurrentEntry().getRow(), true);

    synced = true;
  }

  /** the sheet marks selected rows in the colour of the document's first bar style */
  public void applyStyleSheet(LinkedList<GanttBarFormat> sheet)
  {
    if (null != sheet && !sheet.isEmpty())
      table.setSelectionBackground(sheet.getFirst().getPaletteColor());
  }

  /** shows the rows again; a full refresh also recounts the visible rows */
  public void refresh(boolean full)
  {
    if (full)
      model.refreshVisibleRows();

    model.fireTableDataChanged();
    table.repaint();
  }

  public void update(Document document) throws Exception
  {
    model.loadEntries(document, false, this);
    refresh(true);
  }

  public void onMaxLevel(int level)
  {
    filterBar.updateLevels(level);
  }

  /** hides the entries that one of the bar's filters rejects (hasFilter: the filter passes every row) */
  public void update(boolean full, FilterToolBar bar)
  {
    Document document = AppContext.getCurrentDocument();
    if (null == document)
      return;

    List<String> filters = new LinkedList<String>(bar.getFilterValues());
    filters.addAll(bar.getState().getTags()); // the page's start filters (the StartState the bar took) hold too

    for (int i = 0; i < model.getEntryCount(); i++)
    {
      TaskInfo entry = model.getEntry(i);
      if (null == entry)
        continue;

      boolean visible = true;
      for (String filter : filters)
      {
        if (!document.hasFilter(filter) && !document.matches(entry, filter))
        {
          visible = false;
          break;
        }
      }

      model.setFlags(entry.getId(), visible, entry.isExpanded());
    }

    refresh(true);
    if (full)
      table.reset();
  }

  /** repaints the page's sheet so its annotation marks follow */
  public static void refreshAnnotations(TaskSheetPage page)
  {
    if (null != page)
      page.table.repaint();
  }
}
