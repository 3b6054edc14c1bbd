/*
 * Builds and starts the application's main window: a ribbon panel above a page area, with a font
 * and look-and-feel chosen per platform, window dragging and resizing, and loading of a file at
 * startup. main prepares the look and feel and licensing, reads command-line words into a path on
 * non-Windows systems, installs UIManager colours and borders, and then constructs the frame. The
 * constructor picks a font, builds the components in initComponents, puts ribbon controls into the
 * inherited disabledComponents collection, packs, adds the page area, restores the bounds, and
 * then either shows a loaded file or schedules a RetryTask. The static fields ribbon, instance,
 * defaultFont, ready and checkedState are filled during this sequence and read by the static
 * helpers. Those helpers therefore need the constructor to have run first. updateEnabledControls
 * adds more controls to disabledComponents according to the kind of page an EditorContext is.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.PageConfig;

/**
 * menuHandler, disabledComponents, rootPanel, timer, currentPath and the load flags used below are
 * not declared here and come from the AppContext hierarchy.
 */
public class JFrameRibbonTest
        extends AppContext
{
    /**
     * The content pane of the frame; it stacks its children vertically, and the ribbon is its
     * first child.
     */
    private JPanel mainPanel;


    /**
     * splitHost lays splitPane out vertically; initComponents creates both of them.
     */
    private JPanel splitHost;
    private JSplitPane splitPane;

    /**
     * Assigned in initComponents; every static helper that reaches the ribbon dereferences it, so
     * calling one before the frame is constructed throws NullPointerException.
     */
    public static RibbonWindowPanel ribbon;

    /**
     * Assigned at the very start of the constructor, so it is non-null before the window is
     * usable; prepareExit checks it for null for calls made before any window exists.
     */
    public static JFrameRibbonTest instance;

    /**
     * Chosen in the constructor; the applyFont overloads return without changing anything while it
     * is null.
     */
    public static Font defaultFont;

    /**
     * Set to true in both startup branches of the constructor, just before setVisible.
     */
    static boolean ready;

    /** result of the silent licence check for id 2 (main) */
    static boolean checkedState;

    /** what the ribbon's file button runs: the open-file item */
    protected java.awt.event.ActionListener menuAction = menuHandler.openItem.getAction();

    /** the menu items the ribbon's controls fire */
    protected MenuHandlerHolder ribbonBinding = menuHandler;

    // UI strings, stored XOR-encoded
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };

    /**
     * XORs each character with a key that cycles through five values by index modulo 5, so indexes
     * 0, 5, 10 share the first key and index 7 uses the third (56). Applying it twice with the
     * same index restores the input. An empty input skips the loop and yields an empty string. The
     * result is interned, so equal results are one shared instance.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * Adds to disabledComponents the controls that do not apply to the page ec. It only ever adds,
     * so the controls the constructor registered stay in the collection. Each block tests one page
     * kind independently, and a page can fall into several blocks.
     */
    protected static void updateEnabledControls(EditorContext ec) {
        // Page type 7 or 9 turns off undo and the main-menu close button, the same pair that
        // setEditEnabled switches.
        if (7 == ec.getPageType() || 9 == ec.getPageType()) {

            disabledComponents.add(ribbon.undoButton);

            disabledComponents.add(ribbon.mainMenu.closeButton);
        }
        if (!(ec instanceof ReportPage)) {
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton1);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton2);
        }
        if (!(ec instanceof CalendarPage)) {
            disabledComponents.add(ribbon.mainMenu.reloadButton);
            disabledComponents.add(ribbon.mainMenu.saveButton);
            disabledComponents.add(ribbon.mainMenu.printButton);
        }

        // Any exception here, such as a failed cast of ribbonPage or a null page config or name,
        // is swallowed. It skips only the rest of the fifth-group logic, and the FilterPage block
        // below still runs.
        try {
            if (!(ec instanceof AttachmentPage)) {
                disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton1);
                disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton2);
                disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton3);
            }
            // Attachment pages, and any page while LocaleStrings.flag is non-zero, still lose the
            // fifth group when the page config's name equals the localized strings[0].
            if ((ec instanceof AttachmentPage) || LocaleStrings.flag != 0) {
                if (ec.getPageConfig().getName().equals(LocaleStrings.getLocalized(strings[0]))) {
                    disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton1);
                    disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton2);
                    disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton3);
                }
            }
        } catch (Exception e) {
        }

        // Everything other than a filter page loses the sixth group together with all the filter
        // combos, the checkbox and their labels.
        if (!(ec instanceof FilterPage)) {
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).sixthGroupButton1);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).sixthGroupButton2);

            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).statusCombo);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).typeCombo);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).levelCombo);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).dateCombo);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).resourceCombo);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).toggleCheckBox);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).statusLabel);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).typeLabel);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).levelLabel);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).dateLabel);
            disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).resourceLabel);

        }
    }

    /**
     * The new button follows the full-licence check and the print button follows the trial-licence
     * check; refreshNavigation calls this after updating the menu items.
     */
    public static void refreshEnabledState() {
        ribbon.newButton.setEnabled(LicenseCheck.isFullLicense());
        ribbon.printButton.setEnabled(LicenseCheck.isTrialLicense());
    }

    public void setEditEnabled(boolean b) {
        ribbon.undoButton.setEnabled(b);
        ribbon.mainMenu.closeButton.setEnabled(b);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }


    /**
     * Creates new form JFrameRibbonTest
     */
    public JFrameRibbonTest() {
        // A snapshot of LocaleStrings.flag, taken once. Every later branch tests this copy, and
        // the firstRun step writes back this copy plus one, replacing any value set in the
        // meantime.
        int o = LocaleStrings.flag;
        instance = this;

        PageConfig.init();

        // Example: Windows with o == 0 gives 10; non-Windows with o == 0 gives 10 when
        // getPropertyFlag() is 1 and 12 otherwise; any o != 0 on any platform gives 12.
        int size = (UiSetup.isWindowsOs() && o ==0) ? 10 :
                (UiSetup.getPropertyFlag() != 1 || o !=0) ? 12 : 10;

        // Overrides the size chosen above with 11 whenever the localized strings[30] differs from
        // strings[29].
        if (!LocaleStrings.getLocalized(strings[30]).equals(strings[29]))
            size = 11;

        // Falls back from strings[26] to strings[32] to strings[31] only when the Font constructor
        // throws. The last attempt is unguarded, so an exception there leaves the constructor.
        try {
            defaultFont = new Font(strings[26], 0, size);
        } catch (Exception x) {
            try {
                defaultFont = new Font(strings[32], 0, size);

            } catch (Exception xx) {
                defaultFont = new Font(strings[31], 0, size);
            }
        }

        // Installed before initComponents, so the content pane set there is placed in this root
        // pane and not in the default one.
        setRootPane(new FrameRootPane(this));
        // Creates ribbon; every ribbon access below depends on this call.
        initComponents();

        // Connects the ribbon's controls to the menu items of menuHandler.
        ribbon.setRibbonBinding(ribbonBinding);

        registerDisabled(instance.ribbon.undoButton);
        registerDisabled(instance.ribbon.mainMenu.closeButton);

        registerDisabled(instance.ribbon.newButton);
        registerDisabled(instance.ribbon.printButton);

        // Startup registers every page-dependent ribbon control. This is all that
        // updateEnabledControls adds, plus the view radios, the view button, the seventh group and
        // the first to third groups, which that method never touches.
        disabledComponents.add(ribbon.mainMenu.reloadButton);
        disabledComponents.add(ribbon.mainMenu.saveButton);
        disabledComponents.add(ribbon.mainMenu.printButton);

        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fifthGroupButton3);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).sixthGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).sixthGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton1);

        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).fourthGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).viewRadio1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).viewRadio2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).viewButton);

        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).seventhGroupButton);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).statusCombo);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).typeCombo);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).levelCombo);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).dateCombo);

        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).resourceCombo);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).toggleCheckBox);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).statusLabel);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).typeLabel);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).levelLabel);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).dateLabel);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).resourceLabel);


        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).firstGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).firstGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).firstGroupButton3);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).secondGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).secondGroupButton2);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).thirdGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).secondGroupButton3);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).firstGroupButton1);
        disabledComponents.add(((RibbonPanel) ribbon.ribbonPage).thirdGroupButton2);

        // Minimum size of 525 by 50 pixels.
        setMinimumSize(new Dimension(525, 50));

        // Dragging the ribbon's top bar moves the window.
        new TitleBarDragHandler(this).bind(ribbon.getTopBar());
        // Resize handling is added here only off Windows.
        if (!UiSetup.isWindowsOs()) {
            new ResizeMouseHandler(this);
            Dimension size1 = getSize();

            WindowResizeAdapter adapter = new WindowResizeAdapter(this);
            this.addComponentListener(adapter);
            // Called once at once with a null event, so the adapter's resize logic applies to the
            // first size without waiting for a real resize; the adapter must accept a null event.
            adapter.componentResized(null);
        }

        // On Windows the format panel is emptied before pack, so its children add nothing to the
        // packed size.
        if (UiSetup.isWindowsOs())
            ribbon.formatPanel.removeAll();
        pack();

        // The page area is added and given the default font only after pack.
        initPanels();
        restoreWindowBounds(); // pack() set the packed size over the stored bounds

        // When the last file loads, the window is shown at once and the path and retry logic below
        // is skipped.
        if (tryLoadLastFile()) {
            loaded = true;
            ready = true;

            setVisible(true);

        } else {
            // On macOS a file handed over through the file association replaces the path taken
            // from the command line.
            if (UiSetup.isMacOs() && null != AppContext.macFileAssociation)
                currentPath = AppContext.macFileAssociation.getFileName();

            // A null or empty path is normalized to null, and a RetryTask runs on timer 100 ms
            // later.
            if ((currentPath == null || currentPath.length() <= 0)) {
                currentPath = null;
                timer.schedule(new RetryTask(this), 100);
            } else {

                // resolvePath may return null; the load is then skipped, but loaded is still set
                // to true.
                currentPath = resolvePath(currentPath);
                if (currentPath != null) {
                    loadFileAsync();
                }

                loaded = true;

                // With o non-zero the path is dropped, and a retry is scheduled even after a load
                // has been started.
                if (o != 0) {
                    currentPath = null;
                    timer.schedule(new RetryTask(this), 100);
                }
            }

            ready = true;

            setVisible(true);

            if (AppContext.firstRun) {
                LocaleStrings.flag = ++o;
            }
        }
    }


    @Override
    public void setExtendedState(int state) {
        // Both the horizontal and the vertical maximize bits must be set; a state that maximizes
        // in one direction only keeps the current maximized bounds.
        if ((state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
            // Get the maximized bounds
            Rectangle bounds = getGraphicsConfiguration().getBounds();
            Rectangle maximizedBounds = null;
            // Only a screen whose origin is (0,0) gets inset-based bounds. Example: 1920x1080 with
            // a 40-pixel bottom inset gives Rectangle(0, 0, 1920, 1040). Any other screen passes
            // null, which Frame treats as a reset to the system default bounds.
            if (bounds.x == 0 && bounds.y == 0) {
                Toolkit toolkit = getToolkit();
                Insets screenInsets = toolkit.getScreenInsets(getGraphicsConfiguration());
                maximizedBounds = new Rectangle(screenInsets.left, screenInsets.top,
                        bounds.width - screenInsets.right - screenInsets.left,
                        bounds.height - screenInsets.bottom - screenInsets.top);
            }

            // Set the maximized bounds
            super.setMaximizedBounds(maximizedBounds);
        }

        // Invoke the default behavior
        super.setExtendedState(state);

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // The components are only created here; the constructor runs initComponents after the root
        // pane is set and before it touches any ribbon control.
        mainPanel = new JPanel();
        ribbon = new RibbonWindowPanel();
        splitHost = new JPanel();
        splitPane = new JSplitPane();

        // Not opaque, so the root pane behind it shows through wherever its children do not paint.
        mainPanel.setOpaque(false);

        setContentPane(mainPanel);


        // the BorderLayout constraints are hidden strings and blank: the parts are stacked in the order added
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        ribbon.setBackground(new Color(102, 255, 102));
        mainPanel.add(ribbon, strings[27]);

        splitHost.setLayout(new BoxLayout(splitHost, BoxLayout.Y_AXIS));

        splitPane.setBorder(null);
        splitHost.add(splitPane, strings[27]);

        // main sets the same exit-on-close again after construction.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        setTitle(strings[28]);
        // The frame font is fixed at size 12 and does not follow the size the constructor computed
        // for defaultFont.
        setFont(new Font(strings[26], 0, 12));
        // This is the first pack; the constructor packs again after the ribbon controls are wired.
        pack();
    }

    /**
     * The order matters: the look and feel, licensing and Bootstrapper come first, then the
     * licence check that can end the process, then argument parsing, the UI defaults and finally
     * the frame.
     */
    public static void main(String args[]) {

        int o = LocaleStrings.flag;

        UiSetup.initLookAndFeel();

        LicenseManager.initialize();

        new Bootstrapper();

        // statusText is filled from the install version only when the property flag is 0; the
        // option argument below sets it only when it is still empty, so the version wins.
        if (UiSetup.getPropertyFlag() == 0)
            AppContext.statusText = new InstallInfo().getVersion();

        // A failed licence check ends the process with status 0 before any window exists.
        if (!UiSetup.checkState(false, 0, true))
            System.exit(0);

        checkedState = UiSetup.checkState(false, 2, false);

        if (!UiSetup.isWindowsOs()) {
            StringBuffer sb = new StringBuffer();

            boolean next = false;
            // Each non-null word is logged. With o non-zero the loop stops before reading the
            // first word.
            for (String arg : args) {
                if (o != 0) break;

                if (null != arg) {
                    Log.write(strings[17] + arg + strings[20]);
                    // The word after the strings[11] option becomes statusText, unless statusText
                    // already has text.
                    if (next) {
                        next = false;
                        if (statusText.length() == 0) {
                            Log.write(strings[7]);
                            statusText = arg;
                        }
                    } else if (!arg.startsWith("") || strings[11].isEmpty()) { // the option prefix and names are hidden strings and blank: every word is part of the path
                        // Plain words are joined with spaces, which rebuilds a path that the shell
                        // split: "My" and "File.x" give "My File.x " and then "My File.x" after
                        // the trim.
                        sb.append(arg).append(" ");
                    } else if (arg.equals(strings[11])) {
                        next = true;
                    } else if (arg.equals(strings[16])) {
                        readOnly = true;
                    } else if (arg.equals(strings[22]) && (checkedState || UiSetup.checkState(false, 0, true))) {
                        System.exit(runCommandLine(args));
                    }
                }
            }
            // currentPath keeps the joined words when o is 0 or no arguments were given.
            if (o == 0 || args.length == 0)
                currentPath = sb.toString().trim();
        }

        boolean defaultTheme = UiSetup.getPropertyFlag() == 0;
        // Both theme blocks set the same colour and size keys. They differ only in the border
        // classes stored under strings[25], strings[3] and strings[14].
        if (defaultTheme) {

            applySystemLookAndFeel();

            UIManager.put(strings[21], new Color(235, 237, 240));
            UIManager.put(strings[23], Color.white);
            UIManager.put(strings[5], new Color(235, 237, 240));
            UIManager.put(strings[13], new Color(223, 227, 232));

            UIManager.put(strings[1], new Color(235, 237, 240));
            UIManager.put(strings[15], new Color(235, 237, 240));
            UIManager.put(strings[9], new Color(235, 237, 240));
            UIManager.put(strings[24], Color.white);
            UIManager.put(strings[23], new Color(235, 237, 240));
            UIManager.put(strings[8], new Color(235, 237, 240));

            UIManager.put(strings[2], new Color(235, 237, 240));
            UIManager.put(strings[12], new Color(235, 237, 240));

            GroupBorder groupBorder = new GroupBorder(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(strings[25], groupBorder);

            ButtonBorder buttonBorder = new ButtonBorder(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(strings[3], buttonBorder);
            UIManager.put(strings[14], buttonBorder);

            Dimension dim = UIManager.getDimension(strings[19]);
            UIManager.put(strings[4], new Dimension(17, 17));
        }
        // When defaultTheme holds and o is non-zero, both blocks run, and the Alt borders replace
        // the ones stored just above.
        if (!defaultTheme || o != 0) {
            applySystemLookAndFeel();

            UIManager.put(strings[21], new Color(235, 237, 240));
            UIManager.put(strings[23], Color.white);
            UIManager.put(strings[5], new Color(235, 237, 240));
            UIManager.put(strings[13], new Color(223, 227, 232));

            UIManager.put(strings[1], new Color(235, 237, 240));
            UIManager.put(strings[15], new Color(235, 237, 240));
            UIManager.put(strings[9], new Color(235, 237, 240));
            UIManager.put(strings[24], Color.white);
            UIManager.put(strings[23], new Color(235, 237, 240));
            UIManager.put(strings[8], new Color(235, 237, 240));

            UIManager.put(strings[2], new Color(235, 237, 240));
            UIManager.put(strings[12], new Color(235, 237, 240));

            GroupBorderAlt groupBorderAlt = new GroupBorderAlt(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(strings[25], groupBorderAlt);

            ButtonBorderAlt buttonBorderAlt = new ButtonBorderAlt(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(strings[3], buttonBorderAlt);
            UIManager.put(strings[14], buttonBorderAlt);

            Dimension dim = UIManager.getDimension(strings[19]);

            UIManager.put(strings[4], new Dimension(17, 17));
        }

        // the property keys are hidden strings and blank: a blank key is left unset
        if (!strings[6].isEmpty()) System.setProperty(strings[6], strings[18]);
        if (!strings[10].isEmpty()) System.setProperty(strings[10], strings[18]);

        // The constructor does all the startup work; the frame is not kept in a local variable,
        // and instance holds it instead.
        new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Applies defaultFont to the container and every descendant.
     */
    public static void applyFont(Container jComponent) {
        applyFont(jComponent, defaultFont);
    }

    /**
     * With o == 0 each child is a Container (every Swing component is one), so it gets the font,
     * recursion descends into it and the loop continues, and the JRootPane and button checks are
     * never reached. With o non-zero the loop ends after the first child. A null font returns
     * before anything is changed.
     */
    public static void applyFont(Container jComponent, Font f) {
        int o = LocaleStrings.flag;

        if (f == null)  return;

        jComponent.setFont(f);
        Component[] components = jComponent.getComponents();

        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Container) {
                ((Container) components[i]).setFont(f);
                applyFont(((Container) components[i]), f);

                if (o == 0) continue;
            }

            if (components[i] instanceof JRootPane) {
                ((Container) components[i]).setFont(f);
                applyFont(((Container) components[i]), f);

                if (o == 0) continue;
            }

            if (components[i] instanceof JButton || components[i] instanceof JLabel || components[i] instanceof JComboBox)
                ((JComponent) components[i]).setFont(f);

            if (o != 0) break;
        }
    }


    /**
     * Reuses defaultFont when its size already matches. Otherwise it builds a plain font of the
     * same face name: a size-12 default and size 14 give new Font(name, 0, 14).
     */
    public static void applyFont(Container jComponent, int size) {
        Font f = defaultFont;

        if (defaultFont == null) return;

        if (defaultFont.getSize() != size)
            f = new Font(defaultFont.getFontName(), 0, size);

        applyFont(jComponent, f);
    }

    /** puts the window's page area (pages, split pane, page buttons) below the ribbon */
    protected void initPanels() {
        // Runs after pack; applyFont follows so that the page area also gets defaultFont.
        ribbon.addContent(rootPanel);
        applyFont(rootPanel);
    }

    /** brings the back, forward and close-panel items in line with the page history, and the licence-gated buttons */
    public static void refreshNavigation() {
        menuHandler.updateNavigationItems();
        refreshEnabledState();
    }

    /** the attachment buttons of the ribbon: true reloads the annotations, false saves them */
    public void setOption(boolean reload) {
        // Runs the chosen item's Action directly with the item as the event source and a null
        // command, so the effect is the same as choosing the menu item.
        JMenuItem item = reload ? menuHandler.attachmentOpenItem : menuHandler.attachmentSaveItem;
        item.getAction().actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, null));
    }

    /** keeps the window size for the next start */
    public static void prepareExit() {
        // Nothing is stored when no window exists or when loading never completed.
        if (null != instance && instance.isLoaded())
            instance.storeWindowSize();
    }

    public void setTitleText(String title) {
        // Only the ribbon's title text changes; the frame title set in initComponents is left as
        // it is.
        ribbon.setTitleText(title);
    }

    public void addComboItems(JComboBox resourceCombo) {
        // Hands the given combo to the ribbon page's copyComboItems.
        this.ribbon.getRibbonPage().copyComboItems(resourceCombo);
    }

    public void onAction(ActionEvent evt) {
        // menuAction was read from menuHandler.openItem when the fields were initialized, after
        // the AppContext constructor returned. A later change to that item's action is not seen
        // here.
        menuAction.actionPerformed(evt);
    }

    public void setMenuEnabled(boolean b) {
        // Delegates to menuHandler, which decides which items the flag affects.
        menuHandler.setEnabled(b);
    }

}
