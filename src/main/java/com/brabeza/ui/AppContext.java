/*
 * Builds and runs the main Swing window: a vertical split pane whose top shows the current page
 * and whose bottom can hold a detail, highlight or list panel, next to a scrollable column of page
 * buttons. Opening a file runs loadDocument for currentPath, then refreshPages rebuilds one
 * TaskSheetPage per page config, runs each registered updater and switches to a start page through
 * selectPage and activatePage. Much of the state is static and reached through the single instance
 * set in the constructor, so the constructor must run before the static helpers that read it. A
 * shared disabledComponents list records controls to re-enable when the page or document changes,
 * and beginWait and clearWait count nested busy periods to drive the wait cursor.
 */
package com.brabeza.ui;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Main application window: hosts the pages, the side tool buttons and the
 * loading of documents.
 */
public class AppContext extends JFrame {

  /**
   * Decoded text table, filled once by the static block below; labels, icon paths, message keys
   * and log texts in this class are looked up here by index, so any index used must match a slot
   * in the table.
   */
  private static final String[] strings;

  // strings are stored obfuscated and decoded once when the class is loaded
  static
  {
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "" };

    // The decoded table has the same length and order as the encoded one, so index i of strings
    // matches index i of encoded.
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
      strings[i] = decode(encoded[i]);
  }

  /**
   * Reverses the stored form by XOR-ing each character with one of five keys picked by its
   * position modulo 5, so index 7 takes the case-2 key and index 10 the case-0 key again; XOR-ing
   * twice with the same key gives back the input. The result is interned, so equal decoded strings
   * share one instance.
   */
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 34;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 18;
          break;
        case 3:
          key = 86;
          break;
        default:
          key = 84;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  //--------------------------------------------------------
  /* Public static primary */
  //--------------------------------------------------------

  public static boolean isRibbonMode()
  {
    // Ribbon mode is not a setting: it is true only when the window object is the JFrameRibbonTest
    // subclass. It reads instance, which the constructor sets before its first call here.
    return instance instanceof JFrameRibbonTest;
  }

  /**
   * This accessor and the ones after it that read busy, updating or scriptArgs dereference
   * instance, so they throw NullPointerException if no window has been constructed yet.
   */
  public static boolean isBusy()
  {
    return instance.busy;
  }

  public static boolean isUpdating()
  {
    return instance.updating;
  }

  public static void setBusy(boolean b)
  {
    instance.busy = b;
  }

  /**
   * A script counts as present whenever scriptArgs is non-null; loadFileAsync resets it to null
   * before each asynchronous load.
   */
  public static boolean hasScript()
  {
    return instance.scriptArgs != null;
  }

  public static String[] getScript()
  {
    return instance.scriptArgs;
  }

  protected static JFileChooser fileChooser = null;

  protected static MacFileAssociation macFileAssociation = null;

  /**
   * Only on macOS, creates the file association and registers a handler for files opened through
   * the system. Any exception is swallowed, so a failure here leaves the program running without
   * that handler; the constructor checks macFileAssociation for null before using it.
   */
  static
  {
    try
    {
      if (UiSetup.isMacOs())
      {
        macFileAssociation = new MacFileAssociation();
        macFileAssociation.addFileOpenListener(new FileOpenHandler());
      }
    }
    catch (Exception e)
    {
    }
  }

  //--------------------------------------------------------
  /* Protected static primary*/
  //--------------------------------------------------------

  protected static boolean compactLayout = false;

  /**
   * Runs as one of the document updaters; buildUpdaterList places it right after the pages.
   */
  protected TrialPeriodCalculator trialCalculator = null;

  /**
   * The page shown in the top of the split pane, with its argument and optional bottom panel;
   * activatePage replaces it only after clearPage has deactivated the old one.
   */
  public static PageState currentPage = null;

  static javax.swing.JPanel rootPanel = null;
  static javax.swing.JSplitPane splitPane = null;
  static javax.swing.JLabel headerLabel = null;

  static JPanel toolBarHost;

  protected static MenuHandlerHolder menuHandler;

  /**
   * Task sheet pages in creation order; index 0 is the fallback for selectPage, getFirstPage,
   * getCurrentPane and refreshPages, all of which read it without a size check.
   */
  static LinkedList<TaskSheetPage> pages = null;
  static TaskSheetPage sidePage = null;
  static TaskSheetPage toolPage = null;
  static TimelineContainer dataPanel = null;
  static StagePanel stagePanel = null;
  static ListPanel listPanel = null;
  static ResultPanel resultPanel = null;
  static TablePanel tablePanel = null;
  static DetailPanel detailPanel = null;
  static PredecessorHighlighter highlighter = null;

  static GanttPanel ganttPanel = null;
  static SummaryPanel summaryPanel = null;
  static SearchResultsPanel notesPanel = null;

  /**
   * Vertical column of page buttons; updateButtons empties and refills it, and createActionButtons
   * wraps it in contentScroll with horizontal scrolling turned off.
   */
  protected static javax.swing.Box toolBarBox = javax.swing.Box.createVerticalBox();
  protected static javax.swing.JScrollPane contentScroll = null;

  //--------------------------------------------------------
  /* Protected instance primary */
  //--------------------------------------------------------

  protected JButton homeButton = null;
  /**
   * Page name to its button, filled only by a forced updateButtons; case 0 of selectPage looks up
   * the button by page title here.
   */
  protected HashMap<String, JButton> buttonsByName = null;
  protected JButton newButton = null;
  protected JButton timelineButton = null;
  protected JButton summaryButton = null;
  protected JButton stageButton = null;
  protected JButton listButton = null;
  protected JButton reportButton = null;
  protected JButton ganttButton = null;
  protected JButton tableButton = null;

  /**
   * The button currently marked as chosen; markSelected restores its caption prefix before marking
   * the next one.
   */
  protected JButton selectedButton = null;

  protected AbstractAction primaryAction = null;
  protected AbstractAction timelineAction = null;
  protected AbstractAction summaryAction = null;

  protected AbstractAction newAction = null;
  protected AbstractAction stageAction = null;
  protected AbstractAction listAction = null;
  protected AbstractAction reportAction = null;
  protected AbstractAction ganttAction = null;
  protected AbstractAction tableAction = null;

  Point lastPoint = null;

  /**
   * Set at the start of the constructor, before anything that calls isRibbonMode or the static
   * helpers; a second construction would overwrite it with the newest window.
   */
  public static AppContext instance = null;
  protected static com.brabeza.Document document = null;

  /**
   * currentPath is the file the next load reads; handleLoadFailure sets it to null, and
   * loadDocument puts lastPath back into it after reading a part.
   */
  protected static String currentPath = null;
  protected static String lastPath = null;
  /**
   * Volatile because the path prompt answers on the event thread while loadDocument polls it from
   * the loading thread: null means no answer yet, an empty string means cancelled, anything else
   * is the chosen file.
   */
  protected static volatile String pendingPath = null;

  public static PageSettings pageSettings = null;

  protected String fileBaseName = null;

  protected boolean loaded = false;

  /**
   * One shared java.util.Timer thread runs the delayed retry and large-file notice tasks, so those
   * tasks run off the Swing event thread.
   */
  protected static Timer timer = new Timer();
  /**
   * Nesting depth of beginWait calls: the wait cursor is set on the step from 0 to 1 and cleared
   * when the depth returns to 0 or on a forced clear.
   */
  protected static int busyDepth = 0;

  /**
   * Cleared at the start of each loadDocument and set by applyDocument and by the first
   * updateTitle after a load; activatePage passes its negation to FilterPage.update.
   */
  protected static boolean modified = false;
  protected static com.brabeza.FileInfo fileInfo = null;

  public static java.awt.Cursor handCursor = java.awt.Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
  public static java.awt.Cursor defaultCursor = java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  /**
   * Controls currently held disabled; updateEnabledState and the first updateTitle after a load
   * re-enable every entry before clearing the list, so an entry keeps its state only until the
   * next such call.
   */
  protected static ArrayList<java.awt.Component> disabledComponents = new ArrayList<java.awt.Component>();

  /** active entities synchronized to referenced table entries */
  protected static Vector<EntryListener> activeItems = new Vector<EntryListener>();

  protected static boolean initialized = true;
  protected static boolean readOnly = false;

  protected static String statusText = "";

  protected static LookAndFeel lookAndFeel;
  protected static Font font = null;

  protected ExtensionFileFilter fileType;

  protected static boolean ready = false;

  protected static Logger logger = null;

  protected LinkedList<DocumentLoadListener> handlers = new LinkedList<DocumentLoadListener>();

  protected LinkedList<DocumentUpdater> updaters;

  /**
   * Parts already merged into the document; a full load and setPath clear it, and while it is
   * non-empty updateTitle does not add the path to the recent files.
   */
  protected static ArrayList<com.brabeza.TaskInfo> openedElements = new ArrayList<com.brabeza.TaskInfo>();

  /**
   * tracks currently opened TaskInfo for reloading
   */
  protected ElementTracker elementTracker = new ElementTracker(this);

  JMenuBar menuBar;

  /**
   * A single permit guards against starting a load while one is under way: loadFileAsync only
   * reads the count and returns when it is zero, and it does not take the permit itself.
   */
  protected Semaphore loadPermit = null;
  String[] scriptArgs = null;
  boolean busy = false;
  /** set while the ribbon state is being updated */
  boolean updating = false;

  /**
   * The last dialog made by showStatusDialog; processCurrentPage disposes it itself only for page
   * types that start no PageTask.
   */
  public static JDialog statusDialog;
  public static boolean dialogFlag;

  //--------------------------------------------------------------------------
  /* Constructors */
  //--------------------------------------------------------------------------

  public AppContext()
  {
    super(strings[35]);

    loadPermit = new java.util.concurrent.Semaphore(1);

    // instance is assigned before the isRibbonMode call just below and before createContentPane,
    // whose helpers read it.
    instance = this;
    // A ribbon window drops the system frame decorations, except on macOS where the native frame
    // is kept.
    if(isRibbonMode() && !UiSetup.isMacOs())
    {
      setUndecorated(true);
    }

    UiSetup.applyFonts(this);

    // The accepted-file filter follows compactLayout as it is at construction; a later
    // setCompactLayout leaves fileType unchanged, though document.load still receives the new
    // flag.
    if (compactLayout)
      fileType = new CompactOptions();
    else
      fileType = new StandardOptions();

    // UiSetup is the first load listener, so refreshPages notifies it before any other listener
    // added later.
    handlers.add(new UiSetup());

    pageSettings = new PageSettings();

    // createContentPane creates rootPanel and splitPane, which the first-page setup below needs,
    // and fills the button column through updateButtons(false).
    setContentPane(createContentPane());
    restoreWindowBounds();

    UIManager.put(strings[98], new LineBorder(Color.black, 0));

    trialCalculator = new TrialPeriodCalculator();

    toolBarHost = new JPanel();
    toolBarHost.setLayout(new BorderLayout());

    pages = new LinkedList<TaskSheetPage>();

    // The three built-in pages are appended in this order, so pages.get(0) is the default page
    // until a document's pages replace them.
    addDefaultPage();
    addSidePage();
    addToolPage();

    // The default page is put on top directly rather than through selectPage, so PageHistory stays
    // empty until the first selectPage call.
    TaskSheetPage page0 = pages.get(0);
    String title = pages.get(0).getTitle();
    splitPane.setTopComponent(page0.getComponent());
    currentPage = new PageState(page0, null, title);
    page0.getComponent().requestFocusInWindow();

    // Each view panel is created and initialised once here; buildUpdaterList later adds the same
    // objects so every document load updates them.
    summaryPanel = new SummaryPanel();
    summaryPanel.init();

    stagePanel = new StagePanel();
    stagePanel.init();
    listPanel = new ListPanel();
    listPanel.init();
    resultPanel = new ResultPanel();
    resultPanel.init();

    ganttPanel = new GanttPanel();
    ganttPanel.init();

    tablePanel = new TablePanel();
    tablePanel.buildView();

    notesPanel = new SearchResultsPanel();
    notesPanel.init();

    detailPanel = DetailPanel.getInstance();

    highlighter = PredecessorHighlighter.getInstance();

    dataPanel = new TimelineContainer();
    dataPanel.init();

    menuHandler = new MenuHandlerHolder();

    menuBar = menuHandler.createMenuBar(this);
    if(!isRibbonMode())
    {
      setJMenuBar(menuBar);
    }

    // In ribbon mode the menu bar is still installed but sized to zero, so its items exist and
    // stay reachable without being shown.
    if( isRibbonMode() )
    {
      menuBar.setPreferredSize(new Dimension(0,0));
      setJMenuBar(menuBar);
    }

    // The dispatcher is installed on the global KeyboardFocusManager, so it sees key events before
    // the focused component does.
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    kfm.addKeyEventDispatcher(new ShortcutDispatcher(this, kfm));

    this.addKeyListener(new FrameKeyListener(this));
    this.addComponentListener(new FrameResizeListener(this));
    this.addWindowListener(new FrameWindowListener());
    instance.setIconImage(UiSetup.getAppImage());

    // Startup file choice, skipped in ribbon mode: a non-blank last line in the hand-off file wins
    // and returns early; otherwise on macOS the association's file name is taken; with no name at
    // all a retry task is scheduled 100 ms later.
    if (!isRibbonMode())
    {
      if (tryLoadLastFile())
      {
        loaded = true;
        initialized = true;
        return;
      }

      // file name supplied by the Mac file association
      if (UiSetup.isMacOs() && null != macFileAssociation)
        currentPath = macFileAssociation.getFileName();

      // resolvePath returns null for a rejected file type after alerting the user; then no load is
      // started, though loaded is still set to true.
      if ((currentPath != null) && (currentPath.length() > 0))
      {
        currentPath = resolvePath(currentPath);
        // track this file only if it is accepted format
        if (null != currentPath)
          loadFileAsync();

        loaded = true;
      }
      else
      {
        // An empty name is turned into null, so later code only needs a null test on currentPath.
        currentPath = null;

        timer.schedule(new RetryTask(this), 100L);
      }

      initialized = true;
    }
  }

  //--------------------------------------------------------------------------
  /* Instance public */
  //--------------------------------------------------------------------------

  public static PageSettings getSettings()
  {
    return pageSettings;
  }

  /**
   * Re-enables the previously disabled controls, then disables those that do
   * not apply to the specified page.
   */
  protected static void updateEnabledState(EditorContext page)
  {
    // First undoes the previous page's disabling, so a control stays off only when the new page
    // also rules it out.
    Iterator dcit = disabledComponents.iterator();

    while (dcit.hasNext())
    {
      java.awt.Component comp = (java.awt.Component) dcit.next();
      comp.setEnabled(true);
    }

    disabledComponents.clear();

    // For page types 7 and 9 the export items are held disabled.
    if (7 == page.getPageType() || 9 == page.getPageType())
    {
      disabledComponents.add(menuHandler.exportItem);
      disabledComponents.add(menuHandler.exportAllItem);
    }

    if (!(page instanceof ReportPage))
    {
      disabledComponents.add(menuHandler.reportItem);
      disabledComponents.add(menuHandler.reportOptionsItem);
    }

    if (!(page instanceof CalendarPage))
    {
      disabledComponents.add(menuHandler.calendarItem);
    }

    // Any exception in the attachment check is swallowed; items already added to the list before
    // it stay there.
    try
    {
      if (!(page instanceof AttachmentPage))
      {
        disabledComponents.add(menuHandler.attachmentItem);
        disabledComponents.add(menuHandler.attachmentOpenItem);
        disabledComponents.add(menuHandler.attachmentSaveItem);
      }
      else
      {
        // An attachment page whose config name equals the localized side-page name still has the
        // attachment items held off.
        if (page.getPageConfig().getName().equals(LocaleStrings.getLocalized(strings[1])))
        {
          disabledComponents.add(menuHandler.attachmentItem);
          disabledComponents.add(menuHandler.attachmentOpenItem);
          disabledComponents.add(menuHandler.attachmentSaveItem);
        }
      }
    }
    catch (Exception e)
    {
    }

    // Toolbars added to toolBarHost here are removed again by clearPage for the same page, so the
    // host holds only the current page's bars.
    if (page instanceof ToolBarProvider)
    {
      JToolBar[] tools = ((ToolBarProvider) page).getToolBars();

      if (tools != null && tools.length > 0)
      {
        for (JToolBar tool : tools)
          toolBarHost.add(tool);
      }
    }

    if (page instanceof FilterPage)
    {
      toolBarHost.add(((FilterPage) page).getToolBar());
    }
    else
    {
      disabledComponents.add(menuHandler.filterItem);
      disabledComponents.add(menuHandler.filterClearItem);
      disabledComponents.add(menuHandler.filterSaveItem);

      disabledComponents.add(menuHandler.tabItem);
    }

    // The ribbon updates its own controls before the final pass, which disables every component
    // collected in the list.
    if( isRibbonMode() )
    {
      JFrameRibbonTest.updateEnabledControls(page);
    }

    dcit = disabledComponents.iterator();

    while (dcit.hasNext())
    {
      java.awt.Component comp = (java.awt.Component) dcit.next();
      comp.setEnabled(false);
    }
  }

  /**
   * Create a content pane containing the tool bar and a text pane.
   */
  public Container createContentPane()
  {
    rootPanel = new JPanel();
    // the BorderLayout constraints below are hidden strings and blank: the parts are placed side by side in the order added
    rootPanel.setLayout(new javax.swing.BoxLayout(rootPanel, javax.swing.BoxLayout.X_AXIS));
    rootPanel.setOpaque(true);
    rootPanel.setBackground(Color.GRAY);

    headerLabel = new JLabel("");
    rootPanel.add(headerLabel, strings[74]);

    // A resize weight of 1.0 gives all extra height to the top page, so a bottom panel keeps its
    // height when the window grows.
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane.setResizeWeight(1.0); // keep top (bars) pane same size
    splitPane.setOneTouchExpandable(false);
    rootPanel.add(splitPane, strings[73]);

    if (!isRibbonMode())
      splitPane.setBorder(BorderFactory.createEtchedBorder());
    else
      splitPane.setBorder(BorderFactory.createEmptyBorder());

    // The button column is added last, after the header label and the split pane.
    rootPanel.add(createActionButtons(), strings[72]);

    return rootPanel;
  }

  /**
   * Creates one action per fixed view with its localized caption and an icon loaded from the base
   * directory, then wraps the button column in a ButtonScrollPane; updateButtons is called only
   * after contentScroll exists, because it revalidates it.
   */
  protected Component createActionButtons()
  {
    String baseDir = UiSetup.getBaseDir();

    primaryAction = new PrimaryPageAction(this, LocaleStrings.getLocalized(strings[10]), new ImageIcon(baseDir + strings[8]));

    timelineAction = new TimelinePageAction(this, LocaleStrings.getLocalized(strings[80]), new ImageIcon(baseDir
        + strings[76]));
    summaryAction = new SummaryPageAction(this, LocaleStrings.getLocalized(strings[4]), new ImageIcon(baseDir
        + strings[78]));

    newAction = new OpenFileAction(this, LocaleStrings.getLocalized(strings[13]), new ImageIcon(baseDir + strings[8]));
    stageAction = new StagePageAction(this, LocaleStrings.getLocalized(strings[12]), new ImageIcon(baseDir
        + strings[82]));

    listAction = new ListPageAction(this, LocaleStrings.getLocalized(strings[9]), new ImageIcon(baseDir
        + strings[75]));

    reportAction = new ReportPageAction(this, LocaleStrings.getLocalized(strings[6]), new ImageIcon(baseDir
        + strings[81]));

    ganttAction = new GanttPageAction(this, LocaleStrings.getLocalized(strings[2]), new ImageIcon(baseDir
        + strings[77]));

    tableAction = new TablePageAction(this, LocaleStrings.getLocalized(strings[11]), new ImageIcon(baseDir
        + strings[79]));

    toolBarBox.setAlignmentX(Component.LEFT_ALIGNMENT);

    contentScroll = new ButtonScrollPane(this, toolBarBox);

    contentScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    updateButtons(false);

    return contentScroll;
  }

  /**
   * Rebuilds the button column. With force, which refreshPages uses after a load, one button is
   * made per visible page of the document; without it, the fixed home and new-file buttons lead.
   * The seven view buttons follow in both cases.
   */
  protected void updateButtons(boolean force)
  {
    toolBarBox.removeAll();

    contentScroll.revalidate();
    contentScroll.repaint();

    try
    {
      // The ribbon's seventh-group button is turned off up front and turned back on below only if
      // at least one backstage item was added; ribbon access is wrapped so any failure there is
      // ignored.
      if( isRibbonMode() )
      {
        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).seventhGroupButton0.setEnabled(false);
      }
    }
    catch (Exception e)
    {}

    boolean gotRibbonButtons = false;
    // Counts backstage items added: one per visible page other than the default page, plus two for
    // the tool and side items.
    int newButtonIndex = 0;

    if (force)
    {
      // A forced rebuild reads document.getPages(), so a document must be loaded; the name map is
      // created or emptied and the home and new buttons are reset so the first visible page
      // becomes home.
      if (null == buttonsByName)
      {
        buttonsByName = new HashMap<String, JButton>();
      }
      else
      {
        buttonsByName.clear();
      }

      homeButton = null;
      newButton = null;

      // one button per visible page, in document order
      for (com.brabeza.PageConfig page : (LinkedList<com.brabeza.PageConfig>) document.getPages())
      {
        if (page.isVisible())
        {
          PageButtonAction nav = new PageButtonAction(this, page.getName(), new ImageIcon(UiSetup.getBaseDir() + strings[8]),
              page);

          JButton button = createToolButton(nav, page.getName());

          String buttonText = button.getText();
          String labelText = buttonText;

          // The caption prefix is stripped before measuring, so only the name counts toward the
          // limit: a 20-character name keeps its first 12 characters plus the strings[0] suffix,
          // while a 15-character name is kept whole. The tooltip keeps the full text.
          if (buttonText.startsWith(strings[7]))
            labelText = buttonText.substring(strings[7].length());

          if (labelText.length() > 15)
          {
            labelText = labelText.substring(0, 12) + strings[0];
          }

          button.setText(strings[7] + labelText);
          button.setToolTipText(buttonText);

          if (null == homeButton)
            homeButton = button;

          buttonsByName.put(page.getName(), button);

          toolBarBox.add(button);

          try
          {
            // The default page is left out of the backstage; the first item added clears the
            // backstage once before adding.
            if (isRibbonMode() && !page.getName().equals(LocaleStrings.getLocalized(strings[14])))
            {
              if (!gotRibbonButtons)
              {
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).clearBackstage();
              }

              ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).addBackstageItem(buttonText, nav);
              gotRibbonButtons = true;
              newButtonIndex++;
            }
          }
          catch (Exception e)
          {}
        }
      }
    }

    else
    {
      homeButton = createToolButton(primaryAction, LocaleStrings.getLocalized(strings[10]));
      toolBarBox.add(homeButton);

      newButton = createToolButton(newAction, LocaleStrings.getLocalized(strings[13]));
      toolBarBox.add(newButton);
    }

    if (isRibbonMode())
    {
      try
      {
        // If no page item cleared the backstage, it is cleared here before the tool and side items
        // are added.
        if (!gotRibbonButtons)
        {
          ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).clearBackstage();
        }

        String buttonText = LocaleStrings.getLocalized(strings[5]);
        ToolPageAction toolAction = new ToolPageAction(this, buttonText, new ImageIcon(UiSetup.getBaseDir()
            + strings[8]), buttonText);

        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).addBackstageItem(buttonText, toolAction);

        buttonText = LocaleStrings.getLocalized(strings[1]);
        SidePageAction sideAction = new SidePageAction(this, buttonText, new ImageIcon(UiSetup.getBaseDir() + strings[8]),
            buttonText);

        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).addBackstageItem(buttonText, sideAction);
        newButtonIndex += 2;
      }
      catch (Exception e)
      {}
    }

    try
    {
      if (newButtonIndex > 0 && isRibbonMode())
      {
        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).seventhGroupButton0.setEnabled(true);
      }
    }
    catch (Exception e)
    {}

    timelineButton = createToolButton(timelineAction, LocaleStrings.getLocalized(strings[3]));
    toolBarBox.add(timelineButton);

    summaryButton = createToolButton(summaryAction, LocaleStrings.getLocalized(strings[4]));
    toolBarBox.add(summaryButton);

    stageButton = createToolButton(stageAction, LocaleStrings.getLocalized(strings[12]));
    toolBarBox.add(stageButton);

    listButton = createToolButton(listAction, LocaleStrings.getLocalized(strings[9]));
    toolBarBox.add(listButton);

    reportButton = createToolButton(reportAction, LocaleStrings.getLocalized(strings[6]));
    toolBarBox.add(reportButton);

    ganttButton = createToolButton(ganttAction, LocaleStrings.getLocalized(strings[2]));
    toolBarBox.add(ganttButton);

    tableButton = createToolButton(tableAction, LocaleStrings.getLocalized(strings[11]));
    toolBarBox.add(tableButton);

    // without a document, keep the buttons disabled
    if (!force)
    {
      // Without a document these buttons, and in ribbon mode the ribbon buttons, are only recorded
      // in the shared list; updateEnabledState and the first updateTitle after a load later
      // re-enable and clear it.
      disabledComponents.add(homeButton);

      disabledComponents.add(timelineButton);
      disabledComponents.add(summaryButton);
      disabledComponents.add(stageButton);
      disabledComponents.add(listButton);
      disabledComponents.add(reportButton);

      disabledComponents.add(newButton);
      disabledComponents.add(ganttButton);
      disabledComponents.add(tableButton);

      // keep updated with ribbon
      try
      {
        if( isRibbonMode() )
        {
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).firstGroupButton1);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).firstGroupButton2);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).firstGroupButton3);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).secondGroupButton1);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).secondGroupButton2);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).thirdGroupButton1);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).secondGroupButton3);

          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).firstGroupButton1);
          disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).thirdGroupButton2);
        }
      }
      catch( Exception e )
      {}
    }

    toolBarBox.setBorder(BorderFactory.createEtchedBorder());

  }

  /**
   * Switches to the page of the given type; the argument selects what the
   * page shows.
   */
  public static void selectPage(int page, Object arg)
  {
    // Each exit path below pairs this beginWait with clearWait(true), which resets the whole wait
    // depth rather than one level.
    beginWait();

    PageState previous = PageHistory.current();
    menuHandler.setPageMenusEnabled(true);

    String title = "";

    // With no history yet only the start page (type 0) may be chosen; the start state's page name
    // becomes the title and the first page stands in as the previous page.
    if (null == previous)
    {
      if (page != 0)
      {
        Log.showError(strings[83]);
        clearWait(true);
        return;
      }

      if (arg != null && arg instanceof StartState)
        title = ((StartState) arg).getPageName();

      previous = new PageState(pages.get(0), arg, title);
    }
    else
    {
      title = previous.getTitle();
    }

    // Unsyncs the current task sheet before leaving it when linked view is off.
    resetCurrentPane();

    PageState next = null;

    // Ribbon tabs: type 11 shows the data tab and every other type the main tab; failures are
    // ignored.
    if (isRibbonMode())
    {
      if (page == 11)
      {
        try
        {
          JFrameRibbonTest.ribbon.showDataTab();
        }
        catch (Exception e)
        {
        }
      }
      else
      {
        try
        {
          JFrameRibbonTest.ribbon.showMainTab();
        }
        catch (Exception e)
        {
        }
      }
    }

    switch (page)
    {
      case 0:
        // Looks for a page whose title equals the start state's name and marks its button; after a
        // load, refreshPages passes a start state named after the chosen start page. With no
        // match, page 0 and the home button are used.
        if (arg != null && arg instanceof StartState)
        {
          String name = ((StartState) arg).getPageName();

          for (TaskSheetPage pane : pages)
          {
            if (pane.getTitle().equals(name))
            {
              next = new PageState(pane, arg, name);
              markSelected(instance.buttonsByName.get(name));
              break;
            }
          }
        }

        if (next == null)
        {
          String name = pages.get(0).getTitle();
          next = new PageState(pages.get(0), arg, name);
          markSelected(instance.homeButton);
        }
        break;

      case 1:
      {
        String name = LocaleStrings.getLocalized(strings[93]);
        markSelected(instance.stageButton);
        next = new PageState(stagePanel, arg, name);
        break;
      }

      case 2:
      {
        ListView view = (ListView) listPanel.getView();

        // Coming from another page with rows to show, the list opens as a bottom panel under the
        // previous page, through the five-argument PageState, and its view is marked not
        // standalone; otherwise the list becomes the main page.
        if (previous.getContent() != listPanel && null != arg)
        {
          next = new PageState(previous.getContent(), previous.getArgument(), listPanel, arg, title);
          view.setStandalone(false);
        }
        else
        {
          String name = LocaleStrings.getLocalized(strings[85]);
          next = new PageState(listPanel, arg, name);

          if (null != arg)
          {
            // A Filter gives a one-row list and a Vector is used as the row list; any other
            // argument type is rejected with an error.
            if (arg instanceof com.brabeza.Filter)
            {
              Vector rows = new Vector<>();
              rows.add(((com.brabeza.Filter) arg).getRow());
              listPanel.setRows(rows);
            }
            else if (arg instanceof Vector)
            {
              listPanel.setRows((Vector) arg);
            }
            else
            {
              Log.showError(strings[88]);
              clearWait(true);
              return;
            }
          }
          else
          {
            listPanel.reset();
          }

          view.setStandalone(true);
        }

        markSelected(instance.listButton);
        break;
      }

      case 3:
      {
        String name = LocaleStrings.getLocalized(strings[84]);
        markSelected(instance.reportButton);
        resultPanel.refresh();
        next = new PageState(resultPanel, arg, name);
        break;
      }

      case 4:
      {
        String name = LocaleStrings.getLocalized(strings[92]);
        markSelected(instance.tableButton);
        tablePanel.refresh();
        next = new PageState(tablePanel, arg, name);
        break;
      }

      // Cases 5 and 6 keep the previous page on top and add the highlighter or detail panel below
      // it; case 5 accepts only null or a RowAction, and case 6's argument is cast to DateRange in
      // activatePage.
      case 5:
        if (null != arg && !(arg instanceof RowAction))
        {
          Log.showError(strings[86]);
          clearWait(true);
          return;
        }
        next = new PageState(previous.getContent(), previous.getArgument(), highlighter, arg, title);
        break;

      case 6:
        next = new PageState(previous.getContent(), previous.getArgument(), detailPanel, arg, title);
        break;

      // Search results need a loaded file and a SearchResultsState argument, which activatePage
      // casts; page menus are turned off while they show and turned back on by the next
      // selectPage.
      case 7:
        if (null != fileInfo && null != arg)
        {
          next = new PageState(notesPanel, arg, LocaleStrings.getLocalized(strings[90]));
          menuHandler.setPageMenusEnabled(false);
        }
        else
        {
          clearWait(true);
          return;
        }
        break;

      case 9:
      {
        String name = LocaleStrings.getLocalized(strings[87]);
        markSelected(instance.ganttButton);
        ganttPanel.refresh();
        next = new PageState(ganttPanel, arg, name);
        break;
      }

      case 10:
      {
        String name = LocaleStrings.getLocalized(strings[89]);
        markSelected(instance.summaryButton);
        next = new PageState(summaryPanel, arg, name);
        break;
      }

      case 11:
      {
        String name = LocaleStrings.getLocalized(strings[3]);
        markSelected(instance.timelineButton);
        next = new PageState(dataPanel, arg, name);
        break;
      }

      // Type 8 and any unknown type end here with an error and no page change.
      default:
        clearWait(true);
        Log.showError(strings[91]);
        return;
    }

    // activatePage pushes the history entry and updates the enabled controls; the menu's selected
    // page is set only after that.
    activatePage(next);
    menuHandler.setSelectedPage(page);
    clearWait(true);
  }

  /**
   * Installs a PageState: clears the bottom panel and active listeners, deactivates the old page,
   * activates the new one, restores its selection, fixes the enabled controls and shows the top
   * and optional bottom panels. The order matters: clearPage must read currentPage before it is
   * replaced, and updateEnabledState must run after clearPage has removed the old toolbars.
   */
  static void activatePage(PageState page)
  {
    splitPane.setBottomComponent(null);

    clearActiveItems();
    clearPage();

    currentPage = page;
    currentPage.activate();

    if( isRibbonMode() )
    {
      try
      {
        JFrameRibbonTest.ribbon.setPageTitle(page.getTitle());
      }
      catch (Exception e)
      {
      }
    }

    if (currentPage.getContent() instanceof TaskSheetPage)
    {
      TaskSheetPage pane = (TaskSheetPage) currentPage.getContent();

      // With linked view on, the sheet syncs its selection first; an entry argument then selects
      // that entry's row.
      if (AppSettings.linkedViewOption().isEnabled())
        pane.syncSelection();

      Object arg = page.getArgument();

      if( arg instanceof com.brabeza.TaskInfo )
      {
        pane.select(((com.brabeza.TaskInfo) arg).getRow(), true);
      }

      pane.getFocusComponent().requestFocus();
    }

    updateEnabledState(currentPage.getContent());
    splitPane.setTopComponent(currentPage.getContent().getComponent());

    EditorContext extra = page.getExtra();

    // The extra panel's type decides the bottom panel and how its argument is cast: DetailPanel
    // takes a DateRange, the highlighter a RowAction, and the list panel a TaskInfo, Filter or
    // Vector.
    if (null != extra)
    {
      Object arg = page.getExtraArgument();

      if (extra instanceof DetailPanel)
        showChartPanel((DateRange) arg);
      else if (extra instanceof PredecessorHighlighter)
        showHighlighter((RowAction) arg);
      else if (extra instanceof ListPanel)
      {
        if( arg instanceof com.brabeza.TaskInfo )
          showLinkPanel((com.brabeza.TaskInfo) arg);
        else if( arg instanceof com.brabeza.Filter )
          showFilterPanel((com.brabeza.Filter) arg);
        else if( arg instanceof Vector )
          showListPanel((Vector) arg);
        else
        {
          // An unknown argument or panel type stops here, after the page is already on top but
          // before history is updated.
          Log.showError(strings[96]);
          clearWait(true);
          return;
        }
      }
      else
      {
        Log.showError(strings[97]);
        clearWait(true);
        return;
      }
    }
    else
    {
      splitPane.setBottomComponent(null);
    }

    updateActions(page);

    // The notes panel reads its results from the page argument, which case 7 of selectPage
    // requires to be present.
    if( notesPanel == currentPage.getContent() )
      notesPanel.showResults((SearchResultsState) page.getArgument());

    splitPane.validate();
    rootPanel.validate();

    // A filter page has its filters reset for no argument or an entry argument, or set from a
    // StartState, and is then updated with the negation of modified.
    if (currentPage.getContent() instanceof FilterPage)
    {
      FilterPage content = (FilterPage) currentPage.getContent();

      FilterToolBar tools = content.getToolBar();

      if (null != page.getArgument())
        try
        {
          Object arg = page.getArgument();

          if( arg instanceof com.brabeza.TaskInfo )
          {
            tools.resetFilters();
          }
          else if( arg instanceof StartState )
          {
            tools.applyState((StartState) arg);
          }
        }
        catch (ClassCastException e)
        {
          Log.showError(strings[95]);
          clearWait(true);
          return;
        }
      else
        tools.resetFilters();

      if (modified)
        content.update(false, tools);
      else
        content.update(true, tools);
    }
  }

  /**
   * Records the page in history, syncs the back and forward items with what history allows, and
   * stores the shown page type in the settings.
   */
  public static void updateActions(PageState page)
  {
    PageHistory.push(page);

    menuHandler.backItem.setEnabled(PageHistory.canGoBack());
    menuHandler.forwardItem.setEnabled(PageHistory.canGoForward());

    AppSettings.lastPageType()
        .setValue(currentPage.getContent().getPageType());

    if( isRibbonMode() )
    {
      JFrameRibbonTest.refreshNavigation();
    }
  }

  /**
   * Marks a button by swapping its caption prefix: the old selection's strings[62] marker becomes
   * strings[7] again and the new button's strings[7] becomes strings[62]. replaceAll treats its
   * first argument as a regular expression. A null button only unmarks the old one.
   */
  protected static void markSelected(JButton button)
  {
    AppContext app = AppContext.instance;

    if (app.selectedButton != null)
    {
      String text = app.selectedButton.getText().replaceAll(strings[62],
          strings[7]);
      app.selectedButton.setText(text);
    }

    if (button != null)
    {
      String text = button.getText().replaceAll(strings[7],
          strings[62]);
      button.setText(text);
    }

    app.selectedButton = button;
  }

  /**
   * Undoes what activatePage and updateEnabledState attached for the current page: deactivates it,
   * removes its toolbars from toolBarHost, empties the top of the split pane and turns off the
   * close-panel controls.
   */
  protected static void clearPage()
  {
    if (null != currentPage)
    {
      currentPage.deactivate();

      if (currentPage.getContent() instanceof FilterPage)
      {
        toolBarHost.remove(((FilterPage) currentPage.getContent()).getToolBar());
      }

      if (currentPage.getContent() instanceof ToolBarProvider)
      {
        JToolBar[] tools = ((ToolBarProvider) currentPage.getContent()).getToolBars();

        if (tools != null && tools.length > 0)
        {
          for (JToolBar tool : tools)
            toolBarHost.remove(tool);
        }
      }
    }

    splitPane.setTopComponent(null);
    menuHandler.closePanelItem.setEnabled(false);

    if( isRibbonMode() )
    {
      RibbonPanel rp =
          (RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage;

      RibbonPanel.shortcutButton.setEnabled(false);
    }
  }

  /**
   * Builds a flat, borderless button with text under the icon; the caption gets the strings[7]
   * prefix that markSelected later swaps, and the tooltip has each strings[40] replaced by a
   * space.
   */
  protected JButton createToolButton(AbstractAction action, String caption)
  {
    JButton button = new JButton(action);
    button.setFocusPainted(false);
    button.setBorderPainted(false);

    button.setText(strings[7] + caption);
    button.setVerticalTextPosition(JButton.BOTTOM);
    button.setHorizontalTextPosition(JButton.CENTER);
    button.setAlignmentX(Component.CENTER_ALIGNMENT);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setToolTipText(caption.replace(strings[40],
        " "));

    button.setContentAreaFilled(false);

    return button;
  }

  /**
   * The settings hold doubles and intValue truncates, so a stored width of 800.7 becomes 800
   * pixels.
   */
  protected void restoreWindowBounds()
  {
    Double vW = AppSettings.windowWidth().getValue();
    Double vH = AppSettings.windowHeight().getValue();

    Double vX = AppSettings.windowX().getValue();
    Double vY = AppSettings.windowY().getValue();

    this.setSize(vW.intValue(), vH.intValue());
    this.setLocation(vX.intValue(), vY.intValue());
  }

  public void storeWindowPosition()
  {
    Rectangle vBnd = this.getBounds();

    AppSettings.windowX().setValue(vBnd.getX());
    AppSettings.windowY().setValue(vBnd.getY());
  }

  /**
   * Besides the size, stores the divider of the first page titled with the default page's name
   * when that page is a split pane; the loop stops at that page either way, and a divider at 0 or
   * less is not stored.
   */
  public void storeWindowSize()
  {
    Rectangle vBnd = this.getBounds();

    AppSettings.windowHeight().setValue(vBnd.getHeight());
    AppSettings.windowWidth().setValue(vBnd.getWidth());

    for (TaskSheetPage content : pages)
    {
      if (content.getTitle().equals(LocaleStrings.getLocalized(strings[14])))
      {
        JComponent base = content.getComponent();

        if (!(base instanceof JSplitPane))
          return;

        JSplitPane split = (JSplitPane) base;

        int splitLocation = split.getDividerLocation();
        if (splitLocation > 0)
          AppSettings.dividerLocation().setValue(splitLocation);

        return;
      }
    }
  }

  /**
   * Default cells use a width of 30.
   */
  public TableCellRenderer createDefaultRenderer()
  {
    return createRenderer(30);
  }

  public TableCellRenderer createRenderer(int width)
  {
    DefaultTableCellRenderer renderer = new CenteredCellRenderer(this, width);
    renderer.setHorizontalAlignment(JLabel.CENTER);
    return renderer;
  }

  /**
   * Shows a non-modal dialog with the given message near the window.
   */
  protected void showStatusDialog(JFrame frame, String message, String title)
  {
    // The label gets a 100-pixel empty border on every side; the dialog is non-modal, so the
    // caller goes on at once, and it sits 200 pixels right of and below the window corner: a
    // window at (100, 50) puts it at (300, 250).
    int margin = 100;
    JLabel label = new JLabel(message);
    label.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));

    statusDialog = new JDialog(frame, title, false);
    statusDialog.setContentPane(label);

    Point location = getLocation();
    double x = location.getX();
    double y = location.getY();
    statusDialog.setLocation((int) (x + 200.0), (int) (y + 200.0));

    statusDialog.pack();
    statusDialog.setVisible(true);
  }

  /**
   * For page types 0 to 4 and 9 to 11 a PageTask is created for the current page and the dialog is
   * left open; for any other type the dialog is closed at once and a trace is logged.
   */
  public void processCurrentPage()
  {
    showStatusDialog(this, strings[36], strings[35]);

    switch (currentPage.getContent().getPageType())
    {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 9:
      case 10:
      case 11:
        new PageTask(currentPage.getContent());
        return;
      default:
        break;
    }

    statusDialog.dispose();
    Log.trace(strings[34]);
  }

  AbstractAction createIconAction()
  {
    ImageIcon icon = new ImageIcon(UiSetup.getBaseDir() + strings[70]);
    return new ShowLogAction(this, LocaleStrings.getLocalized(strings[71]), icon);
  }

  /**
   * Runs the attached-path prompt on the event thread; loadDocument waits for its answer in
   * pendingPath.
   */
  protected void invokeInitialDialog()
  {
    SwingUtilities.invokeLater(new AttachedPathPrompt(this));
  }

  public void invokeDeferredInit()
  {
    SwingUtilities.invokeLater(new DeferredInitTask(this));
  }

  /**
   * Starts the load on a new LoadThread at normal priority after clearing the script arguments and
   * busy flag. currentPath must be non-null, since new File(null) throws NullPointerException. A
   * file over 2,048,000 bytes gets a notice scheduled 10 ms later; File.length returns 0 for a
   * missing file, so no notice appears then.
   */
  public void loadFileAsync()
  {
    if (loadPermit.availablePermits() <= 0)
      return;

    scriptArgs = null;
    busy = false;

    if (new File(currentPath).length() > 2048000L)
      timer.schedule(new LargeFileNotice(this), 10L);

    loaded = true;

    Thread loader = new LoadThread(this);
    loader.setPriority(Thread.NORM_PRIORITY);
    loader.start();
  }

  /**
   * Returns the last non-blank line read from the reader, or null.
   */
  public String readLastLine(BufferedReader reader)
  {
    // Reads to the end, remembering the last line that is not blank, and treats an IOException
    // like end of input; lines "a", "  " and "b  " give "b". The reader is not closed here.
    String lastLine = null;

    while (true)
    {
      String currentLine;
      try
      {
        currentLine = reader.readLine();
      }
      catch (IOException e)
      {
        currentLine = null;
      }

      if (currentLine == null)
        break;

      if (!currentLine.trim().isEmpty())
        lastLine = currentLine;
    }

    if (lastLine != null)
    {
      lastLine = lastLine.trim();
      if (lastLine.isEmpty())
        lastLine = null;
    }

    return lastLine;
  }

  /**
   * Opens the hand-off file; if that fails br stays null. A LastFileLoader thread is started in
   * every case with the reader and the line found, and the result is true only when a non-blank
   * line was read, which makes the constructor skip the other startup paths.
   */
  public boolean tryLoadLastFile()
  {
    boolean result = false;

    BufferedReader br = null;

    try
    {
      br = new BufferedReader(new FileReader(strings[94]));
    }
    catch (Exception ex1)
    {
    }

    String lastLine = null;

    if (null != br)
    {
      try
      {
        lastLine = readLastLine(br);
      }
      catch (Exception ex2)
      {
      }

      if (null != lastLine)
        result = true;
    }

    Thread isl = new LastFileLoader(this, br, lastLine);
    isl.setPriority(Thread.NORM_PRIORITY);
    isl.start();

    return result;
  }

  /**
   * The lowercased copy is used only for the suffix and type checks, so the returned path keeps
   * its case. A shortcut file is replaced by its target when the header names a valid path that is
   * not a directory. A rejected type raises an alert and gives null.
   */
  String resolvePath(String path)
  {
    if (null != path)
    {
      String fp = path.toLowerCase();

      // the shortcut suffix is a hidden string and blank: no file is read as a shortcut
      if (0 == UiSetup.getPropertyFlag() && !strings[37].isEmpty() && fp.endsWith(strings[37]))
      {
        FileHeaderReader fh = new FileHeaderReader();

        fh.loadHeader(path);

        if (fh.isValidPath() && !fh.isDirectory())
          path = fh.getPath();
      }

      if (!fileType.accepts(fp))
      {
        Log.alert(20, strings[38]);
        path = null;
      }
    }

    return path;
  }

  public static boolean isOpened(com.brabeza.TaskInfo item)
  {
    return openedElements.contains(item);
  }

  /**
   * Opens the specified TaskInfo, any links to it are reopened
   */
  public boolean openElement(com.brabeza.TaskInfo item)
  {
    // A part already merged is not opened again.
    if (openedElements.contains(item))
      return false;

    // The tracker is set before the path checks, so the later loadDocument reads the file as a
    // part.
    elementTracker.track(item);

    String dest = item.getPath();

    if (dest == null || dest.trim().isEmpty())
    {
      return false;
    }

    // A path beginning with strings[41] gets strings[42] in front of it.
    if (dest.startsWith(strings[41]))
    {
      dest = strings[42] + dest;
    }

    // When the stored path does not exist, the file name alone is tried next to the current file,
    // then next to the last main file, then one directory above it: with lastPath /a/b/main.x and
    // name part.x the last two tries are /a/b/part.x and /a/part.x. If none exists, a retry is
    // scheduled and false returned.
    File fl = new File(dest);
    if (!fl.exists())
    {
      // attempt to resolve by file name
      String fileName = fl.getName();

      dest = siblingPath(fileName);

      if (dest != null)
      {
        fl = new File(dest);
        if (!fl.exists())
        {
          dest = altSiblingPath(fileName);
          if (dest != null)
            fl = new File(dest);
        }

        if (!fl.exists())
        {
          dest = ancestorPath(fileName);
          if (dest != null)
            fl = new File(dest);
        }

        if (!fl.exists())
        {
          timer.schedule(new RetryTask(this), 100L);
          return false;
        }
      }
    }

    // The found path becomes currentPath for loadTrackedElement; loadDocument puts lastPath back
    // into currentPath once the part is read.
    currentPath = dest;
    loadTrackedElement();

    return true;
  }

  /**
   * Marks the element opened before loading and brackets the load with beginUpdate and endUpdate
   * on the registry, so the registrations applyDocument makes fall inside one update.
   */
  protected void loadTrackedElement()
  {
    if (elementTracker.isTracking())
    {
      openedElements.add(elementTracker.getElement());

      ElementRegistry.getInstance().beginUpdate();
      loadDocument();
      ElementRegistry.getInstance().endUpdate();
    }
  }

  /**
   * Joins the file name to the directory of currentPath, adding a separator if the name lacks one:
   * /docs/plan.x and part.x give /docs/part.x. Returns null when no current path is set.
   */
  protected String siblingPath(String fileName)
  {
    if (currentPath == null)
      return null;

    String relativePath = fileName;
    if (!fileName.startsWith(java.io.File.separator))
      relativePath = java.io.File.separator + relativePath;

    File fl = new File(currentPath);
    return fl.getParent() + relativePath;
  }

  /**
   * Same join as siblingPath, but based on the last fully loaded main file.
   */
  protected String altSiblingPath(String fileName)
  {
    if (lastPath == null)
      return null;

    String relativePath = fileName;
    if (!fileName.startsWith(java.io.File.separator))
      relativePath = java.io.File.separator + relativePath;

    File fl = new File(lastPath);
    return fl.getParent() + relativePath;
  }

  /**
   * Joins the file name to the directory above the last main file's directory: /a/b/main.x and
   * part.x give /a/part.x.
   */
  protected String ancestorPath(String fileName)
  {
    if (lastPath == null)
      return null;

    String relativePath = fileName;
    if (!fileName.startsWith(java.io.File.separator))
      relativePath = java.io.File.separator + relativePath;

    File oldFl = new File(lastPath);
    File newFl = new File(oldFl.getParent());
    return newFl.getParent() + relativePath;
  }

  /**
   * Loads a second file into the existing document as a part tied to no element and rebuilds the
   * pages; used for the attached path.
   */
  protected void loadPath(String path) throws com.brabeza.LoadException
  {
    document.loadPart(null, path);

    refreshPages();
  }

  /**
   * Loads currentPath. With an element tracked, only that part is read and merged through
   * applyDocument. Otherwise the document is replaced, its file info and lastPath set, and if the
   * file names an attached path and the user agrees, that file is loaded as well. Failures go
   * through handleLoadFailure. When the prompt is needed this must run off the Swing event thread,
   * because it sleeps while waiting for a dialog queued with invokeLater.
   */
  public void loadDocument()
  {
    beginWait();

    setMenuEnabled(false);

    // modified starts false for every load; applyDocument or updateTitle set it again.
    modified = false;

    com.brabeza.Document tempDocument = null;

    try
    {
      // no file indicated
      if (currentPath == null)
      {
        handleLoadFailure();
        return;
      }

      // fragment of an opened element
      if (elementTracker.isTracking())
      {
        tempDocument = document.loadPart(elementTracker.getElement(), currentPath);
        currentPath = lastPath; // the part is read: reload and title go on with the main file

        if (tempDocument != null)
          this.applyDocument(tempDocument);

        return;
      }

      // A full load forgets all merged parts before replacing the document.
      openedElements.clear();

      document = new com.brabeza.Document();

      document.load(currentPath, compactLayout);
      fileInfo = new com.brabeza.FileInfo(currentPath);

      lastPath = currentPath.trim();

      // Short-circuit: without an attached path, or unless the user answers yes, the pages are
      // built from this file only.
      if (!document.hasAttachedPath()
          || JOptionPane.showOptionDialog(AppContext.instance,
              LocaleStrings.getLocalized(strings[29]), LocaleStrings
                  .getLocalized(strings[30]), JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION)
      {
        refreshPages();
        return;
      }

      String attachedPath = document.getAttachedPath();

      if (attachedPath != null)
      {
        File attached = new File(attachedPath);
        if (attached.exists())
        {
          loadPath(attachedPath);
          return;
        }
        else
        {
          // pendingPath is reset first so an old answer is not taken for the new one; the loop
          // below checks it every 100 ms.
          pendingPath = null;

          // the dialog fills in the pending path; empty means cancelled
          invokeInitialDialog();

          while (pendingPath == null)
          {
            Thread.sleep(100L);
          }

          // A non-empty answer is loaded as a part; an empty one means cancelled and the pages are
          // built from the main file alone.
          if (pendingPath.length() > 0)
          {
            loadPath(pendingPath);
            return;
          }

          pendingPath = null;
          refreshPages();
        }
      }
    }
    catch (com.brabeza.LoadException ex)
    {
      String msg;
      String errorMessage = ex.getMessage();

      if (null != errorMessage)
      {
        // Error texts are matched by substring in this order, so a message holding two keys takes
        // the first matching branch. The first key is reported at level 20 and ends the load at
        // once; the others map to a localized message shown at level 30.
        if (errorMessage.indexOf(strings[22]) > -1)
        {
          Log.showMessage(20, LocaleStrings.getLocalized(strings[25]));

          handleLoadFailure();
          return;
        }

        else if (errorMessage.indexOf(strings[19]) > -1)
          msg = LocaleStrings.getLocalized(strings[16]);
        else if (errorMessage.indexOf(strings[33]) > -1
            || errorMessage.indexOf(strings[31]) > -1)
          msg = LocaleStrings.getLocalized(strings[21]);
        else if (errorMessage.indexOf(strings[24]) > -1)
          msg = LocaleStrings.getLocalized(strings[28]);
        else if (errorMessage.indexOf(strings[20]) > -1)
          msg = LocaleStrings.getLocalized(strings[17]);
        else
          msg = LocaleStrings.getLocalized(strings[26]);
      }
      else
        msg = LocaleStrings.getLocalized(strings[26]);

      Log.showMessage(30, msg);
      handleLoadFailure();
    }
    catch (OutOfMemoryError outMemExcept)
    {
      // Out of memory is an Error, not an Exception, so it needs its own catch; it is logged and
      // shown and the load given up.
      outMemExcept.printStackTrace();
      Log.trace(strings[27]);
      Log.showError(LocaleStrings.getLocalized(strings[27]) + strings[23] + outMemExcept.getMessage());

      handleLoadFailure();
    }

    catch (Exception except)
    {
      Log.trace(strings[18]);
      Log.showError(LocaleStrings.getLocalized(strings[18])
          + strings[32] + except.toString());

      handleLoadFailure();
    }
  }

  /**
   * Rebuilds the window from the loaded document: notifies load listeners, replaces pages with one
   * TaskSheetPage per page config, adds the side and tool pages, runs every updater, then picks
   * the start page, rebuilds the buttons, clears history and selects page 0 with a StartState.
   * Elapsed times are logged against t1 at each stage.
   */
  protected void refreshPages()
  {
    long t1 = System.currentTimeMillis();

    for (DocumentLoadListener listener : handlers)
      listener.documentLoaded(document);

    Log.logElapsed(t1, strings[52]);

    try
    {
      LinkedList panels = null;

      Log.logElapsed(t1, strings[44]);
      pages.clear();
      panels = document.getPages();

      if (null == panels || panels.size() == 0)
      {
        addDefaultPage();
        panels.add(pages.removeFirst().getPageConfig()); // the loop below adds the default page (once)
      }

      for (Iterator it = panels.iterator(); it.hasNext(); )
      {
        com.brabeza.PageConfig pageData = (com.brabeza.PageConfig) it.next();

        TaskSheetPage actPage = new TaskSheetPage(pageData);

        // Each new page's tree is reset and the document's style sheet applied to the page.
        actPage.getTree().reset();

        pages.add(actPage);

        actPage.applyStyleSheet(document.getStyleSheet());
      }

      Log.logElapsed(t1, strings[54]);

      // The side and tool pages are added when the document lacks them; in ribbon mode they are
      // added even when present, so a second page of the same name can exist.
      if (!hasPage(LocaleStrings.getLocalized(strings[1])))
      {
        addSidePage();
      }
      else
      {
        if (isRibbonMode())
          addSidePage();
      }

      if (!hasPage(LocaleStrings.getLocalized(strings[5])))
      {
        addToolPage();
      }
      else
      {
        if (isRibbonMode())
          addToolPage();
      }

      Log.logElapsed(t1, strings[46]);

      buildUpdaterList();

      // Updaters run in the order buildUpdaterList gives, each one's time logged with its class
      // name.
      for (DocumentUpdater updater : updaters)
      {
        long u1 = System.currentTimeMillis();

        updater.update(document);

        Log.logElapsed(u1, strings[51] + updater.getClass().getName() + strings[50]);
      }

      Log.logElapsed(t1, strings[47]);
    }
    catch (OutOfMemoryError outMemExcept)
    {
      outMemExcept.printStackTrace();
      Log.trace(strings[27]);
      Log.logMessage(LocaleStrings.getLocalized(strings[27]) + strings[53] + outMemExcept.getMessage());
      handleLoadFailure();
      return;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      String exMsg = ex.getMessage();
      if (null != exMsg && exMsg.indexOf(strings[45]) > -1)
      {
        Log.trace(exMsg);
      }
      else
      {
        if (null != exMsg
            && exMsg
            .equals(LocaleStrings
                .getLocalized(strings[43])))
        {
          Log.trace(strings[25]);
        }
        else
          Log.trace(strings[55]);
      }
      Log.showError(LocaleStrings.getLocalized(strings[55]) + strings[53] + ex.getMessage());
      handleLoadFailure();
      return;
    }

    TaskSheetPage startPage = null;
    String startPageName = LocaleStrings.getLocalized(strings[14]);

    // The start page is the first page whose config name equals the default page name; if none
    // matches, page 0's config supplies the start state.
    for (int i = 0; i < pages.size() && startPage == null; i++)
    {
      TaskSheetPage page = pages.get(i);

      if (page.getPageConfig().getName().equals(startPageName))
        startPage = page;
    }

    updateButtons(true);
    PageHistory.clear();

    StartState startState;

    if (startPage != null)
    {
      com.brabeza.PageConfig cellStyleSet = startPage.getPageConfig();
      String pageName = cellStyleSet.getName();

      // A filter list is used when the filter spec contains strings[49] and the list is non-empty;
      // otherwise the spec itself goes into the start state.
      if (cellStyleSet.getFilterSpec().contains(strings[49]))
      {
        LinkedList filterList = cellStyleSet.getFilterList();

        if (filterList.size() > 0)
          startState = new StartState(pageName, filterList);
        else
          startState = new StartState(pageName, cellStyleSet.getFilterSpec());
      }
      else
        startState = new StartState(pageName, cellStyleSet.getFilterSpec());
    }
    else
    {
      String pageName = pages.get(0).getPageConfig().getName();
      startState = new StartState(pageName, pages.get(0).getPageConfig().getFilterSpec());
    }

    // elements shown on the current page are selected again after the switch
    ArrayList reselect = new ArrayList<>();

    // This runs before selectPage, which replaces currentPage.
    if (currentPage.getContent() instanceof TaskSheetPage)
    {
      TaskSheetPage pane = (TaskSheetPage) currentPage.getContent();
      reselect.clear();

      for (com.brabeza.TaskInfo element : openedElements)
      {
        if (pane.getTree().contains(element))
          reselect.add(element);
      }
    }

    selectPage(0, startState);

    // selectPage case 0 always takes its page from pages, so the content here is a task sheet and
    // the cast holds.
    TaskSheetPage pane = (TaskSheetPage) currentPage.getContent();

    if (startState != null && startState.hasFilter())
      pane.update(true, pane.getToolBar());

    // Opened elements found on the page shown before the switch are selected again on the new page
    // by row.
    for (com.brabeza.TaskInfo element : (ArrayList<com.brabeza.TaskInfo>) reselect)
    {
      pane.getTree().select(element.getRow(), false);
    }

    updateTitle();
    clearWait(true);

    Log.logElapsed(t1, strings[48]);
  }

  /**
   * Merges a part read by loadDocument: its entries are registered under the tracked element and
   * its links registered too, the element is added to the opened parts once, the tracker is
   * cleared, and a task sheet on top rereads the document. It also ends the wait and re-enables
   * back and forward.
   */
  protected void applyDocument(com.brabeza.Document tempDocument) throws Exception
  {
    com.brabeza.TaskInfo fragment = elementTracker.getElement();
    ElementRegistry.getInstance()
        .register(fragment, tempDocument.getEntries());
    ElementRegistry.getInstance()
        .registerLinks(tempDocument.getLinks());

    if (fragment != null && !openedElements.contains(fragment))
    {
      openedElements.add(fragment);
    }

    modified = true;
    elementTracker.clear();

    if (currentPage.getContent() instanceof TaskSheetPage)
    {
      TaskSheetPage pane = (TaskSheetPage) currentPage.getContent();
      pane.update(document); // the page reads the document's rows again, with the part's rows
    }
    setMenuEnabled(true);
    clearWait(true);
  }

  /**
   * Clearing currentPath makes a later reload or title update see no file; System.gc only asks the
   * VM to collect.
   */
  protected void handleLoadFailure()
  {
    Log.log(strings[39], Level.FINE);
    clearWait(true);
    setMenuEnabled(true); // the load disabled the menus

    currentPath = null;

    System.gc();
  }

  /**
   * Sets the window title from the file name after the last separator: a separator found at index
   * 4 starts the name at 5, and none found gives -1 + 1 = 0, the whole path. A read-only document
   * adds a localized mark. The first call after a load that left modified false re-enables and
   * clears every held-off control and, in ribbon mode, rebuilds the type model and keeps only the
   * current history entry.
   */
  protected void updateTitle()
  {
    Log.log(strings[58], Level.FINE);

    try
    {
      // the property key is a hidden string and blank: read as an absent property, so no separator is found
      String separator = strings[59].isEmpty() ? null : System.getProperty(strings[59]);
      int slashIndex = (null == separator ? -1 : currentPath.lastIndexOf(separator)) + 1;
      fileBaseName = currentPath.substring(slashIndex);

      String saveStatus = "";

      if (document.isReadOnly())
        saveStatus = " " + LocaleStrings.getLocalized(strings[61]);
      else
        saveStatus = "";

      setTitle(strings[57] + fileBaseName + saveStatus);

      if( isRibbonMode() )
        ((JFrameRibbonTest) this).setTitleText( fileBaseName + saveStatus );

      if (!modified)
      {
        for (int c = 0; c < disabledComponents.size(); c++)
        {
          java.awt.Component comp = disabledComponents.get(c);
          comp.setEnabled(true);
        }

        modified = true;
        disabledComponents.clear();

        try
        {
          if( isRibbonMode() )
          {
            // updating is true only around resetTypeModel, so isUpdating reports true during that
            // call.
            updating = true;
            ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage).resetTypeModel();
            updating = false;

            PageHistory.refresh();
            PageState current = PageHistory.current();
            PageHistory.clear();
            if (current != null)
              PageHistory.push(current);

            JFrameRibbonTest.refreshNavigation();
            menuHandler.backItem.setEnabled(PageHistory.canGoBack());
            menuHandler.forwardItem.setEnabled(PageHistory.canGoForward());
          }
        }
        catch( Exception e )
        {}
      }

      menuHandler.dataSetItem.setEnabled(document.hasData());

      if( isRibbonMode() )
      {
        JFrameRibbonTest.ribbon.getRibbonPage().firstGroupButton2.setEnabled(document.hasData());
      }

      // Only a main file, with no parts merged, is tracked and added to the recent files.
      if (openedElements.isEmpty())
      {
        FileTracker.track(currentPath);

        AppSettings.recentFiles().add(currentPath);
      }

      // update buttons and menus which may have changed state
      setMenuEnabled(true);
      menuHandler.updateMenus();
      menuHandler.updateNavigationItems();

      System.gc();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Log.showError(LocaleStrings.getLocalized(strings[55])
          + strings[56] + exception.getMessage());
      System.gc();
    }

    Log.log(strings[60], Level.FINE);
  }

  public boolean isLoaded()
  {
    return loaded;
  }

  public static boolean isReadOnly()
  {
    return readOnly;
  }

  /**
   * Queues the page switch to run later on the event thread.
   */
  public void selectPageLater(int page)
  {
    SwingUtilities.invokeLater(new PageSelectTask(this, page));
  }

  // used for cancel button
  protected void cancelOperation()
  {
    clearWait(true);

    OperationMonitor.cancel();
  }

  /**
   * several can be active at a give time.
   */
  public static void beginWait()
  {
    // Two nested calls take the depth from 0 to 1 to 2 and set the wait cursor only on the first;
    // two endWait calls bring it back to 0 and restore the default cursor. A negative depth is
    // logged, reset to 0 and the wait cursor set without counting this call.
    if (busyDepth < 0) // internal error
    {
      Log.log(LocaleStrings.getLocalized(strings[63]),
          Level.WARNING);

      busyDepth = 0;

      instance.setCursor(java.awt.Cursor
          .getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    // track instances and set wait cursor only on transition
    else if (busyDepth++ == 0)
    {
      instance.setCursor(java.awt.Cursor
          .getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  /**
   * several can be active at a give time.
   */
  public static void endWait()
  {
    clearWait(false);
  }

  public static void showHandCursor()
  {
    instance.setCursor(handCursor);
  }

  /**
   * Ends one wait level; forcing restores the default cursor at once.
   */
  public static void clearWait(boolean force)
  {
    // Without force, a depth at or below 0 is logged as unbalanced and reset. Otherwise the depth
    // drops by one and the cursor returns at 0; a forced call skips the decrement through
    // short-circuit and resets the depth to 0 whatever it was.
    if (busyDepth <= 0 && !force)
    {
      Log.log(LocaleStrings.getLocalized(strings[69]), Level.WARNING);

      instance.setCursor(defaultCursor);

      busyDepth = 0;
    }
    // track instances and clear wait cursor only on last exit
    else
      if (force || --busyDepth == 0)
      {
        instance.setCursor(defaultCursor);

        busyDepth = 0;
      }
  }

  /**
   * The default and tool pages are made with both flags true, the side page with both false; each
   * helper appends to pages, so the calling order fixes their positions.
   */
  protected void addDefaultPage()
  {
    com.brabeza.PageConfig cellStyleSet = new com.brabeza.PageConfig(
        LocaleStrings.getLocalized(strings[14]), true, true);
    pages.add(new TaskSheetPage(cellStyleSet));
  }

  protected void addSidePage()
  {
    com.brabeza.PageConfig cellStyleSet = new com.brabeza.PageConfig(
        LocaleStrings.getLocalized(strings[1]), false, false);
    sidePage = new TaskSheetPage(cellStyleSet);
    pages.add(sidePage);
  }

  protected void addToolPage()
  {
    com.brabeza.PageConfig cellStyleSet = new com.brabeza.PageConfig(
        LocaleStrings.getLocalized(strings[5]), true, true);

    toolPage = new TaskSheetPage(cellStyleSet);
    pages.add(toolPage);
  }

  /**
   * Exact, case-sensitive match on page titles.
   */
  protected boolean hasPage(String name)
  {
    for (TaskSheetPage page : pages)
    {
      if (page.getTitle().equals(name))
        return true;
    }

    return false;
  }

  /**
   * Opens the highlighter below the current page: enables the close controls, gives it the action,
   * registers it for entry changes and puts the divider 200 scaled pixels above the bottom, so a
   * split 800 high at scale 1.0 gets its divider at 600. An error from setAction is shown but the
   * panel still opens.
   */
  protected static void showHighlighter(RowAction action)
  {
    menuHandler.closePanelItem.setEnabled(true);
    if ( isRibbonMode() )
    {
      RibbonPanel rp =
          (RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage;

      RibbonPanel.shortcutButton.setEnabled(true);
    }

    try
    {
      PredecessorHighlighter.setAction(action);
    }
    catch (Exception e)
    {
      Log.showError(e.getMessage());
    }

    addActiveItem(highlighter);

    splitPane.setDividerLocation(splitPane.getSize().height
        - (int) (200.0F * UiSetup.getScale()));
    splitPane.setBottomComponent(highlighter);

    splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    splitPane.setResizeWeight(1.0);

    splitPane.validate();
  }

  /**
   * Collects each link target's row once, in first-seen order, and shows the rows in the list
   * panel; an item without links opens nothing.
   */
  protected static void showLinkPanel(com.brabeza.TaskInfo item)
  {
    Vector<Integer> nList = new Vector<Integer>();

    LinkedList links = item.getLinks();

    if (null != links && links.size() != 0)
    {
      ListIterator lit = links.listIterator();

      while (lit.hasNext())
      {
        com.brabeza.Link linkData = (com.brabeza.Link) lit.next();

        Integer row = linkData.getTarget().getRow();

        if (!nList.contains(row))
          nList.add(row);
      }

      showListPanel(nList);
    }
  }

  /**
   * A null filter opens nothing; otherwise its single row is shown in the list panel.
   */
  protected static void showFilterPanel(com.brabeza.Filter filter)
  {
    if (null != filter)
    {
      Vector<Integer> nList = new Vector<Integer>();
      nList.add(filter.getRow());

      showListPanel(nList);
    }
  }

  /**
   * A resize weight of 0.66 gives two thirds of any extra height to the top page and a third to
   * the list.
   */
  protected static void showListPanel(Vector vector)
  {
    if( isRibbonMode() )
    {
      RibbonPanel rp =
          (RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage;

      RibbonPanel.shortcutButton.setEnabled(true);
    }

    menuHandler.closePanelItem.setEnabled(true);

    listPanel.setRows(vector);

    splitPane.setBottomComponent(listPanel.getPanel());
    splitPane.setResizeWeight(.66);
    splitPane.validate();
  }

  /**
   * The divider sits the panel's preferred height plus 50 above the bottom: a split 800 high and a
   * preferred height of 150 give 600.
   */
  protected static void showChartPanel(DateRange range)
  {
    if (isRibbonMode())
    {
      RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage;

      RibbonPanel.shortcutButton.setEnabled(true);
    }

    menuHandler.closePanelItem.setEnabled(true);

    try
    {
      DetailPanel.setRange(range);
    }
    catch (Exception e)
    {
      Log.showError(e.getMessage());
    }

    splitPane.setBottomComponent(detailPanel);

    splitPane.setResizeWeight(1.0);
    splitPane.setDividerLocation(splitPane.getSize().height - detailPanel.getPreferredSize().height - 50);
    splitPane.validate();
  }

  /**
   * Alt inverts the menu's default: with shortcutDefault true, a click with Alt is not a shortcut
   * and one without Alt is.
   */
  public static boolean isShortcutActive(MouseEvent e)
  {
    return e.isAltDown() ? !menuHandler.shortcutDefault : menuHandler.shortcutDefault;
  }

  public static boolean getShortcutDefault()
  {
    return menuHandler.shortcutDefault;
  }

  public static void closeBottomPanel()
  {
    if( hasBottomPanel() )
    {
      splitPane.setBottomComponent(null);
      menuHandler.closePanelItem.setEnabled(false);

      if (isRibbonMode())
      {
        RibbonPanel rp =
            (RibbonPanel) JFrameRibbonTest.ribbon.ribbonPage;

        RibbonPanel.shortcutButton.setEnabled(false);
      }
    }
  }

  public static boolean hasBottomPanel()
  {
    return null != splitPane.getBottomComponent();
  }

  public static TaskSheetPage getFirstPage()
  {
    return pages.get(0);
  }

  /**
   * Falls back to the first task sheet when the current content is another kind of page.
   */
  public static TaskSheetPage getCurrentPane()
  {
    if (currentPage.getContent() instanceof TaskSheetPage)
      return (TaskSheetPage) currentPage.getContent();
    else
      return pages.get(0);
  }

  /**
   * Defaults to 1 and reads the pane's config type only when linked view is on.
   */
  public static int getCurrentPageType()
  {
    int pageType = 1;

    if (AppSettings.linkedViewOption().isEnabled())
    {
      TaskSheetPage pane = getCurrentPane();

      if (pane != null)
      {
        com.brabeza.PageConfig panelConfig = pane.getPageConfig();

        if (panelConfig != null)
          pageType = panelConfig.getPageType();
      }
    }

    return pageType;
  }

  public static com.brabeza.FileInfo getFileInfo()
  {
    return fileInfo;
  }

  public static String getCurrentPath()
  {
    return currentPath;
  }

  /**
   * Clearing the opened parts first makes isOpened false for every element until parts are merged
   * again.
   */
  public static void setPath(String path)
  {
    openedElements.clear();

    currentPath = path;
  }

  public static void resetCurrentPane()
  {
    if( currentPage.getContent() != null
        && (currentPage.getContent() instanceof TaskSheetPage)
        && !AppSettings.linkedViewOption().isEnabled() )
    {
      ((TaskSheetPage)currentPage.getContent()).setSynced(false);
    }
  }

  public static String getStatusText()
  {
    return statusText;
  }

  // Returns exit status
  protected static int runCommandLine(String[] args)
  {
    // Parses arguments without a window: strings[65] makes the next argument the output, and any
    // other argument becomes the input, the last one winning, so [a, flag, b] gives input a and
    // output b. Exit codes are 2 for a missing input or output or a file without data, 1 for a
    // load error and 0 after export. It uses its own Document, not the window's.
    String input = null;
    String output = null;
    boolean takeOutput = false;

    for (String arg : args)
    {
      if (null != arg)
      {
        if (takeOutput)
        {
          output = arg;
          takeOutput = false;
        }
        else if (arg.equals(strings[65]))
        {
          takeOutput = true;
        }
        else
          input = arg;
      }
    }

    com.brabeza.Document document = new com.brabeza.Document();

    try
    {
      if (null != input && null != output)
      {
        document.load(input, compactLayout);

        if (!document.hasData())
        {
          System.err.println(strings[64]);
          return 2;
        }

        document.export(output);
      }
      else
      {
        System.err.println(strings[64]);
        return 2;
      }
    }
    catch (com.brabeza.LoadException err)
    {
      System.err.println(strings[68] + err.getMessage());
      return 1;
    }

    System.out.println(strings[67] + output + strings[66]);
    return 0;
  }

  protected static void applySystemLookAndFeel()
  {
    // lookAndFeel is recorded only when switching to the system look succeeds.
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      lookAndFeel = UIManager.getLookAndFeel();
    }
    catch (Exception e)
    {
      Log.showError(strings[15]);
    }
  }

  /**
   * Duplicates are skipped, so each listener gets one call per notifyEntryChange; activatePage
   * clears the list on every page switch.
   */
  public static void addActiveItem(EntryListener item)
  {
    if (!activeItems.contains(item))
    {
      activeItems.add(item);
    }
  }

  protected static void clearActiveItems()
  {
    activeItems.clear();
  }

  /**
   * The loop reads the Vector's size on each pass, so a listener added during the loop is also
   * called.
   */
  public static void notifyEntryChange(EntryNavigator nodeAdapter)
  {
    if (null != activeItems)
    {
      for (int b = 0; b < activeItems.size(); b++)
      {
        activeItems.elementAt(b).onEntryChange(nodeAdapter);
      }
    }
  }

  public String getFileBaseName()
  {
    return fileBaseName;
  }

  /**
   * Reuses one list: the pages first in their order, then the trial calculator, the view panels,
   * the shadow data manager and the timeline container last.
   */
  protected void buildUpdaterList()
  {
    if(updaters != null)
      updaters.clear();
    else
      updaters = new LinkedList<DocumentUpdater>();

    updaters.addAll(pages);

    updaters.add(trialCalculator);

    updaters.add(summaryPanel);
    updaters.add(stagePanel);
    updaters.add(listPanel);
    updaters.add(resultPanel);
    updaters.add(ganttPanel);
    updaters.add(tablePanel);

    updaters.add(ShadowDataFileManager.getInstance());
    updaters.add(dataPanel);
  }

  // to allow reset of enabled state
  void registerDisabled(java.awt.Component comp)
  {
    // Duplicates are skipped; the entry is held until the next updateEnabledState or the first
    // updateTitle after a load.
    if (!disabledComponents.contains(comp))
      disabledComponents.add(comp);
  }

  public static ArrayList<java.awt.Component> getDisabledComponents()
  {
    return disabledComponents;
  }

  public static boolean isModified()
  {
    return modified;
  }

  public static MenuHandlerHolder getMenuHandler()
  {
    return menuHandler;
  }

  public static LookAndFeel getLookAndFeel()
  {
    return lookAndFeel;
  }

  public static com.brabeza.Document getCurrentDocument()
  {
    return document;
  }

  public static void setCompactLayout(boolean state)
  {
    compactLayout = state;
  }

  /**
   * Only the back and forward items are affected.
   */
  public void setMenuEnabled(boolean state)
  {
    menuHandler.backItem.setEnabled(state);
    menuHandler.forwardItem.setEnabled(state);
  }

  //--------------------------------------------------------------------------
  /* Members the other windows and tables use */
  //--------------------------------------------------------------------------

  // opaque switches read by other classes; they stay false on the normal path
  public static boolean enabled = false, invertDebug = false, countEnabled = false, debugEnabled = false,
      printerToggle = false, toggleState = false, toggled = false, flag = false, appFlag = false,
      debugToggle = false, repaintFlag = false, stateFlag = false, firstRun = false;

  /** the print preview while one is open */
  public static PageEditor printView = null;

  /** the table whose entry is the current one */
  protected static EntryNavigator navigator = null;

  /** filter changes, last one last, for undo */
  protected static LinkedList<FilterCommand> commands = new LinkedList<FilterCommand>();

  /**
   * One shared engine, so its term history covers every search made in the window.
   */
  protected static SearchEngine searchEngine = new SearchEngine();

  public static void setNavigator(EntryNavigator current)
  {
    navigator = current;
  }

  /** the hand-off file whose last line names the file to open at start */
  static String getHandOffFile()
  {
    return strings[94];
  }

  public static EntryNavigator getNavigator()
  {
    return navigator;
  }

  public static void postCommand(FilterCommand command)
  {
    commands.add(command);
  }

  /** takes back the last filter change of the current page */
  public static void undoCommand()
  {
    // The last entry is the newest. Undo drops it and reapplies the one now last: with [A, B], B
    // is dropped and A applied. When the list becomes empty the filters are reset and the page
    // fully updated; nothing happens unless a filter page is shown.
    if (commands.isEmpty() || !(currentPage.getContent() instanceof FilterPage))
      return;

    commands.removeLast();
    FilterToolBar tools = ((FilterPage) currentPage.getContent()).getToolBar();

    if (commands.isEmpty())
    {
      tools.resetFilters();
      ((FilterPage) currentPage.getContent()).update(true, tools);
    }
    else
      commands.getLast().apply(tools);
  }

  /** true while no menu is open, so keys go to the page */
  public static boolean isMenuLocked()
  {
    return javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length == 0;
  }

  public static boolean isExtendedView()
  {
    return MenuHandlerHolder.isExtendedView();
  }

  public static SearchEngine getSearchEngine()
  {
    return searchEngine;
  }

  /** the entries a search looks at */
  public static LinkedList<com.brabeza.TaskInfo> getSearchScope()
  {
    return null == document ? new LinkedList<com.brabeza.TaskInfo>() : document.getEntries();
  }

  /** shows the entries that hold the text on the results page */
  public static void search(String text)
  {
    // Surrounding spaces are trimmed and blank text ignored; the search starts at entry 0 with the
    // mode from settings, and the results page opens only when something matched.
    if (null == text || text.trim().isEmpty())
      return;

    Vector results = searchEngine.search(text.trim(), 0, SearchMode.parse(AppSettings.getSearchSetting().getValue()),
        getSearchScope());

    if (!results.isEmpty())
      selectPage(7, new SearchResultsState(results, 0, -1));
  }

  public AppContext getConfig()
  {
    return this;
  }

  /** the name of the user running the program */
  public String getUserId()
  {
    return System.getProperty("user.name");
  }

  /** finds entries by their text fields: name (1), notes (184) and the text fields 150-178 */
  public static class SearchEngine
  {
    /**
     * Recent terms, newest first and each at most once: searching a term again moves it to the
     * front.
     */
    private final LinkedList<String> history = new LinkedList<String>();

    public LinkedList getHistory()
    {
      return history;
    }

    /**
     * scope is cast to a LinkedList of TaskInfo without a check, and start skips the first
     * entries. Only String values can match; each matching field adds its own ResultRow, so an
     * entry matching in both name and notes gives two rows.
     */
    public Vector<com.brabeza.ResultRow> search(String term, int start, SearchMode mode, Object scope)
    {
      history.remove(term);
      history.addFirst(term);

      Vector terms = new Vector();
      terms.add(term);

      Vector<com.brabeza.ResultRow> results = new Vector<com.brabeza.ResultRow>();
      LinkedList<com.brabeza.TaskInfo> entries = (LinkedList<com.brabeza.TaskInfo>) scope;

      for (int i = start; i < entries.size(); i++)
      {
        com.brabeza.TaskInfo entry = entries.get(i);

        // The step expression jumps from 1 to 150 and from 178 to 184, and 184 steps to 185, which
        // ends the loop: 31 fields per entry.
        for (int field = 1; field <= 184; field = (1 == field) ? 150 : (178 == field) ? 184 : field + 1)
        {
          Object value = entry.getValue(field);
          int position = (value instanceof String) ? mode.find((String) value, term) : -1;

          if (position > -1)
            results.add(new com.brabeza.ResultRow(entry, terms, new int[] { field }));   // a field hit is the row's record (the results page lists records by field)
        }
      }

      return results;
    }
  }
}
