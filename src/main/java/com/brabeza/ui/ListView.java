package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskInfo;
import com.brabeza.FieldLookup;

// A table of entries (id, name, start, finish, % complete) used by the list page, the bottom panels and the summary page.
public class ListView extends JTable
{
  /** the program fields shown, by FieldLookup number */
  private static final int[] FIELDS = { 0, 1, 2, 3, 5 };

  private final Vector<TaskInfo> entries = new Vector<TaskInfo>();
  private final EntryModel model = new EntryModel();

  /** shown as a page of its own (true) or as the bottom panel of another page */
  private boolean standalone = true;
  private boolean editable = false;

  public ListView()
  {
    setModel(model);
    getTableHeader().setReorderingAllowed(false);

    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        int row = rowAtPoint(e.getPoint());

        if (2 == e.getClickCount() && row > -1)
          open(entries.get(row));
      }
    });
  }

  public void setEntries(List<TaskInfo> list)
  {
    entries.clear();

    if (null != list)
      entries.addAll(list);

    refresh();
  }

  public void setStandalone(boolean standalone)
  {
    this.standalone = standalone;
  }

  /** lets the names be edited */
  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public void refresh()
  {
    model.fireTableDataChanged();
  }

  /** a standalone list opens the entry on the first page; a bottom panel selects it in the page above */
  private void open(TaskInfo entry)
  {
    if (standalone)
      AppContext.selectPage(0, entry);
    else if (null != AppContext.currentPage && AppContext.currentPage.getContent() instanceof TaskSheetPage)
      ((TaskSheetPage) AppContext.currentPage.getContent()).select(entry.getId(), true);
  }

  private class EntryModel extends AbstractTableModel
  {
    @Override
    public int getRowCount()
    {
      return entries.size();
    }

    @Override
    public int getColumnCount()
    {
      return FIELDS.length;
    }

    @Override
    public String getColumnName(int column)
    {
      return FieldLookup.getFieldName(FIELDS[column]);
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
      switch (FIELDS[column])
      {
        case 1:
          return String.class;
        case 2:
        case 3:
          return Date.class;
        default:
          return Number.class;
      }
    }

    @Override
    public Object getValueAt(int row, int column)
    {
      return entries.get(row).getAttribute(FIELDS[column]);
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
      return editable && 1 == FIELDS[column];
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
      entries.get(row).getTask().setName(String.valueOf(value));
      fireTableCellUpdated(row, column);
    }
  }
}
