/*
 * Builds the window's own title bar, ribbon and page host, and routes their button events to the
 * application's menu actions, settings and frame state. initComponents creates and nests every
 * panel. The constructor then loads icons and localized texts, swaps the plain title label for a
 * TitleLabel, and takes the placeholder content and the print bar back out of the page host. Pages
 * arrive later through addContent, and showDataTab and showMainTab add or remove the print bar.
 * The strings table is filled once in the static initializer and read by position throughout, so
 * its order must stay fixed.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonWindowPanel extends JPanel implements Serializable {
   private ButtonGroup modeGroup;
   private JButton exitButton;
   private JButton mainMenuButton;
   private JButton openButton;
   private JButton maximizeButton;
   private JButton minimizeButton;
   private JButton searchButton;
   /**
    * Replaced by a new JLabel on every setTitleText call, so a reference kept to an earlier label
    * no longer points at the one on screen.
    */
   private JLabel statusLabel;
   private JLabel logoLabel;
   private JLabel titleText;
   private JLabel iconLabel;
   private JPanel searchPanel;
   private JPanel searchInnerPanel;
   private JPanel contentPanel;
   private JPanel titleBarPanel;
   private JPanel bodyPanel;
   private JPanel mainPanel;
   /**
    * Holds the current page and, while it is shown, the print bar; addContent, showPrintBar and
    * hidePrintBar all change its children.
    */
   private JPanel pageHostPanel;
   private JPanel stripPanel;
   private JPanel centerPanel;
   private JPanel printBarPanel;
   private JPanel labelPanel;
   private JPanel topBarPanel;
   private JPanel buttonPanel;
   private JTextField searchField;

   Component titleIconMinimize = null;
   Component titleIconMaximize = null;
   JLabel titleIconClose = null;
   JLabel titleIconHelp = null;
   int selectedIndex = -1;
   int hoverIndex = -1;
   int pressedIndex = -1;
   int focusIndex = -1;
   // lays out the title row of the ribbon's top bar (icon, logo, document title)
   public GridBagLayout layout = new GridBagLayout();
   /**
    * Takes the place of titleText in the title bar once the constructor has run; until then
    * titleText is the plain JLabel made in initComponents.
    */
   public JLabel titleLabel = new TitleLabel(this);
   public JPanel ribbonPage;
   public JButton newButton;
   public JButton printButton;
   public JButton undoButton;
   /**
    * Static and so shared by every instance: each run of initComponents replaces it, and
    * loadButtonTexts sets the text on whichever button was made last.
    */
   public static JButton printBarButton;
   public JRadioButton landscapeRadio;
   public JRadioButton portraitRadio;
   public JCheckBox showRulerCheckBox;
   /**
    * Both menus are created in the constructor after initComponents; showMainMenu and
    * showQuickMenu fail if they are used before that.
    */
   public SidebarPanel mainMenu;
   public ToolbarPanel quickMenu;
   public JPanel formatPanel;
   /**
    * Read by index everywhere in this class; the static initializer assigns it before any
    * constructor runs, so initComponents can already use it.
    */
   private static final String[] strings;

   public void setPageTitle(String name) {
      titleText.setText(name);
   }

   /**
    * Runs after initComponents and replaces every icon set there with one loaded from UiSetup's
    * icon directory plus a different entry of strings, so all these buttons and labels must
    * already exist.
    */
   private void loadButtonIcons() {
      mainMenuButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[40]));
      undoButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[37]));
      openButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[42]));
      newButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[39]));
      printButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[33]));
      searchButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[38]));
      minimizeButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[34]));
      maximizeButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[36]));
      exitButton.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[32]));
      logoLabel.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[35]));
      iconLabel.setIcon(new ImageIcon(UiSetup.getIconDir() + strings[41]));
   }

   private void loadButtonTexts() {
      String printBarButtonName = LocaleStrings.getLocalized(strings[46]);
      printBarButton.setText(printBarButtonName);
      String landscapeName = LocaleStrings.getLocalized(strings[43]);
      landscapeRadio.setText(landscapeName);
      String portraitName = LocaleStrings.getLocalized(strings[45]);
      portraitRadio.setText(portraitName);
      String showRulerName = LocaleStrings.getLocalized(strings[44]);
      showRulerCheckBox.setText(showRulerName);
   }

   public RibbonWindowPanel() {
      // initComponents must come first, because every later step reads fields it creates.
      this.initComponents();
      loadButtonIcons();
      loadButtonTexts();
      // Grouping makes the two radios exclusive. setSelected fires no action event, so selecting
      // landscape here does not reach LandscapeActionListener or AppSettings.
      this.modeGroup.add(this.landscapeRadio);
      this.modeGroup.add(this.portraitRadio);
      this.landscapeRadio.setSelected(true);
      this.showRulerCheckBox.setSelected(true);
      // The plain label is taken out and the TitleLabel put in under the same constraint, with the
      // old text copied over and the colour and alignments applied again.
      this.titleBarPanel.remove(this.titleText);
      this.titleLabel.setText(this.titleText.getText());
      this.titleText = this.titleLabel;
      this.titleText.setForeground(new Color(255, 255, 255));
      this.titleText.setHorizontalAlignment(0);
      this.titleText.setAlignmentY(0.0F);
      this.titleText.setHorizontalTextPosition(0);
      this.titleBarPanel.add(this.titleText, strings[13]);
      // The GroupLayout placeholder only sizes the first layout; pages come in later through
      // addContent under the same constraint.
      this.pageHostPanel.remove(this.contentPanel);
      JFrameRibbonTest.applyFont(this.pageHostPanel);
      // Removes the print bar that initComponents added; showDataTab puts it back.
      this.hidePrintBar();
      // Each menu gets a DropDownButton as its popup; showMainMenu and showQuickMenu cast the
      // popup back to DropDownButton to open it.
      this.mainMenu = new SidebarPanel();
      DropDownButton menuButton = new DropDownButton();
      this.mainMenu.setPopup(menuButton);
      this.quickMenu = new ToolbarPanel();
      DropDownButton quickButton = new DropDownButton();
      this.quickMenu.setPopup(quickButton);
      // A margin of 0 gives a single line on each side, darker along the bottom, which adds one
      // pixel of inset on every side of mainPanel.
      RibbonBorder border = new RibbonBorder(this,
         0,
         new Color(223, 227, 232),
         new Color(223, 227, 232),
         new Color(177, 181, 186),
         new Color(223, 227, 232));
      this.mainPanel.setBorder(border);
      JFrameRibbonTest.applyFont(this);
      this.statusLabel.setFont(new Font(strings[20], 0, 14));
      // With empty text, setTitleText replaces the initial status label with an empty one whose
      // preferred width is 0.
      this.setTitleText("");
      this.newButton.setToolTipText(LocaleStrings.getLocalized(strings[27]));
      this.printButton.setToolTipText(LocaleStrings.getLocalized(strings[22]));
      this.undoButton.setToolTipText(LocaleStrings.getLocalized(strings[29]));
      this.mainMenuButton.setToolTipText(LocaleStrings.getLocalized(strings[28]));
      this.undoButton.setToolTipText(LocaleStrings.getLocalized(strings[30]));
      this.openButton.setToolTipText(LocaleStrings.getLocalized(strings[31]));
      this.exitButton.setToolTipText(LocaleStrings.getLocalized(strings[26]));
      // These two tooltips are used as stored, without a LocaleStrings lookup.
      this.minimizeButton.setToolTipText(strings[23]);
      this.maximizeButton.setToolTipText(strings[24]);
      this.searchButton.setToolTipText(LocaleStrings.getLocalized(strings[25]));
      this.searchField.setToolTipText(LocaleStrings.getLocalized(strings[25]));
      this.revalidate();
      // When AppContext.flag is set, BasePanel.flag is inverted once for each panel built;
      // setTitleText and toggleMaximize both read it.
      if (AppContext.flag) {
         BasePanel.flag = !BasePanel.flag;
      }
   }

   /**
    * initComponents assigns a RibbonPanel here; any other JPanel put into the public field would
    * make this cast throw.
    */
   public RibbonPanel getRibbonPage() {
      return (RibbonPanel)this.ribbonPage;
   }

   /**
    * Pages use the same constraint, strings[13], as the placeholder that the constructor removed.
    */
   public void addContent(Component content) {
      this.pageHostPanel.add(content, strings[13]);
   }

   /**
    * Adding a component that is already a child re-adds it, so repeated calls do not duplicate the
    * bar; applyFont runs again each time.
    */
   public void showPrintBar() {
      this.pageHostPanel.add(this.printBarPanel, strings[12]);
      JFrameRibbonTest.applyFont(this.printBarPanel);
   }

   /**
    * Removing the bar when it is not a child leaves the panel unchanged.
    */
   public void hidePrintBar() {
      this.pageHostPanel.remove(this.printBarPanel);
   }

   public JComponent getTopBar() {
      return this.topBarPanel;
   }

   // Binds the ribbon to the menu items it fires: the search box edits the menus' search text.
   public void setRibbonBinding(MenuHandlerHolder binding) {
      this.searchField.setDocument(binding.searchText.getDocument());
   }

   // The data-set (timeline) page is open: its ribbon button shows as pressed and the print-preview bar (orientation,
   // today marker) shows; the other pages take the bar away.
   public void showDataTab() {
      // Keeps the ribbon's firstGroupButton2 in step with the open page; revalidate is needed
      // because the page host's children have just changed.
      this.getRibbonPage().firstGroupButton2.setSelected(true);
      this.showPrintBar();
      this.revalidate();
   }

   public void showMainTab() {
      this.getRibbonPage().firstGroupButton2.setSelected(false);
      this.hidePrintBar();
      this.revalidate();
   }

   /**
    * Inserts a fresh status label at index 2 of labelPanel, after the icon and logo labels; the
    * old label must be removed first, as setTitleText does, or both stay.
    */
   public void addTitleLabel(String text) {
      this.statusLabel = new JLabel();
      this.statusLabel.setFont(new Font(strings[20], 0, 14));
      this.statusLabel.setForeground(new Color(50, 112, 154));
      this.statusLabel.setHorizontalAlignment(2);
      this.statusLabel.setText(text);
      this.statusLabel.setMaximumSize(new Dimension(239, 44));
      this.statusLabel.setMinimumSize(new Dimension(0, 44));
      this.statusLabel.setPreferredSize(new Dimension(100, 44));
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = 22;
      this.labelPanel.add(this.statusLabel, gridBagConstraints, 2);
   }

   /**
    * Null counts as empty text. The old label's preferred size is read before it is replaced, so
    * its height of 44 carries over and only the width is recomputed.
    */
   public void setTitleText(String text) {
      if (text == null) {
         text = "";
      }

      Dimension labelSize = this.statusLabel.getPreferredSize();
      text = text.trim();
      Container parent = this.statusLabel.getParent();
      parent.remove(this.statusLabel);
      this.addTitleLabel(text);
      if (!text.isEmpty()) {
         TextLayout layout = new TextLayout(text,
            this.statusLabel.getFont(),
            new FontRenderContext(null, true, true));
         // Width is the glyph bounds of the text in the label's font, rounded, plus 10 pixels:
         // text measuring 83.4 gives (int)(83.9) + 10 = 93.
         double labelWidth = layout.getBounds().getWidth();
         labelSize.width = (int)(labelWidth + 0.5) + 10;
         this.statusLabel.setPreferredSize(labelSize);
         // With BasePanel.flag set, the width is forced to 0 even for non-empty text, after the
         // measured size was applied for a moment.
         if (BasePanel.flag) {
            labelSize.width = 0;
         }
      } else {
         labelSize.width = 0;
      }

      // Applies the final size, either the measured width or 0, then validates labelPanel so the
      // row is laid out again at once.
      this.statusLabel.setPreferredSize(labelSize);
      this.labelPanel.validate();
   }

   /**
    * Paints the whole top bar at its current size rather than just the clip: a vertical gradient
    * plus a light grey line two pixels above the bottom, at y=43 for the 45-pixel preferred
    * height.
    */
   public void paintTopBar(Graphics g) {
      Rectangle bounds = g.getClipBounds();
      bounds = this.topBarPanel.getBounds();
      int width = bounds.width;
      int height = bounds.height;
      Color highColor = new Color(235, 237, 240);
      Color lowColor = new Color(227, 230, 232);
      GradientPaint gp = new GradientPaint(0.0F, 0.0F, highColor, 0.0F, height, lowColor);
      Graphics2D g2d = (Graphics2D)g;
      g2d.setPaint(gp);
      g2d.fillRect(0, 0, width, height);
      g2d.setPaint(Color.LIGHT_GRAY);
      int edge = 0;
      Line2D line = new Line2D.Double(0 + edge, height - 2, width - 1 - edge, height - 2);
      g2d.draw(line);
   }

   /**
    * Called by GradientStripPanel, which fills no background of its own. The gradient ends on the
    * last pixel row, and the dark top line runs from (0,0) to (width,1), so it drops by one pixel
    * across the strip.
    */
   public void paintStrip(Graphics g) {
      Rectangle bounds = g.getClipBounds();
      bounds = this.stripPanel.getBounds();
      int width = bounds.width;
      int height = bounds.height;
      Color highColor = new Color(234, 237, 241);
      Color lowColor = new Color(223, 227, 232);
      GradientPaint gp = new GradientPaint(
         0.0F, 0.0F, highColor, 0.0F, (float)(height - 1), lowColor
      );
      Graphics2D g2d = (Graphics2D)g;
      g2d.setPaint(gp);
      g2d.fillRect(0, 0, width, height);
      g2d.setPaint(new Color(139, 144, 151));
      Line2D line = new Line2D.Double(0.0, 0.0, (double)width, 1.0);
      g2d.draw(line);
   }

   /**
    * Only clicks with a count of two or more toggle maximization; a single click does nothing.
    */
   public void onMouseClicked(MouseEvent evt) {
      if (evt.getClickCount() >= 2) {
         this.toggleMaximize(null);
      }
   }

   /**
    * Creates every component first and then configures and nests them. The top bar holds the
    * quick-access buttons, the label row and the search and window buttons. mainPanel stacks the
    * ribbon over centerPanel, which holds the strip, the title bar and the body with the page
    * host.
    */
   private void initComponents() {
      this.modeGroup = new ButtonGroup();
      this.topBarPanel = new TopBarPanel(this);
      this.buttonPanel = new JPanel();
      this.mainMenuButton = new RibbonButton();
      this.undoButton = new RibbonButton();
      this.openButton = new RibbonButton();
      this.newButton = new RibbonButton();
      this.printButton = new RibbonButton();
      this.labelPanel = new JPanel();
      this.iconLabel = new JLabel();
      this.logoLabel = new JLabel();
      this.statusLabel = new JLabel();
      this.searchPanel = new JPanel();
      this.searchInnerPanel = new JPanel();
      this.searchButton = new RibbonButton();
      this.searchField = new JTextField();
      this.formatPanel = new JPanel();
      this.minimizeButton = new RibbonButton();
      this.maximizeButton = new RibbonButton();
      this.exitButton = new RibbonButton();
      this.mainPanel = new JPanel();
      this.ribbonPage = new RibbonPanel();
      this.centerPanel = new JPanel();
      this.stripPanel = new GradientStripPanel(this);
      this.titleBarPanel = new JPanel();
      this.titleText = new JLabel();
      this.bodyPanel = new JPanel();
      this.pageHostPanel = new JPanel();
      this.contentPanel = new JPanel();
      this.printBarPanel = new JPanel();
      // The static button is replaced on every construction, so only the newest panel's print bar
      // holds the button that static code sees.
      printBarButton = new RibbonButton();
      this.landscapeRadio = new JRadioButton();
      this.portraitRadio = new JRadioButton();
      this.showRulerCheckBox = new JCheckBox();
      this.setBorder(
         BorderFactory.createCompoundBorder(
            new LineBorder(new Color(255, 255, 255), 1, true),
            new LineBorder(new Color(235, 237, 240), 1, true)
         )
      );
      this.setDoubleBuffered(false);
      this.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      this.topBarPanel.setDoubleBuffered(false);
      this.topBarPanel.setPreferredSize(new Dimension(889, 45));
      this.topBarPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
      this.buttonPanel.setDoubleBuffered(false);
      this.buttonPanel.setMinimumSize(new Dimension(200, 33));
      this.buttonPanel.setOpaque(false);
      this.buttonPanel.setPreferredSize(new Dimension(200, 35));
      // GridLayout(1, 0) gives each of the five quick-access buttons an equal share of one row.
      this.buttonPanel.setLayout(new GridLayout(1, 0));
      // Each icon set from strings in this method is replaced by loadButtonIcons once
      // initComponents returns.
      this.mainMenuButton.setIcon(new ImageIcon(strings[1]));
      this.mainMenuButton.setBorder(null);
      this.mainMenuButton.setBorderPainted(false);
      this.mainMenuButton.setContentAreaFilled(false);
      this.mainMenuButton.setFocusable(false);
      this.mainMenuButton.setIconTextGap(0);
      this.mainMenuButton.setMargin(new Insets(0, 0, 0, 0));
      this.mainMenuButton.setPreferredSize(new Dimension(33, 33));
      this.mainMenuButton.setRolloverEnabled(false);
      this.mainMenuButton.addActionListener(new MainMenuActionListener(this));
      this.buttonPanel.add(this.mainMenuButton);
      this.undoButton.setIcon(new ImageIcon(strings[2]));
      this.undoButton.setBorder(null);
      this.undoButton.setBorderPainted(false);
      this.undoButton.setContentAreaFilled(false);
      // Undo, new and print start disabled, and no method in this class enables them.
      this.undoButton.setEnabled(false);
      this.undoButton.setFocusable(false);
      this.undoButton.setIconTextGap(0);
      this.undoButton.setMargin(new Insets(0, 0, 0, 0));
      this.undoButton.setRolloverEnabled(false);
      this.undoButton.addActionListener(new UndoActionListener(this));
      this.buttonPanel.add(this.undoButton);
      this.openButton.setIcon(new ImageIcon(strings[16]));
      this.openButton.setBorder(null);
      this.openButton.setBorderPainted(false);
      this.openButton.setContentAreaFilled(false);
      this.openButton.setFocusable(false);
      this.openButton.setIconTextGap(0);
      this.openButton.setMargin(new Insets(0, 0, 0, 0));
      this.openButton.setRolloverEnabled(false);
      this.openButton.addActionListener(new OpenActionListener(this));
      this.buttonPanel.add(this.openButton);
      this.newButton.setIcon(new ImageIcon(strings[4]));
      this.newButton.setBorder(null);
      this.newButton.setBorderPainted(false);
      this.newButton.setContentAreaFilled(false);
      this.newButton.setEnabled(false);
      this.newButton.setFocusable(false);
      this.newButton.setIconTextGap(0);
      this.newButton.setMargin(new Insets(0, 0, 0, 0));
      this.newButton.setRolloverEnabled(false);
      this.newButton.addActionListener(new QuickMenuActionListener(this));
      this.buttonPanel.add(this.newButton);
      this.printButton.setIcon(new ImageIcon(strings[11]));
      this.printButton.setBorder(null);
      this.printButton.setBorderPainted(false);
      this.printButton.setContentAreaFilled(false);
      this.printButton.setEnabled(false);
      this.printButton.setFocusable(false);
      this.printButton.setIconTextGap(0);
      this.printButton.setMargin(new Insets(0, 0, 0, 0));
      this.printButton.setRolloverEnabled(false);
      this.printButton.addActionListener(new CloseActionListener(this));
      this.buttonPanel.add(this.printButton);
      this.topBarPanel.add(this.buttonPanel, strings[3]);
      this.labelPanel.setMaximumSize(new Dimension(2000, 2000));
      this.labelPanel.setMinimumSize(new Dimension(400, 36));
      this.labelPanel.setOpaque(false);
      this.labelPanel.setPreferredSize(new Dimension(400, 44));
      this.labelPanel.setLayout(new GridBagLayout());
      // The public layout field replaces the GridBagLayout just set, so code that holds that field
      // works on this label row.
      this.labelPanel.setLayout(this.layout);
      this.iconLabel.setFont(new Font(strings[20], 0, 14));
      // 4 is SwingConstants.RIGHT; the status label uses 2, LEFT, and the title uses 0, CENTER.
      this.iconLabel.setHorizontalAlignment(4);
      this.iconLabel.setIcon(new ImageIcon(strings[0]));
      this.iconLabel.setMaximumSize(new Dimension(1000, 44));
      this.iconLabel.setMinimumSize(new Dimension(0, 44));
      this.iconLabel.setPreferredSize(new Dimension(275, 44));
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      // Anchor 21 is GridBagConstraints.LINE_START; the status label below uses 22, LINE_END.
      gridBagConstraints.anchor = 21;
      this.labelPanel.add(this.iconLabel, gridBagConstraints);
      this.logoLabel.setFont(new Font(strings[20], 0, 14));
      this.logoLabel.setHorizontalAlignment(0);
      this.logoLabel.setIcon(new ImageIcon(strings[7]));
      this.logoLabel.setMaximumSize(new Dimension(50, 44));
      this.logoLabel.setMinimumSize(new Dimension(0, 44));
      this.logoLabel.setPreferredSize(new Dimension(50, 44));
      this.labelPanel.add(this.logoLabel, new GridBagConstraints());
      this.statusLabel.setFont(new Font(strings[20], 0, 14));
      this.statusLabel.setForeground(new Color(50, 112, 154));
      this.statusLabel.setHorizontalAlignment(2);
      // Placeholder text only: the constructor's setTitleText call replaces this label with an
      // empty one.
      this.statusLabel.setText(strings[21]);
      this.statusLabel.setMaximumSize(new Dimension(239, 44));
      this.statusLabel.setMinimumSize(new Dimension(0, 44));
      this.statusLabel.setPreferredSize(new Dimension(100, 44));
      GridBagConstraints gridBagConstraint = new GridBagConstraints();
      gridBagConstraint.anchor = 22;
      this.labelPanel.add(this.statusLabel, gridBagConstraint);
      this.topBarPanel.add(this.labelPanel, strings[13]);
      this.searchPanel.setOpaque(false);
      this.searchPanel.setPreferredSize(new Dimension(250, 100));
      this.searchPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
      this.searchInnerPanel.setOpaque(false);
      // Fixed coordinates: the 40x45 search button sits at the origin and the 130x20 field beside
      // it at x=40, 13 pixels down.
      this.searchInnerPanel.setLayout(new AbsoluteLayout());
      this.searchButton.setForeground(new Color(59, 59, 59));
      this.searchButton.setIcon(new ImageIcon(strings[8]));
      this.searchButton.setBorder(null);
      this.searchButton.setBorderPainted(false);
      this.searchButton.setContentAreaFilled(false);
      this.searchButton.setFocusable(false);
      this.searchButton.setMargin(new Insets(0, 0, 0, 0));
      this.searchButton.addActionListener(new SearchActionListener(this));
      this.searchInnerPanel.add(
         this.searchButton, new AbsoluteConstraints(0, 0, 40, 45)
      );
      // Pressing Enter in the field fires SearchFieldListener.
      this.searchField.addActionListener(new SearchFieldListener(this));
      this.searchInnerPanel.add(this.searchField, new AbsoluteConstraints(40, 13, 130, 20));
      this.searchPanel.add(this.searchInnerPanel, strings[13]);
      this.formatPanel.setDoubleBuffered(false);
      this.formatPanel.setOpaque(false);
      this.formatPanel.setPreferredSize(new Dimension(75, 32));
      this.formatPanel.setLayout(new GridLayout(1, 0));
      this.minimizeButton.setIcon(new ImageIcon(strings[18]));
      this.minimizeButton.setBorder(null);
      this.minimizeButton.setBorderPainted(false);
      this.minimizeButton.setContentAreaFilled(false);
      this.minimizeButton.setFocusable(false);
      this.minimizeButton.setIconTextGap(0);
      this.minimizeButton.setMargin(new Insets(0, 0, 0, 0));
      // GridLayout sizes its cells from the panel, not from this 10x10 preference, so the
      // 75-pixel-wide panel gives each of the three window buttons 25 pixels.
      this.minimizeButton.setPreferredSize(new Dimension(10, 10));
      this.minimizeButton.setRolloverEnabled(false);
      this.minimizeButton.addActionListener(new MinimizeActionListener(this));
      this.formatPanel.add(this.minimizeButton);
      this.maximizeButton.setIcon(new ImageIcon(strings[10]));
      this.maximizeButton.setBorder(null);
      this.maximizeButton.setBorderPainted(false);
      this.maximizeButton.setContentAreaFilled(false);
      this.maximizeButton.setFocusable(false);
      this.maximizeButton.setIconTextGap(0);
      this.maximizeButton.setMargin(new Insets(0, 0, 0, 0));
      this.maximizeButton.setPreferredSize(new Dimension(10, 10));
      this.maximizeButton.setRolloverEnabled(false);
      this.maximizeButton.addActionListener(new MaximizeActionListener(this));
      this.formatPanel.add(this.maximizeButton);
      this.exitButton.setIcon(new ImageIcon(strings[6]));
      this.exitButton.setBorder(null);
      this.exitButton.setBorderPainted(false);
      this.exitButton.setContentAreaFilled(false);
      this.exitButton.setFocusable(false);
      this.exitButton.setIconTextGap(0);
      this.exitButton.setMargin(new Insets(0, 0, 0, 0));
      this.exitButton.setPreferredSize(new Dimension(10, 10));
      this.exitButton.setRolloverEnabled(false);
      this.exitButton.addActionListener(new ExitActionListener(this));
      this.formatPanel.add(this.exitButton);
      this.searchPanel.add(this.formatPanel, strings[17]);
      this.topBarPanel.add(this.searchPanel, strings[17]);
      this.add(this.topBarPanel, strings[12]);
      this.mainPanel.setBackground(new Color(255, 255, 255));
      this.mainPanel.setDoubleBuffered(false);
      this.mainPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      // RibbonGroupLayout places the ribbon's groups and collapses them into their drop-down
      // buttons when the width runs short.
      this.ribbonPage.setLayout(new RibbonGroupLayout());
      this.mainPanel.add(this.ribbonPage, strings[12]);
      this.centerPanel.setAlignmentX(0.0F);
      this.centerPanel.setAlignmentY(0.0F);
      this.centerPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      this.stripPanel.setOpaque(false);
      this.stripPanel.setPreferredSize(new Dimension(774, 8));
      this.stripPanel.setLayout(null);
      this.centerPanel.add(this.stripPanel, strings[12]);
      this.titleBarPanel.setBackground(new Color(102, 102, 102));
      this.titleBarPanel.setAlignmentX(0.0F);
      this.titleBarPanel.setAlignmentY(0.0F);
      this.titleBarPanel.setPreferredSize(new Dimension(24, 298));
      this.titleBarPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      this.titleText.setForeground(new Color(255, 255, 255));
      this.titleText.setHorizontalAlignment(0);
      this.titleText.setText(strings[14]);
      this.titleText.setAlignmentY(0.0F);
      this.titleText.setHorizontalTextPosition(0);
      this.titleBarPanel.add(this.titleText, strings[13]);
      this.centerPanel.add(this.titleBarPanel, strings[3]);
      this.bodyPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      this.pageHostPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      // Gaps of 1536 by 237 give the placeholder its preferred size; the constructor removes it
      // before any page is added.
      GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
      this.contentPanel.setLayout(contentPanelLayout);
      contentPanelLayout.setHorizontalGroup(
         contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, 32767)
      );
      contentPanelLayout.setVerticalGroup(
         contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, 32767)
      );
      this.pageHostPanel.add(this.contentPanel, strings[13]);
      this.printBarPanel.setPreferredSize(new Dimension(1536, 40));
      this.printBarPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 40)); // blank layout constraints: the stacked bar keeps its height
      this.printBarPanel.setLayout(new AbsoluteLayout());
      printBarButton.setFont(new Font(strings[20], 0, 12));
      printBarButton.setText(strings[19]);
      printBarButton.setFocusPainted(false);
      printBarButton.setPreferredSize(new Dimension(73, 22));
      printBarButton.addActionListener(new PrintActionListener(this));
      // A width or height of -1 tells AbsoluteLayout to use the component's preferred size for
      // that dimension.
      this.printBarPanel.add(printBarButton, new AbsoluteConstraints(10, 10, 110, -1));
      this.landscapeRadio.setFont(new Font(strings[20], 0, 12));
      this.landscapeRadio.setText(strings[15]);
      this.landscapeRadio.addActionListener(new LandscapeActionListener(this));
      this.printBarPanel.add(this.landscapeRadio, new AbsoluteConstraints(126, 8, -1, -1));
      this.portraitRadio.setFont(new Font(strings[20], 0, 12));
      this.portraitRadio.setText(strings[5]);
      this.portraitRadio.addActionListener(new PortraitActionListener(this));
      this.printBarPanel.add(
         this.portraitRadio, new AbsoluteConstraints(211, 8, 70, -1)
      );
      this.showRulerCheckBox.setFont(new Font(strings[20], 0, 12));
      this.showRulerCheckBox.setText(strings[9]);
      this.showRulerCheckBox.addActionListener(new ShowRulerActionListener(this));
      this.printBarPanel.add(
         this.showRulerCheckBox, new AbsoluteConstraints(290, 8, -1, -1)
      );
      // Added so the first layout is complete; the constructor takes it out again through
      // hidePrintBar.
      this.pageHostPanel.add(this.printBarPanel, strings[12]);
      this.bodyPanel.add(this.pageHostPanel, strings[13]);
      this.centerPanel.add(this.bodyPanel, strings[13]);
      this.mainPanel.add(this.centerPanel, strings[13]);
      this.add(this.mainPanel, strings[13]);
   }

   /**
    * prepareExit runs first, and the window position is stored only when AppContext reports
    * isLoaded. System.exit ends the JVM, so nothing after it runs.
    */
   void exitAction(ActionEvent e) {
      JFrameRibbonTest.prepareExit();
      if (AppContext.instance.isLoaded()) {
         AppContext.instance.storeWindowPosition();
      }

      System.exit(0);
   }

   /**
    * Opens the popup just below the button that fired, overlapping it by 3 pixels: a 33-pixel
    * button at screen y=100 gives y=130. The event source must be a JButton.
    */
   void showMainMenu(ActionEvent e) {
      this.mainMenu.resizeToFitText();
      Point location = ((JButton)e.getSource()).getLocationOnScreen();
      location.y =
         location.y + ((JButton)e.getSource()).getHeight() - 3;
      ((DropDownButton)this.mainMenu.popup).showPopup(location);
   }

   /**
    * Open, print and undo all reuse the menu handler's item actions and pass them the same event,
    * so the ribbon buttons and the menu items behave alike.
    */
   void openAction(ActionEvent e) {
      AppContext.getMenuHandler().openItem.getAction().actionPerformed(e);
   }

   /**
    * Same placement as the main menu, after calling onShown on the quick menu.
    */
   void showQuickMenu(ActionEvent e) {
      this.quickMenu.onShown();
      Point location = ((JButton)e.getSource()).getLocationOnScreen();
      location.y =
         location.y + ((JButton)e.getSource()).getHeight() - 3;
      ((DropDownButton)this.quickMenu.popup).showPopup(location);
   }

   void printAction(ActionEvent e) {
      AppContext.getMenuHandler().printItem.getAction().actionPerformed(e);
   }

   void undoAction(ActionEvent e) {
      AppContext.getMenuHandler().undoItem.getAction().actionPerformed(e);
   }

   void searchAction(ActionEvent e) {
      this.searchSubmit(e);
   }

   void toggleMaximize(ActionEvent e) {
      int state = JFrameRibbonTest.instance.getExtendedState();
      // Restore when fully maximized, otherwise maximize in both directions
      if ((state & 4) != 0 && (state & 2) != 0) {
         JFrameRibbonTest.instance.setExtendedState(0);
         // Frame state bits 4 and 2 are MAXIMIZED_VERT and MAXIMIZED_HORIZ, 6 is MAXIMIZED_BOTH
         // and 0 is NORMAL. When BasePanel.flag is set, restoring goes on to maximize again, so
         // state 6 goes to 0 and back to 6.
         if (!BasePanel.flag) {
            return;
         }
      }

      JFrameRibbonTest.instance.setExtendedState(6);
   }

   void searchSubmit(ActionEvent e) {
      // The field's text is copied into the menu handler's search text before the search action
      // fires, so that action sees the current text.
      AppContext.getMenuHandler().searchText.setText(this.searchField.getText());
      AppContext.getMenuHandler().searchItem.getAction().actionPerformed(e);
   }

   void minimizeAction(ActionEvent e) {
      // 1 is Frame.ICONIFIED.
      JFrameRibbonTest.instance.setExtendedState(1);
   }

   void landscapeAction(ActionEvent e) {
      AppSettings.getInstance().setOrientation(Orientation.LANDSCAPE, true);
   }

   void portraitAction(ActionEvent e) {
      AppSettings.getInstance().setOrientation(Orientation.PORTRAIT, true);
   }

   void showRulerAction(ActionEvent e) {
      // Reads the box after the click has changed it, so the setting follows the checkbox.
      AppSettings.getInstance().setShowRuler(this.showRulerCheckBox.isSelected());
   }

   void recentFilesAction(ActionEvent e) {
      // Hands the settings' recent-file vector to a new ColumnPickerDialog each time.
      Vector paths = AppSettings.getInstance().getRecentFiles();
      ColumnPickerDialog dlg = new ColumnPickerDialog();
      dlg.showDialog(paths);
   }

   // Gradient strip above the page.
   static class GradientStripPanel extends JPanel {
      private final RibbonWindowPanel owner;

      GradientStripPanel(RibbonWindowPanel owner) {
         this.owner = owner;
      }

      /**
       * Skips super.paintComponent; the panel is not opaque, and paintStrip fills its whole area.
       */
      @Override
      protected void paintComponent(Graphics g) {
         this.owner.paintStrip(g);
      }

      @Override
      public Dimension getMaximumSize() {
         // Caps the height at the preferred 8 pixels, so a layout that honours maximum sizes
         // cannot stretch the strip vertically.
         return new Dimension(Short.MAX_VALUE, this.getPreferredSize().height);
      }
   }

   static {
      // UI strings are stored XOR-encoded with a five-value repeating key
      String[] decoded = new String[] {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", ""
      };

      // Each entry is converted through a char array and interned, and the finished array is
      // assigned to strings only at the end, before any constructor can read it.
      for (int index = 0; index < decoded.length; index++) {
         char[] chars = decoded[index].toCharArray();
         for (int off = 0; off < chars.length; off++) {
            int key;
            switch (off % 5) {
               case 0: key = 18; break;
               case 1: key = 34; break;
               case 2: key = 51; break;
               case 3: key = 20; break;
               default: key = 117;
            }

            chars[off] = (char)(chars[off] ^ key);
         }

         decoded[index] = new String(chars).intern();
      }

      strings = decoded;
   }
}
