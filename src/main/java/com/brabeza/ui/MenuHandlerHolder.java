/*
 * Builds the main window's menu bar and routes every menu action through one switch keyed by job
 * number. createMenuBar must run first: it stores the frame, creates each item with a MenuAction
 * carrying its job, and fills the public item fields that the ribbon fields alias. perform reads
 * the current page from AppContext at each call, so it always acts on the page showing now. Page
 * items are radio items in one group whose clicks go to MenuActionListener, and the recent-file
 * items take their texts from the settings.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import com.brabeza.TaskInfo;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * The menu bar of the main window, its items and their actions; the ribbon,
 * its menus and the page menu's listener fire the same items.
 */
public class MenuHandlerHolder
{
  /**
   * Public so other window parts can fire or enable the same items; each is null until
   * createMenuBar runs.
   */
  public JMenuItem openItem, reloadItem, saveItem, exportItem, exportAllItem, printItem, closeItem;
  public JMenuItem undoItem, copyItem, searchItem;
  public JMenuItem homeItem, backItem, forwardItem, closePanelItem, dataSetItem, tabItem;
  public JMenuItem compactViewItem, extendedViewItem;
  public JMenuItem filterItem, filterClearItem, filterSaveItem;
  public JMenuItem reportItem, reportOptionsItem, calendarItem, attachmentItem, attachmentOpenItem, attachmentSaveItem, calculatorItem;
  /** the ribbon's report buttons */
  public JMenuItem firstOptionItem, secondOptionItem;
  /** the rows of the ribbon's quick menu */
  public JMenuItem topItem, secondItem, thirdItem, fourthItem, fifthItem, bottomItem;
  /** the recent files */
  public JMenuItem[] items = new JMenuItem[4];
  /** the page items by page number; MenuActionListener acts for them */
  public JMenuItem[] pageItems = new JMenuItem[14];

  public JTextField searchText = new JTextField(15);
  /** whether a plain click (without Alt) acts as a shortcut click in the tables */
  public boolean shortcutDefault = false;

  private JMenuBar menuBar;
  private JFrame frame;
  private final ButtonGroup pageGroup = new ButtonGroup();
  private static boolean extendedView = false;

  /**
   * Job numbers handed to MenuAction and switched on in perform. RECENT is the first recent-file
   * job: recent item i gets RECENT + i, so the four items take 28 to 31 and fall to the default
   * branch.
   */
  private static final int OPEN = 0, RELOAD = 1, SAVE = 2, EXPORT = 3, EXPORT_ALL = 4, PRINT = 5, CLOSE = 6,
      UNDO = 7, COPY = 8, SEARCH = 9, HOME = 10, BACK = 11, FORWARD = 12, CLOSE_PANEL = 13, DATA_SET = 14,
      TAB = 15, COMPACT = 16, EXTENDED = 17, FILTER = 18, FILTER_CLEAR = 19, FILTER_SAVE = 20, REPORT = 21,
      OPTIONS = 22, CALENDAR = 23, ATTACHMENT = 24, ATTACHMENT_OPEN = 25, ATTACHMENT_SAVE = 26, CALCULATOR = 27, RECENT = 28;

  /** runs one menu job */
  class MenuAction extends AbstractAction
  {
    final int job;

    MenuAction(String text, int job)
    {
      super(text);
      this.job = job;
    }

    /**
     * Delegates to the outer holder, so every item's action shares its state, such as the frame
     * and the search field.
     */
    public void actionPerformed(ActionEvent e)
    {
      perform(job, e);
    }
  }

  public JMenuBar createMenuBar(JFrame frame)
  {
    // Kept for dialogs, the close event and the file chooser, so perform needs this call to have
    // run first.
    this.frame = frame;
    menuBar = new JMenuBar();

    JMenu file = new JMenu();
    openItem = file.add(new MenuAction("", OPEN));
    reloadItem = file.add(new MenuAction("", RELOAD));
    saveItem = file.add(new MenuAction("", SAVE));
    exportItem = file.add(new MenuAction("", EXPORT));
    exportAllItem = file.add(new MenuAction("", EXPORT_ALL));
    printItem = file.add(new MenuAction("", PRINT));
    file.addSeparator();
    // The recent items sit between two separators and are hidden by refreshItems while they have
    // no path.
    for (int i = 0; i < items.length; i++)
      items[i] = file.add(new MenuAction("", RECENT + i));
    file.addSeparator();
    closeItem = file.add(new MenuAction("", CLOSE));
    menuBar.add(file);

    JMenu edit = new JMenu();
    undoItem = edit.add(new MenuAction("", UNDO));
    copyItem = edit.add(new MenuAction("", COPY));
    searchItem = edit.add(new MenuAction("", SEARCH));
    menuBar.add(edit);

    JMenu view = new JMenu();
    homeItem = view.add(new MenuAction("", HOME));
    // the pages that have an item; the menu texts are blank like the program's other hidden texts
    boolean[] listed = { true, true, true, true, true, false, false, false, false, true, true, true, false, false };
    // Only pages marked true get an item, so pageItems keeps null at the other indices, 5 to 8, 12
    // and 13; setPage and setPageMenusEnabled skip those nulls.
    for (int page = 0; page < listed.length; page++)
    {
      if (!listed[page])
        continue;
      pageItems[page] = new JRadioButtonMenuItem();
      // Page items carry no action of their own; a new listener per item handles the page switch.
      pageItems[page].addActionListener(new MenuActionListener(this));
      // One group, so selecting one page item deselects the rest.
      pageGroup.add(pageItems[page]);
      view.add(pageItems[page]);
    }
    view.addSeparator();
    backItem = view.add(new MenuAction("", BACK));
    forwardItem = view.add(new MenuAction("", FORWARD));
    closePanelItem = view.add(new MenuAction("", CLOSE_PANEL));
    dataSetItem = view.add(new MenuAction("", DATA_SET));
    view.addSeparator();
    ButtonGroup viewGroup = new ButtonGroup();
    compactViewItem = new JRadioButtonMenuItem(new MenuAction("", COMPACT));
    extendedViewItem = new JRadioButtonMenuItem(new MenuAction("", EXTENDED));
    // Compact is selected first to match extendedView starting false.
    compactViewItem.setSelected(true);
    viewGroup.add(compactViewItem);
    viewGroup.add(extendedViewItem);
    view.add(compactViewItem);
    view.add(extendedViewItem);
    menuBar.add(view);

    JMenu filter = new JMenu();
    filterItem = filter.add(new MenuAction("", FILTER));
    filterClearItem = filter.add(new MenuAction("", FILTER_CLEAR));
    filterSaveItem = filter.add(new MenuAction("", FILTER_SAVE));
    tabItem = filter.add(new MenuAction("", TAB));
    menuBar.add(filter);

    JMenu tools = new JMenu();
    reportItem = tools.add(new MenuAction("", REPORT));
    reportOptionsItem = tools.add(new MenuAction("", OPTIONS));
    calendarItem = tools.add(new MenuAction("", CALENDAR));
    attachmentItem = tools.add(new MenuAction("", ATTACHMENT));
    attachmentOpenItem = tools.add(new MenuAction("", ATTACHMENT_OPEN));
    attachmentSaveItem = tools.add(new MenuAction("", ATTACHMENT_SAVE));
    calculatorItem = tools.add(new MenuAction("", CALCULATOR));
    menuBar.add(tools);

    menuBar.add(searchText);
    // Enter in the field fires the same action as the search item, so both search with the field's
    // text.
    searchText.addActionListener(searchItem.getAction());

    // The ribbon's fields alias menu items created above instead of new items, so enabling or
    // firing either acts on the same item.
    firstOptionItem = reportItem;
    secondOptionItem = reportOptionsItem;

    topItem = openItem;
    secondItem = saveItem;
    thirdItem = printItem;
    fourthItem = exportItem;
    fifthItem = copyItem;
    bottomItem = closeItem;

    // Navigation items start disabled; updateNavigationItems turns them on from the page history
    // and bottom-panel state.
    backItem.setEnabled(false);
    forwardItem.setEnabled(false);
    closePanelItem.setEnabled(false);
    dataSetItem.setEnabled(false);
    // Needs the recent items already created above, since it sets text on every slot.
    refreshItems();

    return menuBar;
  }

  void perform(int job, ActionEvent e)
  {
    AppContext app = AppContext.instance;
    // Null when no page is current; the jobs below that need it either check it or pass it on.
    EditorContext content = null == AppContext.currentPage ? null : AppContext.currentPage.getContent();
    // Non-null only when the current page is a filter page, which the tab and filter jobs require
    // before acting.
    FilterPage filterPage = content instanceof FilterPage ? (FilterPage) content : null;

    switch (job)
    {
      case OPEN:
        new RetryTask(app).run();
        break;
      case RELOAD:
        // Reload does nothing until a path is set.
        if (null != AppContext.getCurrentPath())
          app.loadFileAsync();
        break;
      case SAVE:
        UiSetup.saveAsFile();
        break;
      case EXPORT:
        exportPage(content);
        break;
      case EXPORT_ALL:
        exportDocument();
        break;
      case PRINT:
        if (null != content)
          new PrintPreview(content.getComponent()).showDialog(frame);
        break;
      case CLOSE:
        // Sends a closing event rather than disposing the frame, so the frame's own close handling
        // runs.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        break;
      case UNDO:
        AppContext.undoCommand();
        break;
      case COPY:
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // a menu took the focus from the table: copy the selection of the page's table
        if (!(focus instanceof JTable) && null != content)
          focus = findTable(content.getComponent());
        // Order matters: the two table kinds with their own copy come first; any other component
        // with a transfer handler gets the standard copy action, and a null or unsupported focus
        // copies nothing.
        if (focus instanceof DataTable)
          ((DataTable) focus).copySelection();
        else if (focus instanceof CopyableTable)
          ((CopyableTable) focus).copySelection();
        else if (focus instanceof JComponent && null != ((JComponent) focus).getTransferHandler())
          TransferHandler.getCopyAction().actionPerformed(new ActionEvent(focus, ActionEvent.ACTION_PERFORMED, "copy"));
        break;
      case SEARCH:
        AppContext.search(searchText.getText());
        break;
      case HOME:
        AppContext.selectPage(0, null);
        break;
      case BACK:
      case FORWARD:
        // A null state means the history has no step in that direction, and the page stays as it
        // is.
        PageState state = BACK == job ? PageHistory.back() : PageHistory.forward();
        if (null != state)
          AppContext.activatePage(state);
        break;
      case CLOSE_PANEL:
        AppContext.closeBottomPanel();
        break;
      case DATA_SET:
        AppContext.selectPage(11, null);
        break;
      case TAB:
        if (null != filterPage)
          filterPage.getToolBar().requestFocusInWindow();
        break;
      case COMPACT:
      case EXTENDED:
        // Both jobs share this branch: the flag is true only for EXTENDED and is read back through
        // isExtendedView.
        extendedView = EXTENDED == job;
        if (null != AppContext.currentPage)
          AppContext.activatePage(AppContext.currentPage);
        break;
      case FILTER:
        if (null != filterPage)
          filterPage.update(true, filterPage.getToolBar());
        break;
      case FILTER_CLEAR:
        if (null != filterPage)
        {
          // Filters are reset on the toolbar first, then applied, so the page shows the unfiltered
          // result.
          filterPage.getToolBar().resetFilters();
          filterPage.update(true, filterPage.getToolBar());
        }
        break;
      case FILTER_SAVE:
        if (null != filterPage)
        {
          // Replaces the saved list's contents in place, so the page configuration keeps the same
          // list object holding the toolbar's current values.
          List start = filterPage.getPageConfig().getFilterList();
          start.clear();
          start.addAll(filterPage.getToolBar().getFilterValues());
        }
        break;
      case REPORT:
        new ReportAction(this).actionPerformed(e);
        break;
      case OPTIONS:
        OptionsDialog.show(frame);
        break;
      case CALENDAR:
        // Opens the calendar page with a range built from the current date and a day unit.
        AppContext.selectPage(6, new DateRange(new Date(), DateUnit.DAY));
        break;
      case ATTACHMENT:
        EntryNavigator navigator = AppContext.getNavigator();
        // Needs a current entry; its annotation is looked up by the entity's unique ID, and the
        // page is passed only when it is a task sheet.
        if (null != navigator && null != navigator.getCurrentEntry())
        {
          TaskInfo entry = navigator.getCurrentEntry();
          new AnnotationAction(content instanceof TaskSheetPage ? (TaskSheetPage) content : null, attachmentItem.getText(), entry,
              AnnotationsUtils.getAnnotation(entry.getEntity().getUniqueID())).actionPerformed(e);
        }
        break;
      case ATTACHMENT_OPEN:
        ShadowDataFileManager.getInstance().update(AppContext.getCurrentDocument());
        break;
      case ATTACHMENT_SAVE:
        try
        {
          ShadowDataFileManager.getInstance().applyChanges();
        }
        catch (Exception ex)
        {
          // Any failure while applying changes is shown to the user instead of escaping from the
          // menu event.
          Log.showError(ex.getMessage());
        }
        break;
      case CALCULATOR:
        if (null == AppContext.getCurrentDocument())
          break;
        TimeValuePanel.checkTrial();
        JDialog calculator = new JDialog(frame);
        calculator.add(new TimeValuePanel(new Dimension(700, 200), 1, 5));
        calculator.pack();
        calculator.setLocationRelativeTo(frame);
        calculator.setVisible(true);
        break;
      default:
        // Only recent-file jobs reach here, e.g. job 30 reads items[2]; a null resolved path loads
        // nothing.
        String path = app.resolvePath(items[job - RECENT].getText());
        if (null != path)
        {
          AppContext.setPath(path);
          app.loadFileAsync();
        }
        break;
    }
  }

  public static boolean isExtendedView()
  {
    return extendedView;
  }

  /**
   * These three fire the item's stored action directly, so callers outside the menu get the same
   * job without a click.
   */
  public void applyFilters(ActionEvent e)
  {
    filterItem.getAction().actionPerformed(e);
  }

  public void clearFilters(ActionEvent e)
  {
    filterClearItem.getAction().actionPerformed(e);
  }

  public void closePanel(ActionEvent e)
  {
    closePanelItem.getAction().actionPerformed(e);
  }

  /**
   * Enables or disables whole top-level menus; the search field is a component, not a menu, so
   * getMenu returns null for it and the check skips it.
   */
  public void setEnabled(boolean state)
  {
    for (int i = 0; i < menuBar.getMenuCount(); i++)
      if (null != menuBar.getMenu(i))
        menuBar.getMenu(i).setEnabled(state);
  }

  public void setPageMenusEnabled(boolean state)
  {
    for (JMenuItem item : pageItems)
      if (null != item)
        item.setEnabled(state);
  }

  public void setSelectedPage(int page)
  {
    setPage(page);
  }

  /** marks the item of the page shown */
  public void setPage(int page)
  {
    // Out-of-range pages and pages without an item are ignored; selecting one in the group
    // deselects the previous page item.
    if (page >= 0 && page < pageItems.length && null != pageItems[page])
      pageItems[page].setSelected(true);
  }

  /** closes the bottom panel before the page menu switches pages */
  public void resetState()
  {
    AppContext.closeBottomPanel();
  }

  /** forgets the last search before the summary page is shown afresh */
  public void clearSearch()
  {
    searchText.setText("");
  }

  /** the recent-file items show the last files opened */
  public void refreshItems()
  {
    List<String> recent = AppSettings.recentFiles().getItems();
    for (int i = 0; i < items.length; i++)
    {
      // Slots beyond the recent list get an empty text and are hidden; e.g. two recent files fill
      // items 0 and 1, and items 2 and 3 disappear.
      String path = i < recent.size() ? recent.get(i) : "";
      items[i].setText(path);
      items[i].setVisible(path.length() > 0);
    }
  }

  public void updateMenus()
  {
    refreshItems();
    // Save needs a loaded document and reload a known path.
    saveItem.setEnabled(null != AppContext.getCurrentDocument());
    reloadItem.setEnabled(null != AppContext.getCurrentPath());
  }

  public void updateNavigationItems()
  {
    backItem.setEnabled(PageHistory.canGoBack());
    forwardItem.setEnabled(PageHistory.canGoForward());
    closePanelItem.setEnabled(AppContext.hasBottomPanel());
  }

  private String chooseTarget()
  {
    JFileChooser chooser = new JFileChooser();
    // Cancelling or closing the chooser returns null, which callers treat as no export.
    if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
      return null;
    return chooser.getSelectedFile().getAbsolutePath();
  }

  /** writes the rows of the page's table as tab-separated text */
  private void exportPage(EditorContext content)
  {
    // No page or no table means no chooser is shown at all.
    JTable table = null == content ? null : findTable(content.getComponent());
    String path = null == table ? null : chooseTarget();
    if (null == path)
      return;

    // Try-with-resources closes the writer on errors too; a write error is shown to the user, and
    // the file may be left partly written.
    try (FileWriter out = new FileWriter(path))
    {
      for (int row = 0; row < table.getRowCount(); row++)
      {
        for (int col = 0; col < table.getColumnCount(); col++)
        {
          Object value = table.getValueAt(row, col);
          // Cells are separated by tabs and null cells become empty, so a row of 3, null and x is
          // written as 3, tab, tab, x.
          out.write((col > 0 ? "\t" : "") + (null == value ? "" : value.toString()));
        }
        out.write(System.lineSeparator());
      }
    }
    catch (IOException ex)
    {
      Log.showError(ex.getMessage());
    }
  }

  /**
   * Depth-first search of the component tree: returns the component itself if it is a table, else
   * the first table found among its children in order, or null.
   */
  static JTable findTable(Component component)
  {
    if (component instanceof JTable)
      return (JTable) component;
    if (component instanceof java.awt.Container)
      for (Component child : ((java.awt.Container) component).getComponents())
      {
        JTable table = findTable(child);
        if (null != table)
          return table;
      }
    return null;
  }

  /** writes the document in the format the file name asks for */
  private void exportDocument()
  {
    String path = null == AppContext.getCurrentDocument() ? null : chooseTarget();
    if (null == path)
      return;

    try
    {
      // The document itself writes the file; any failure, checked or not, is shown in an error
      // dialog.
      AppContext.getCurrentDocument().export(path);
    }
    catch (Exception ex)
    {
      Log.showError(ex.getMessage());
    }
  }
}
