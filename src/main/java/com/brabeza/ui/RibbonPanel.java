/*
 * Builds a horizontal ribbon of grouped buttons, view radio buttons and filter combo boxes, and
 * sends their events on to application-wide handlers. The constructor runs a fixed sequence.
 * initComponents creates and nests the widgets with default texts. loadIcons and loadTexts then
 * set icons, localized labels and combo models. Platform and locale steps widen some groups, and
 * only then is the layout switched to RibbonGroupLayout. Display texts, localization keys and icon
 * file names come from a static table decoded once at class load; clicks go to AppContext, its
 * menu handler or JFrameRibbonTest, while filter combo choices are copied by index into the
 * current TaskSheetPage's filter bar.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel extends JPanel {

	/**
	 * The six group panels in the order the constructor adds them: first, fifth, eighth, sixth,
	 * seventh, fourth. getPanel indexes into this order, which differs from the group numbering in
	 * the field names.
	 */
	private ArrayList<Component> panels;
	/**
	 * Popup list opened by seventhGroupButton0. It is assigned near the end of the constructor,
	 * after initComponents registered the listener that uses it, which works because that listener
	 * reads the field only when clicked.
	 */
	public ButtonListPanel backstage;
	/**
	 * Menu whose popup fifthGroupButton3 opens through onCommandButtons, placed just under the
	 * button.
	 */
	public SecondaryMenu secondaryMenu;
	/**
	 * Joins viewRadio1 and viewRadio2 so selecting one clears the other. initComponents creates
	 * the group, but the constructor adds the radios to it.
	 */
	private ButtonGroup viewGroup;
	/**
	 * Filled once by the static initializer and only read afterwards. Every access in this class
	 * indexes it directly with a constant, from 0 up to 126.
	 */
	private static final String strings[];
	public JButton viewButton;
	/**
	 * The six arrow buttons (status, type, date, level, resource, predecessor) are created and
	 * placed by initComponents, handed to the RibbonComboBox constructors, and then detached from
	 * their parent grids by the constructor.
	 */
	private JButton statusArrow;
	private JButton typeArrow;
	private JButton dateArrow;
	private JButton levelArrow;
	private JButton resourceArrow;
	private JButton predecessorArrow;
	public JButton thirdGroupButton2;
	/**
	 * Static, so all RibbonPanel instances share one field. Each construction overwrites it with
	 * that panel's new button, so code reading RibbonPanel.shortcutButton sees the button of the
	 * most recently built panel.
	 */
	public static JButton shortcutButton;
	public JButton sixthGroupButton2;
	public JButton fourthGroupButton1;
	public JButton sixthGroupButton1;
	public JButton firstGroupButton1;
	public JButton seventhGroupButton0;
	public JButton firstGroupButton3;
	public JButton secondGroupButton3;
	public JButton secondGroupButton1;
	public JButton secondGroupButton2;
	public JButton fourthGroupButton2;
	public JButton seventhGroupButton;
	public JButton thirdGroupButton1;
	public JButton firstGroupButton2;
	public JButton fifthGroupButton3;
	public JButton fifthGroupButton1;
	public JButton fifthGroupButton2;
	/**
	 * resetTypeModel sets this from AppContext.isBusy(), and onCheckToggle pushes its state into
	 * the current page's filter bar as its locked state.
	 */
	public JCheckBox toggleCheckBox;
	public JComboBox dateCombo;
	private JComboBox predecessorTypeCombo;
	public JComboBox levelCombo;
	public JComboBox resourceCombo;
	public JComboBox statusCombo;
	public JComboBox typeCombo;
	private JLabel panelTitle1;
	public JLabel dateLabel;
	private JLabel jumpLabel;
	private JLabel panelTitle3;
	private JLabel panelTitle6;
	public JLabel levelLabel;
	private JLabel panelTitle5;
	public JLabel resourceLabel;
	public JLabel statusLabel;
	public JLabel typeLabel;
	private JLabel panelTitle2;
	private JLabel panelTitle4;
	private JPanel radioPanel;
	private JPanel topPanel;
	private JPanel viewRow1;
	private JPanel fifthGroupBody;
	private JPanel firstGroupGrid;
	private JPanel secondGroupCol;
	private JPanel thirdGroupCol;
	private JPanel fifthGroupGrid;
	private JPanel fifthGroupButtons;
	private JPanel sixthGroupBody;
	private JPanel seventhGroupBody;
	private JPanel eighthGroupBody;
	private JPanel eighthGroupGrid;
	private JPanel sixthGroupGrid;
	private JPanel seventhGroupGrid;
	private JPanel fourthGroupBody;
	private JPanel fourthGroupGrid;
	private JPanel fourthGroupButtons;
	private JPanel viewPanel1;
	private JPanel viewRow2;
	private JPanel firstGroupCol;
	private JPanel sixthGroupPanel;
	private JPanel seventhGroupPanel;
	private JPanel fourthGroupPanel;
	private JPanel fifthGroupPanel;
	private JPanel firstGroupPanel;
	private JPanel eighthGroupPanel;
	public JRadioButton viewRadio1;
	public JRadioButton viewRadio2;
	private JSeparator fourthSeparator;
	private JSeparator firstSeparator;
	private JSeparator eighthSeparator;
	private JSeparator fifthSeparator;
	private JSeparator sixthSeparator;
	private JSeparator seventhSeparator;

	static {
		// The table has 127 entries, indices 0 to 126, and strings[126] in statusCombo's initial
		// model is the highest index read in this class. A new use above 126 needs a longer table,
		// or it throws ArrayIndexOutOfBoundsException when that code runs.
		String encoded[] = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		// Every entry is decoded into a fresh array, and only the finished array is stored in the
		// static final field. No code can read the table before class initialization completes, so
		// it never sees a partly decoded table.
		String decoded[] = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
	}

	// Undoes the per-character XOR masking of the string table.
	private static String decode(String value) {
		// toCharArray returns a new array, so the loop can overwrite characters in place without
		// touching the argument string.
		char chars[] = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the character's position modulo 5, so the pattern repeats
			// every five characters; for example, position 7 takes the case for 7 % 5 = 2. XOR is
			// its own inverse, so running a result through this routine again gives back the
			// input.
			switch (i % 5) {
			case 0:
				key = 19;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 98;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 57;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the canonical instance, so equal entries share one String object and also
		// compare equal with ==.
		return new String(chars).intern();
	}

	/**
	 * Sets icons on 18 buttons. Each path is UiSetup.getIconDir() followed directly by a file name
	 * from the table, with no separator added, so that directory value must already end with one.
	 * firstGroupButton1 and seventhGroupButton0 both use strings[2] and show the same image.
	 * ImageIcon does not throw for a missing file; the button just holds an icon whose image
	 * failed to load.
	 */
	private void loadIcons() {
		firstGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[2]).toString()));
		firstGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[16]).toString()));
		firstGroupButton3.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[15]).toString()));
		secondGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[0]).toString()));
		secondGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[1]).toString()));
		secondGroupButton3.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[9]).toString()));
		thirdGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[7]).toString()));
		thirdGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[14]).toString()));
		seventhGroupButton0.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[2]).toString()));
		fourthGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[13]).toString()));
		fourthGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[6]).toString()));
		fifthGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[5]).toString()));
		fifthGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[8]).toString()));
		fifthGroupButton3.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[10]).toString()));
		sixthGroupButton1.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[4]).toString()));
		sixthGroupButton2.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[11]).toString()));
		viewButton.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[3]).toString()));
		seventhGroupButton.setIcon(new ImageIcon((new StringBuilder(String
				.valueOf(UiSetup.getIconDir()))).append(strings[12]).toString()));
	}

	/**
	 * Replaces the texts and combo models from initComponents with localized ones, so it must run
	 * after initComponents has created every widget it touches. Each filter combo starts with
	 * allText, localized from strings[18]. The order of the remaining entries must match the
	 * filter bar's combos, because onFilterChange copies selections by index.
	 */
	private void loadTexts() {
		String allText = LocaleStrings.getLocalized(strings[18]);
		// Three entries, each made of two localized texts joined by strings[57].
		// onPredecessorChange maps positions 0, 1 and 2 to the resource, critical and successor
		// predecessor types, so reordering this array changes what each choice does.
		String predecessorTypeList[] = {
				(new StringBuilder(
						String.valueOf(LocaleStrings.getLocalized(strings[35]))))
						.append(strings[57]).append(
								LocaleStrings.getLocalized(strings[46]))
						.toString(),
				(new StringBuilder(
						String.valueOf(LocaleStrings.getLocalized(strings[35]))))
						.append(strings[57]).append(
								LocaleStrings.getLocalized(strings[56]))
						.toString(),
				(new StringBuilder(
						String.valueOf(LocaleStrings.getLocalized(strings[46]))))
						.append(strings[57]).append(
								LocaleStrings.getLocalized(strings[38]))
						.toString() };
		predecessorTypeCombo.setModel(new DefaultComboBoxModel(predecessorTypeList));
		// Thirteen date entries, with allText at index 0 followed by the FilterToolBar date
		// constants. Choosing index k here later selects index k in the filter bar's date combo,
		// e.g. index 2 selects its third entry.
		String filterList[] = new String[13];
		filterList[0] = allText;
		filterList[1] = FilterToolBar.DAY_RANGE;
		filterList[2] = FilterToolBar.DATE_CUSTOM_RANGE;
		filterList[3] = FilterToolBar.WEEK_MODE2;
		filterList[4] = FilterToolBar.WEEK_MODE3;
		filterList[5] = FilterToolBar.MONTH_MODE2;
		filterList[6] = FilterToolBar.MONTH_MODE3;
		filterList[7] = FilterToolBar.DATE_PROMPT;
		filterList[8] = FilterToolBar.DATE_PRESET_1;
		filterList[9] = FilterToolBar.DATE_PRESET_2;
		filterList[10] = FilterToolBar.DATE_PRESET_3;
		filterList[11] = FilterToolBar.DATE_PRESET_4;
		filterList[12] = FilterToolBar.DATE_PRESET_5;
		dateCombo.setModel(new DefaultComboBoxModel(filterList));
		// Only allText at first. copyComboItems later adds the remaining entries from another
		// combo.
		resourceCombo.setModel(new DefaultComboBoxModel(new String[] { allText }));
		// Four entries, the last two empty literals, the same count as the initial model in
		// initComponents.
		levelCombo.setModel(new DefaultComboBoxModel(
				(new String[] { allText, FilterToolBar.LEVEL_ROOT, "", "" })));
		// Eight status entries with allText first. Their order must match the filter bar's status
		// combo, since onFilterChange copies by position.
		String statusList[] = new String[8];
		statusList[0] = allText;
		statusList[1] = FilterToolBar.STATUS_OPEN;
		statusList[2] = FilterToolBar.STATUS_CLOSED;
		statusList[3] = FilterToolBar.STATUS_ACTIVE;
		statusList[4] = FilterToolBar.STATUS_PENDING;
		statusList[5] = FilterToolBar.STATUS_DONE;
		statusList[6] = FilterToolBar.STATUS_HOLD;
		statusList[7] = FilterToolBar.STATUS_OTHER;
		statusCombo.setModel(new DefaultComboBoxModel(statusList));
		// Five type entries by default. A sixth entry, strings[19], is added only when
		// AppContext.hasScript() is true, and with BasePanel.flag set the list reverts to five
		// entries. resetTypeModel builds the list by the same rules and must stay in step with
		// this.
		String typeList[] = (new String[] { allText, FilterToolBar.TYPE_A,
				FilterToolBar.TYPE_B, FilterToolBar.TYPE_C,
				FilterToolBar.TYPE_D });
		if (AppContext.hasScript()) {
			typeList = (new String[] { allText, FilterToolBar.TYPE_A,
					FilterToolBar.TYPE_B, FilterToolBar.TYPE_C,
					FilterToolBar.TYPE_D, strings[19] });
			if (BasePanel.flag)
				typeList = (new String[] { allText, FilterToolBar.TYPE_A,
						FilterToolBar.TYPE_B, FilterToolBar.TYPE_C,
						FilterToolBar.TYPE_D });
		}
		typeCombo.setModel(new DefaultComboBoxModel(typeList));
		String text = LocaleStrings.getLocalized(strings[48]);
		// The localized text gets strings[37] appended. fifthGroupButton3 below gets the same
		// suffix, and the other buttons get none.
		seventhGroupButton0.setText((new StringBuilder(String.valueOf(text)))
				.append(strings[37]).toString());
		text = LocaleStrings.getLocalized(strings[20]);
		panelTitle1.setText(text);
		text = LocaleStrings.getLocalized(strings[62]);
		viewButton.setText(text);
		text = LocaleStrings.getLocalized(strings[51]);
		// Only this button's text gets a leading space; the other texts are used as returned.
		seventhGroupButton.setText((new StringBuilder(" ")).append(text)
				.toString());
		text = LocaleStrings.getLocalized(strings[28]);
		panelTitle5.setText(text);
		text = LocaleStrings.getLocalized(strings[22]);
		panelTitle6.setText(text);
		text = LocaleStrings.getLocalized(strings[44]);
		firstGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[36]);
		firstGroupButton2.setText(text);
		text = LocaleStrings.getLocalized(strings[55]);
		firstGroupButton3.setText(text);
		text = LocaleStrings.getLocalized(strings[49]);
		secondGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[53]);
		secondGroupButton2.setText(text);
		text = LocaleStrings.getLocalized(strings[43]);
		secondGroupButton3.setText(text);
		text = LocaleStrings.getLocalized(strings[34]);
		thirdGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[40]);
		thirdGroupButton2.setText(text);
		text = LocaleStrings.getLocalized(strings[24]);
		panelTitle2.setText(text);
		text = LocaleStrings.getLocalized(strings[50]);
		fourthGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[41]);
		fourthGroupButton2.setText(text);
		text = LocaleStrings.getLocalized(strings[21]);
		panelTitle3.setText(text);
		text = LocaleStrings.getLocalized(strings[52]);
		fifthGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[58]);
		fifthGroupButton2.setText(text);
		// strings[32] labels fifthGroupButton3, with the suffix, and panelTitle4. The constructor
		// reuses it for the fifth group's drop-down button, so one translation serves all three.
		text = LocaleStrings.getLocalized(strings[32]);
		fifthGroupButton3.setText((new StringBuilder(String.valueOf(text)))
				.append(strings[37]).toString());
		text = LocaleStrings.getLocalized(strings[32]);
		panelTitle4.setText(text);
		text = LocaleStrings.getLocalized(strings[33]);
		sixthGroupButton1.setText(text);
		text = LocaleStrings.getLocalized(strings[60]);
		sixthGroupButton2.setText(text);
		text = LocaleStrings.getLocalized(strings[45]);
		// shortcutButton is static, so this targets the button just created by this panel's
		// initComponents, the value the field holds at this point in construction.
		shortcutButton.setText(text);
		text = LocaleStrings.getLocalized(strings[61]);
		jumpLabel.setText((new StringBuilder(String.valueOf(text))).append("")
				.toString());
		text = LocaleStrings.getLocalized(strings[54]);
		dateLabel.setText((new StringBuilder(String.valueOf(text))).append("")
				.toString());
		text = LocaleStrings.getLocalized(strings[59]);
		resourceLabel.setText((new StringBuilder(String.valueOf(text)))
				.append("").toString());
		text = LocaleStrings.getLocalized(strings[42]);
		levelLabel.setText((new StringBuilder(String.valueOf(text))).append("")
				.toString());
		text = LocaleStrings.getLocalized(strings[39]);
		statusLabel.setText((new StringBuilder(String.valueOf(text))).append("")
				.toString());
		text = LocaleStrings.getLocalized(strings[47]);
		typeLabel.setText((new StringBuilder(String.valueOf(text)))
				.append("").toString());
	}

	/**
	 * Steps run in a fixed order. initComponents must come first, since every later step
	 * dereferences fields it assigns and the size steps read preferred sizes it sets. The layout
	 * switch comes last, after every child exists.
	 */
	public RibbonPanel() {
		// Read once, and used both for the Windows step and for the locale test.
		boolean flag = BasePanel.flag;
		panels = null;
		panels = new ArrayList<Component>();
		initComponents();
		loadIcons();
		loadTexts();
		// On Windows each group's preferred width grows by a fixed amount: +10 for the first,
		// eighth, sixth, seventh and fourth groups, and +15 for the fifth. Each step adds to
		// whatever width the panel reports at that moment.
		boolean windowsOs = UiSetup.isWindowsOs();
		if (windowsOs) {
			Dimension d = firstGroupPanel.getPreferredSize();
			firstGroupPanel.setPreferredSize(new Dimension(
					d.width + 10, d.height));
			d = fifthGroupPanel.getPreferredSize();
			fifthGroupPanel.setPreferredSize(new Dimension(
					d.width + 15, d.height));
			d = eighthGroupPanel.getPreferredSize();
			eighthGroupPanel.setPreferredSize(new Dimension(
					d.width + 10, d.height));
			d = sixthGroupPanel.getPreferredSize();
			sixthGroupPanel.setPreferredSize(new Dimension(d.width
					+ 10, d.height));
			d = seventhGroupPanel.getPreferredSize();
			seventhGroupPanel.setPreferredSize(new Dimension(
					d.width + 10, d.height));
			d = fourthGroupPanel.getPreferredSize();
			fourthGroupPanel.setPreferredSize(new Dimension(
					d.width + 10, d.height));
			// With BasePanel.flag set, each construction on Windows flips the shared
			// AppContext.toggleState, so building two such panels returns it to its earlier value.
			if (flag)
				AppContext.toggleState = !AppContext.toggleState;
		}
		// The locale-specific widening only applies when the Windows sizing was not used
		if ((!windowsOs || flag) && !LocaleStrings.isDefaultLocale()) {
			// This block runs for a non-default locale when not on Windows, and on any platform
			// when BasePanel.flag is set; in the latter case both blocks add up, so on Windows the
			// first group gains 10 + 20 = 30 pixels. AbsoluteLayout takes positions from the
			// constraints given when a component is added, so the columns are removed and
			// re-added. The second and third columns move from x 124 and 248 to 150 and 275, and
			// the shortcut button widens from 65 to 80.
			firstGroupGrid.remove(secondGroupCol);
			firstGroupGrid.remove(thirdGroupCol);
			sixthGroupGrid.remove(shortcutButton);
			firstGroupGrid.add(secondGroupCol, new AbsoluteConstraints(150, 0,
					124, 68));
			firstGroupGrid.add(thirdGroupCol, new AbsoluteConstraints(275, 0,
					124, 68));
			sixthGroupGrid.add(shortcutButton, new AbsoluteConstraints(216, 0,
					80, -1));
			// The first and fourth groups widen by 20, the seventh by 30 and the sixth by 15; the
			// fifth and eighth keep the width they had before this block.
			Dimension d = firstGroupPanel.getPreferredSize();
			firstGroupPanel.setPreferredSize(new Dimension(
					d.width + 20, d.height));
			d = fourthGroupPanel.getPreferredSize();
			fourthGroupPanel.setPreferredSize(new Dimension(
					d.width + 20, d.height));
			d = seventhGroupPanel.getPreferredSize();
			seventhGroupPanel.setPreferredSize(new Dimension(
					d.width + 30, d.height));
			d = sixthGroupPanel.getPreferredSize();
			sixthGroupPanel.setPreferredSize(new Dimension(d.width
					+ 15, d.height));
		}
		// Each arrow button is removed from the grid initComponents added it to. getParent() is
		// non-null only because of that add, so running this a second time throws
		// NullPointerException. The combos built with these buttons still keep them.
		statusArrow.getParent().remove(statusArrow);
		typeArrow.getParent().remove(typeArrow);
		dateArrow.getParent().remove(dateArrow);
		levelArrow.getParent().remove(levelArrow);
		resourceArrow.getParent().remove(resourceArrow);
		predecessorArrow.getParent().remove(predecessorArrow);
		// viewGroup exists only once initComponents has run. Adding both radios makes them
		// exclusive, and viewRadio1 starts selected; onViewRadioSelect links that radio to the
		// compact view.
		viewGroup.add(viewRadio1);
		viewGroup.add(viewRadio2);
		viewRadio1.setSelected(true);
		((BasePanel) firstGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[23]).toString()),
				LocaleStrings.getLocalized(strings[24])));
		((BasePanel) fifthGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[25]).toString()),
				LocaleStrings.getLocalized(strings[32])));
		((BasePanel) eighthGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[26]).toString()),
				LocaleStrings.getLocalized(strings[22])));
		((BasePanel) sixthGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[27]).toString()),
				LocaleStrings.getLocalized(strings[20])));
		((BasePanel) seventhGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[30]).toString()),
				LocaleStrings.getLocalized(strings[28])));
		((BasePanel) fourthGroupPanel).setDropDownButton(new DropDownButton(new ImageIcon(
				(new StringBuilder(String.valueOf(UiSetup.getIconDir())))
						.append(strings[31]).toString()),
				LocaleStrings.getLocalized(strings[21])));
		// Just above, each group received a DropDownButton whose text uses the same key as that
		// group's title label, e.g. strings[24] as for panelTitle2 in the first group. The casts
		// hold because initComponents creates these six panels as BasePanel. The order added here
		// fixes getPanel's indices: 0 first, 1 fifth, 2 eighth, 3 sixth, 4 seventh, 5 fourth.
		panels.add(firstGroupPanel);
		panels.add(fifthGroupPanel);
		panels.add(eighthGroupPanel);
		panels.add(sixthGroupPanel);
		panels.add(seventhGroupPanel);
		panels.add(fourthGroupPanel);
		// Each of backstage and secondaryMenu gets a new DropDownButton through setPopup, and the
		// click handlers later cast the popup field to DropDownButton before calling showPopup.
		backstage = new ButtonListPanel();
		backstage.setPopup(new DropDownButton());
		secondaryMenu = new SecondaryMenu();
		secondaryMenu.setPopup(new DropDownButton());
		JFrameRibbonTest.applyFont(this);
		// Replaces the AbsoluteLayout from initComponents. The coordinates given there to the six
		// group panels no longer decide their placement; RibbonGroupLayout does.
		setLayout(new RibbonGroupLayout());
		shortcutButton.setToolTipText(LocaleStrings.getLocalized(strings[29]));
	}

	/**
	 * Rebuilds typeCombo's model by the same rules as loadTexts and then resets the selection and
	 * the check box. The description below holds with BasePanel.flag clear.
	 */
	public void resetTypeModel() {
		boolean flag = BasePanel.flag;
		String allText = LocaleStrings.getLocalized(strings[18]);
		String typeList[] = {
				allText,
				FilterToolBar.TYPE_A,
				FilterToolBar.TYPE_B,
				FilterToolBar.TYPE_C,
				FilterToolBar.TYPE_D
		};
		if (AppContext.hasScript()) {
			typeList = (new String[] { allText, FilterToolBar.TYPE_A,
					FilterToolBar.TYPE_B, FilterToolBar.TYPE_C,
					FilterToolBar.TYPE_D, strings[19] });
			if (flag)
				typeList = (new String[] { allText, FilterToolBar.TYPE_A,
						FilterToolBar.TYPE_B, FilterToolBar.TYPE_C,
						FilterToolBar.TYPE_D });
		}
		typeCombo.setModel(new DefaultComboBoxModel(typeList));
		// With a script present, index 5 (the strings[19] entry) is selected and the check box
		// mirrors AppContext.isBusy(), and the method returns. setSelectedIndex fires the combo's
		// action listener, so onFilterChange copies index 5 to the current page's type combo.
		if (AppContext.hasScript()) {
			typeCombo.setSelectedIndex(5);
			toggleCheckBox.setSelected(AppContext.isBusy());
			if (!flag)
				return;
		}
		// Without a script, index 0 (allText) is selected, and onFilterChange copies that to the
		// filter bar too. setSelected on the check box fires no action event, so onCheckToggle
		// does not run and the filter bar's locked state is left as it was.
		typeCombo.setSelectedIndex(0);
		toggleCheckBox.setSelected(false);
	}

	public void clearBackstage() {
		backstage.reloadList();
	}

	public void addBackstageItem(String text, AbstractAction action) {
		backstage.addButton(text, action);
	}

	/**
	 * The index follows the insertion order in the constructor: 0 is firstGroupPanel and 5 is
	 * fourthGroupPanel. Any index outside 0 to 5 makes ArrayList throw IndexOutOfBoundsException.
	 */
	public Component getPanel(int index) {
		return panels.get(index);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	}

	/**
	 * Fills the whole panel with a vertical gradient from white at the top to RGB 234, 237, 241 at
	 * the bottom row. Width and height come from getBounds, and the fill starts at the local
	 * origin.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Rectangle r = g.getClipBounds();
		r = getBounds();
		int w = r.width;
		int h = r.height;
		Color backColor1 = Color.white;
		Color backColor2 = new Color(234, 237, 241);
		// The gradient ends at h - 1, so at the preferred height of 87 it runs from y 0 to 86 and
		// the last row gets the end color. GradientPaint built this way is acyclic, so anything
		// past the end point stays that color.
		GradientPaint thePaint = new GradientPaint(0.0F, 0.0F, backColor1, 0.0F,
				h - 1, backColor2);
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(thePaint);
		g2.fillRect(0, 0, w, h);
	}

	/**
	 * Creates every widget, sets its defaults, wires its listener and nests it; the six group
	 * panels are added to this panel under AbsoluteLayout. Each group has the same shape. A
	 * BasePanel with StackLayout(false) holds a body panel and a vertical separator. The body,
	 * with StackLayout(true), holds the group's control grid and its bold title label. loadTexts
	 * and loadIcons later replace the texts, combo models and icons set here.
	 */
	private void initComponents() {
		viewGroup = new ButtonGroup();
		firstGroupPanel = new BasePanel();
		topPanel = new JPanel();
		firstGroupGrid = new JPanel();
		firstGroupCol = new JPanel();
		firstGroupButton1 = new RibbonButton();
		firstGroupButton2 = new RibbonButton();
		firstGroupButton3 = new RibbonButton();
		secondGroupCol = new JPanel();
		secondGroupButton1 = new RibbonButton();
		secondGroupButton2 = new RibbonButton();
		secondGroupButton3 = new RibbonButton();
		thirdGroupCol = new JPanel();
		thirdGroupButton1 = new RibbonButton();
		thirdGroupButton2 = new RibbonButton();
		seventhGroupButton0 = new RibbonButton();
		panelTitle2 = new JLabel();
		firstSeparator = new JSeparator();
		fourthGroupPanel = new BasePanel();
		fourthGroupBody = new JPanel();
		fourthGroupButtons = new JPanel();
		fourthGroupGrid = new JPanel();
		fourthGroupButton1 = new RibbonButton();
		fourthGroupButton2 = new RibbonButton();
		panelTitle3 = new JLabel();
		fourthSeparator = new JSeparator();
		fifthGroupPanel = new BasePanel();
		fifthGroupBody = new JPanel();
		fifthGroupGrid = new JPanel();
		fifthGroupButtons = new JPanel();
		fifthGroupButton1 = new RibbonButton();
		fifthGroupButton2 = new RibbonButton();
		fifthGroupButton3 = new RibbonButton();
		panelTitle4 = new JLabel();
		fifthSeparator = new JSeparator();
		sixthGroupPanel = new BasePanel();
		sixthGroupBody = new JPanel();
		sixthGroupGrid = new JPanel();
		predecessorArrow = new JButton();
		sixthGroupButton1 = new RibbonButton();
		sixthGroupButton2 = new RibbonButton();
		predecessorTypeCombo = new RibbonComboBox(this, predecessorArrow);
		shortcutButton = new RibbonButton();
		jumpLabel = new JLabel();
		panelTitle1 = new JLabel();
		sixthSeparator = new JSeparator();
		seventhGroupPanel = new BasePanel();
		seventhGroupBody = new JPanel();
		seventhGroupGrid = new JPanel();
		viewRow1 = new JPanel();
		viewPanel1 = new JPanel();
		viewRadio1 = new JRadioButton();
		viewButton = new RibbonButton();
		viewRow2 = new JPanel();
		radioPanel = new JPanel();
		viewRadio2 = new JRadioButton();
		seventhGroupButton = new RibbonButton();
		panelTitle5 = new JLabel();
		seventhSeparator = new JSeparator();
		eighthGroupPanel = new BasePanel();
		eighthGroupBody = new JPanel();
		panelTitle6 = new JLabel();
		eighthGroupGrid = new JPanel();
		statusArrow = new JButton();
		typeArrow = new JButton();
		dateArrow = new JButton();
		levelArrow = new JButton();
		resourceArrow = new JButton();
		dateCombo = new RibbonComboBox(this, dateArrow);
		dateLabel = new JLabel();
		resourceLabel = new JLabel();
		resourceCombo = new RibbonComboBox(this, resourceArrow);
		levelLabel = new JLabel();
		levelCombo = new RibbonComboBox(this, levelArrow);
		statusCombo = new RibbonComboBox(this, statusArrow);
		statusLabel = new JLabel();
		typeCombo = new RibbonComboBox(this, typeArrow);
		typeLabel = new JLabel();
		toggleCheckBox = new JCheckBox();
		eighthSeparator = new JSeparator();
		// Preferred size of the whole ribbon before the constructor's width steps and layout
		// switch.
		setPreferredSize(new Dimension(889, 87));
		setLayout(new AbsoluteLayout());
		firstGroupPanel.setMinimumSize(new Dimension(350, 95));
		firstGroupPanel.setOpaque(false);
		firstGroupPanel.setPreferredSize(new Dimension(353, 84));
		firstGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		topPanel.setOpaque(false);
		topPanel.setPreferredSize(new Dimension(300, 84));
		topPanel.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		firstGroupGrid.setOpaque(false);
		firstGroupGrid.setPreferredSize(new Dimension(200, 100));
		firstGroupGrid.setLayout(new AbsoluteLayout());
		firstGroupCol.setOpaque(false);
		// GridLayout(3, 0) means three rows and as many columns as needed, so the three buttons
		// stack one per row.
		firstGroupCol.setLayout(new GridLayout(3, 0));
		// Font style 0 is Font.PLAIN, and the title labels use 1, Font.BOLD. Every control here
		// takes its face name from strings[83].
		firstGroupButton1.setFont(new Font(strings[83], 0, 12));
		firstGroupButton1.setText(strings[92]);
		firstGroupButton1.setBorder(null);
		firstGroupButton1.setBorderPainted(false);
		firstGroupButton1.setContentAreaFilled(false);
		// Starts disabled, like most controls here. Nothing in this class calls setEnabled(true),
		// so enabling is left to code that uses the public fields.
		firstGroupButton1.setEnabled(false);
		firstGroupButton1.setFocusPainted(false);
		// 2 is SwingConstants.LEFT. The title labels use 0, SwingConstants.CENTER, for both
		// alignment and text position.
		firstGroupButton1.setHorizontalAlignment(2);
		firstGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		// The command buttons of the first, second, third and fifth groups share onCommandButtons,
		// which picks the action by comparing the event source.
		firstGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		firstGroupCol.add(firstGroupButton1);
		firstGroupButton2.setFont(new Font(strings[83], 0, 12));
		firstGroupButton2.setText(strings[104]);
		firstGroupButton2.setBorder(null);
		firstGroupButton2.setBorderPainted(false);
		firstGroupButton2.setContentAreaFilled(false);
		firstGroupButton2.setEnabled(false);
		firstGroupButton2.setFocusPainted(false);
		firstGroupButton2.setHorizontalAlignment(2);
		firstGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		firstGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		firstGroupCol.add(firstGroupButton2);
		firstGroupButton3.setFont(new Font(strings[83], 0, 12));
		firstGroupButton3.setText(strings[66]);
		firstGroupButton3.setBorder(null);
		firstGroupButton3.setBorderPainted(false);
		firstGroupButton3.setContentAreaFilled(false);
		firstGroupButton3.setEnabled(false);
		firstGroupButton3.setFocusPainted(false);
		firstGroupButton3.setHorizontalAlignment(2);
		firstGroupButton3.setMargin(new Insets(0, 0, 0, 0));
		firstGroupButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		firstGroupCol.add(firstGroupButton3);
		firstGroupGrid.add(firstGroupCol, new AbsoluteConstraints(0, 0, 124, 68)); // hidden texts are blank: the column takes its neighbours' width, not its texts' (0)
		secondGroupCol.setOpaque(false);
		secondGroupCol.setLayout(new GridLayout(3, 0));
		secondGroupButton1.setFont(new Font(strings[83], 0, 12));
		secondGroupButton1.setText(strings[103]);
		// An empty action command. onCommandButtons matches on the event source, so this value is
		// not read in this class.
		secondGroupButton1.setActionCommand("");
		secondGroupButton1.setBorder(null);
		secondGroupButton1.setBorderPainted(false);
		secondGroupButton1.setContentAreaFilled(false);
		secondGroupButton1.setEnabled(false);
		secondGroupButton1.setFocusPainted(false);
		secondGroupButton1.setHorizontalAlignment(2);
		secondGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		secondGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		secondGroupCol.add(secondGroupButton1);
		secondGroupButton2.setFont(new Font(strings[83], 0, 12));
		secondGroupButton2.setText(strings[106]);
		secondGroupButton2.setActionCommand("");
		secondGroupButton2.setBorder(null);
		secondGroupButton2.setBorderPainted(false);
		secondGroupButton2.setContentAreaFilled(false);
		secondGroupButton2.setEnabled(false);
		secondGroupButton2.setFocusPainted(false);
		secondGroupButton2.setHorizontalAlignment(2);
		secondGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		secondGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		secondGroupCol.add(secondGroupButton2);
		secondGroupButton3.setFont(new Font(strings[83], 0, 12));
		secondGroupButton3.setText(strings[109]);
		secondGroupButton3.setActionCommand("");
		secondGroupButton3.setBorder(null);
		secondGroupButton3.setBorderPainted(false);
		secondGroupButton3.setContentAreaFilled(false);
		secondGroupButton3.setEnabled(false);
		secondGroupButton3.setFocusPainted(false);
		secondGroupButton3.setHorizontalAlignment(2);
		secondGroupButton3.setMargin(new Insets(0, 0, 0, 0));
		secondGroupButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		secondGroupCol.add(secondGroupButton3);
		// The three 124-pixel columns sit side by side at x 0, 124 and 248, each 68 high, together
		// 372 pixels wide. The constructor moves the second and third columns in some locales.
		firstGroupGrid
				.add(secondGroupCol, new AbsoluteConstraints(124, 0, 124, 68));
		thirdGroupCol.setOpaque(false);
		thirdGroupCol.setPreferredSize(new Dimension(100, 78));
		thirdGroupCol.setLayout(new GridLayout(3, 0));
		thirdGroupButton1.setFont(new Font(strings[83], 0, 12));
		thirdGroupButton1.setText(strings[116]);
		thirdGroupButton1.setActionCommand("");
		thirdGroupButton1.setBorder(null);
		thirdGroupButton1.setBorderPainted(false);
		thirdGroupButton1.setContentAreaFilled(false);
		thirdGroupButton1.setEnabled(false);
		thirdGroupButton1.setFocusPainted(false);
		thirdGroupButton1.setHorizontalAlignment(2);
		thirdGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		thirdGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		thirdGroupCol.add(thirdGroupButton1);
		thirdGroupButton2.setFont(new Font(strings[83], 0, 12));
		thirdGroupButton2.setText(strings[63]);
		thirdGroupButton2.setActionCommand("");
		thirdGroupButton2.setBorder(null);
		thirdGroupButton2.setBorderPainted(false);
		thirdGroupButton2.setContentAreaFilled(false);
		thirdGroupButton2.setEnabled(false);
		thirdGroupButton2.setFocusPainted(false);
		thirdGroupButton2.setHorizontalAlignment(2);
		thirdGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		thirdGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		thirdGroupCol.add(thirdGroupButton2);
		seventhGroupButton0.setFont(new Font(strings[83], 0, 12));
		seventhGroupButton0.setText(strings[107]);
		seventhGroupButton0.setBorder(null);
		seventhGroupButton0.setBorderPainted(false);
		seventhGroupButton0.setContentAreaFilled(false);
		seventhGroupButton0.setEnabled(false);
		seventhGroupButton0.setFocusPainted(false);
		seventhGroupButton0.setHorizontalAlignment(2);
		seventhGroupButton0.setMargin(new Insets(0, 0, 0, 0));
		// Although it is the third row of the third column, seventhGroupButton0 opens the
		// backstage popup instead of going through onCommandButtons.
		seventhGroupButton0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				showBackstagePopup(evt);
			}
		});
		thirdGroupCol.add(seventhGroupButton0);
		firstGroupGrid
				.add(thirdGroupCol, new AbsoluteConstraints(248, 0, 124, 68));
		topPanel.add(firstGroupGrid, strings[112]);
		panelTitle2.setFont(new Font(strings[83], 1, 12));
		panelTitle2.setForeground(new Color(102, 109, 124));
		panelTitle2.setHorizontalAlignment(0);
		panelTitle2.setText(strings[111]);
		panelTitle2.setFocusable(false);
		panelTitle2.setHorizontalTextPosition(0);
		topPanel.add(panelTitle2, strings[96]);
		firstGroupPanel.add(topPanel, strings[112]);
		firstSeparator.setOrientation(1);
		firstGroupPanel.add(firstSeparator, strings[75]);
		// Placement under this panel's AbsoluteLayout; a height of -1 makes AbsoluteLayout use the
		// component's preferred height, 84 here. RibbonGroupLayout takes over placement once the
		// constructor switches layouts.
		add(firstGroupPanel, new AbsoluteConstraints(0, 0, 353, -1));
		fourthGroupPanel.setOpaque(false);
		fourthGroupPanel.setPreferredSize(new Dimension(90, 84));
		fourthGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		fourthGroupBody.setOpaque(false);
		fourthGroupBody.setPreferredSize(new Dimension(300, 84));
		fourthGroupBody.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		fourthGroupGrid.setOpaque(false);
		fourthGroupGrid.setPreferredSize(new Dimension(200, 100));
		// A single-row grid, so the three-row button column fills the whole grid.
		fourthGroupGrid.setLayout(new GridLayout(1, 0));
		fourthGroupButtons.setOpaque(false);
		fourthGroupButtons.setLayout(new GridLayout(3, 0));
		fourthGroupButton1.setFont(new Font(strings[83], 0, 12));
		fourthGroupButton1.setText(strings[80]);
		fourthGroupButton1.setBorder(null);
		fourthGroupButton1.setBorderPainted(false);
		fourthGroupButton1.setContentAreaFilled(false);
		fourthGroupButton1.setEnabled(false);
		fourthGroupButton1.setFocusPainted(false);
		fourthGroupButton1.setHorizontalAlignment(2);
		fourthGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		// Both fourth-group buttons go to onOptionButtons, which runs the matching option menu
		// item's action.
		fourthGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onOptionButtons(evt);
			}
		});
		fourthGroupButtons.add(fourthGroupButton1);
		fourthGroupButton2.setFont(new Font(strings[83], 0, 12));
		fourthGroupButton2.setText(strings[84]);
		fourthGroupButton2.setBorder(null);
		fourthGroupButton2.setBorderPainted(false);
		fourthGroupButton2.setContentAreaFilled(false);
		fourthGroupButton2.setEnabled(false);
		fourthGroupButton2.setFocusPainted(false);
		fourthGroupButton2.setHorizontalAlignment(2);
		fourthGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		fourthGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onOptionButtons(evt);
			}
		});
		fourthGroupButtons.add(fourthGroupButton2);
		fourthGroupGrid.add(fourthGroupButtons);
		fourthGroupBody.add(fourthGroupGrid, strings[112]);
		panelTitle3.setFont(new Font(strings[83], 1, 12));
		panelTitle3.setForeground(new Color(102, 109, 124));
		panelTitle3.setHorizontalAlignment(0);
		panelTitle3.setText(strings[71]);
		panelTitle3.setFocusable(false);
		panelTitle3.setHorizontalTextPosition(0);
		fourthGroupBody.add(panelTitle3, strings[96]);
		fourthGroupPanel.add(fourthGroupBody, strings[112]);
		fourthSeparator.setOrientation(1);
		fourthGroupPanel.add(fourthSeparator, strings[75]);
		add(fourthGroupPanel, new AbsoluteConstraints(720, 0, 90, -1));
		fifthGroupPanel.setOpaque(false);
		fifthGroupPanel.setPreferredSize(new Dimension(85, 84));
		fifthGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		fifthGroupBody.setOpaque(false);
		fifthGroupBody.setPreferredSize(new Dimension(300, 84));
		fifthGroupBody.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		fifthGroupGrid.setOpaque(false);
		fifthGroupGrid.setPreferredSize(new Dimension(200, 100));
		fifthGroupGrid.setLayout(new GridLayout(1, 0));
		fifthGroupButtons.setOpaque(false);
		fifthGroupButtons.setLayout(new GridLayout(3, 0));
		fifthGroupButton1.setFont(new Font(strings[83], 0, 12));
		fifthGroupButton1.setText(strings[74]);
		fifthGroupButton1.setBorder(null);
		fifthGroupButton1.setBorderPainted(false);
		fifthGroupButton1.setContentAreaFilled(false);
		fifthGroupButton1.setEnabled(false);
		fifthGroupButton1.setFocusPainted(false);
		fifthGroupButton1.setHorizontalAlignment(2);
		fifthGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		fifthGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		fifthGroupButtons.add(fifthGroupButton1);
		fifthGroupButton2.setFont(new Font(strings[83], 0, 12));
		fifthGroupButton2.setText(strings[125]);
		fifthGroupButton2.setBorder(null);
		fifthGroupButton2.setBorderPainted(false);
		fifthGroupButton2.setContentAreaFilled(false);
		fifthGroupButton2.setEnabled(false);
		fifthGroupButton2.setFocusPainted(false);
		fifthGroupButton2.setHorizontalAlignment(2);
		fifthGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		fifthGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		fifthGroupButtons.add(fifthGroupButton2);
		fifthGroupButton3.setFont(new Font(strings[83], 0, 12));
		fifthGroupButton3.setText(strings[93]);
		fifthGroupButton3.setBorder(null);
		fifthGroupButton3.setBorderPainted(false);
		fifthGroupButton3.setContentAreaFilled(false);
		fifthGroupButton3.setEnabled(false);
		fifthGroupButton3.setFocusPainted(false);
		fifthGroupButton3.setHorizontalAlignment(2);
		fifthGroupButton3.setMargin(new Insets(0, 0, 0, 0));
		fifthGroupButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCommandButtons(evt);
			}
		});
		fifthGroupButtons.add(fifthGroupButton3);
		fifthGroupGrid.add(fifthGroupButtons);
		fifthGroupBody.add(fifthGroupGrid, strings[112]);
		panelTitle4.setFont(new Font(strings[83], 1, 12));
		panelTitle4.setForeground(new Color(102, 109, 124));
		panelTitle4.setHorizontalAlignment(0);
		panelTitle4.setText(strings[87]);
		panelTitle4.setFocusable(false);
		panelTitle4.setHorizontalTextPosition(0);
		fifthGroupBody.add(panelTitle4, strings[96]);
		fifthGroupPanel.add(fifthGroupBody, strings[112]);
		fifthSeparator.setOrientation(1);
		fifthGroupPanel.add(fifthSeparator, strings[75]);
		add(fifthGroupPanel, new AbsoluteConstraints(390, 0, 85, -1));
		sixthGroupPanel.setOpaque(false);
		sixthGroupPanel.setPreferredSize(new Dimension(285, 84));
		sixthGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		sixthGroupBody.setOpaque(false);
		sixthGroupBody.setPreferredSize(new Dimension(300, 84));
		sixthGroupBody.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		sixthGroupGrid.setMinimumSize(new Dimension(200, 100));
		sixthGroupGrid.setOpaque(false);
		sixthGroupGrid.setPreferredSize(new Dimension(200, 100));
		sixthGroupGrid.setLayout(new AbsoluteLayout());
		// The arrow buttons draw no border or fill and never take focus. Clicking this one toggles
		// predecessorTypeCombo's popup.
		predecessorArrow.setBorder(null);
		predecessorArrow.setBorderPainted(false);
		predecessorArrow.setContentAreaFilled(false);
		predecessorArrow.setFocusable(false);
		predecessorArrow.setRequestFocusEnabled(false);
		predecessorArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				togglePredecessorTypePopup(evt);
			}
		});
		// Placed at x 193 to 208, over the right end of predecessorTypeCombo, which spans x 40 to
		// 210.
		sixthGroupGrid
				.add(predecessorArrow, new AbsoluteConstraints(193, 2, 15, 16));
		sixthGroupButton1.setFont(new Font(strings[83], 0, 12));
		sixthGroupButton1.setText(strings[115]);
		sixthGroupButton1.setBorder(null);
		sixthGroupButton1.setBorderPainted(false);
		sixthGroupButton1.setContentAreaFilled(false);
		sixthGroupButton1.setEnabled(false);
		sixthGroupButton1.setFocusPainted(false);
		sixthGroupButton1.setHorizontalAlignment(2);
		sixthGroupButton1.setMargin(new Insets(0, 0, 0, 0));
		// The width here gives way to the 200 in the absolute constraints below, while the -1
		// height there uses this preferred height of 20.
		sixthGroupButton1.setPreferredSize(new Dimension(110, 20));
		sixthGroupButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Through the menu handler, sixthGroupButton1 clears filters and sixthGroupButton2
				// applies them.
				onSecondaryAction(evt);
			}
		});
		sixthGroupGrid.add(sixthGroupButton1, new AbsoluteConstraints(0, 25,
				200, -1));
		sixthGroupButton2.setFont(new Font(strings[83], 0, 12));
		sixthGroupButton2.setText(strings[67]);
		sixthGroupButton2.setBorder(null);
		sixthGroupButton2.setBorderPainted(false);
		sixthGroupButton2.setContentAreaFilled(false);
		sixthGroupButton2.setEnabled(false);
		sixthGroupButton2.setFocusPainted(false);
		sixthGroupButton2.setHorizontalAlignment(2);
		sixthGroupButton2.setMargin(new Insets(0, 0, 0, 0));
		sixthGroupButton2.setPreferredSize(new Dimension(110, 20));
		sixthGroupButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onPrimaryAction(evt);
			}
		});
		sixthGroupGrid.add(sixthGroupButton2, new AbsoluteConstraints(0, 46,
				200, -1));
		predecessorTypeCombo.setFont(new Font(strings[83], 0, 12));
		// Three initial entries, replaced by the localized list in loadTexts.
		predecessorTypeCombo.setModel(new DefaultComboBoxModel(new String[] {
				strings[114], strings[73], strings[95] }));
		predecessorTypeCombo.setFocusable(false);
		// onPredecessorChange maps the selected index to a PredecessorType.
		predecessorTypeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onPredecessorChange(evt);
			}
		});
		sixthGroupGrid.add(predecessorTypeCombo, new AbsoluteConstraints(40, 0, 170, 22));
		// Unlike the other ribbon buttons, shortcutButton keeps its border and content area.
		// Clicking it calls the menu handler's closePanel.
		shortcutButton.setFont(new Font(strings[83], 0, 12));
		shortcutButton.setText(strings[77]);
		shortcutButton.setEnabled(false);
		shortcutButton.setFocusPainted(false);
		shortcutButton.setPreferredSize(new Dimension(73, 22));
		shortcutButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onTertiaryAction(evt);
			}
		});
		// At x 216 and 65 wide; the constructor re-adds it at 80 wide in some locales.
		sixthGroupGrid.add(shortcutButton, new AbsoluteConstraints(216, 0, 65,
				-1));
		jumpLabel.setFont(new Font(strings[83], 0, 12));
		jumpLabel.setText(strings[100]);
		jumpLabel.setMaximumSize(new Dimension(36, 15));
		jumpLabel.setPreferredSize(new Dimension(40, 15));
		// The label occupies x 0 to 40, directly left of predecessorTypeCombo, which starts at x
		// 40.
		sixthGroupGrid.add(jumpLabel, new AbsoluteConstraints(0, 2, 40, 20));
		sixthGroupBody.add(sixthGroupGrid, strings[112]);
		panelTitle1.setFont(new Font(strings[83], 1, 12));
		panelTitle1.setForeground(new Color(102, 109, 124));
		panelTitle1.setHorizontalAlignment(0);
		panelTitle1.setText(strings[86]);
		panelTitle1.setFocusable(false);
		panelTitle1.setHorizontalTextPosition(0);
		sixthGroupBody.add(panelTitle1, strings[96]);
		sixthGroupPanel.add(sixthGroupBody, strings[112]);
		sixthSeparator.setOrientation(1);
		sixthGroupPanel.add(sixthSeparator, strings[75]);
		add(sixthGroupPanel, new AbsoluteConstraints(490, 210, 285, -1));
		seventhGroupPanel.setOpaque(false);
		seventhGroupPanel.setPreferredSize(new Dimension(140, 84));
		seventhGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		seventhGroupBody.setOpaque(false);
		seventhGroupBody.setPreferredSize(new Dimension(300, 84));
		seventhGroupBody.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		seventhGroupGrid.setOpaque(false);
		// Three rows, but only viewRow1 and viewRow2 are added, so a third row's worth of space
		// stays empty below them.
		seventhGroupGrid.setLayout(new GridLayout(3, 0));
		viewRow1.setOpaque(false);
		viewRow1.setLayout(new GridLayout(1, 0));
		viewPanel1.setMinimumSize(new Dimension(107, 71));
		viewPanel1.setOpaque(false);
		viewPanel1.setPreferredSize(new Dimension(100, 27));
		// Left-aligned FlowLayout with zero gaps keeps each radio and its text button touching.
		viewPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		viewRadio1.setEnabled(false);
		viewRadio1.setOpaque(false);
		// viewRadio1 and viewButton select the compact view, and viewRadio2 and seventhGroupButton
		// the extended one; all four share onViewRadioSelect.
		viewRadio1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onViewRadioSelect(evt);
			}
		});
		viewPanel1.add(viewRadio1);
		viewButton.setFont(new Font(strings[83], 0, 12));
		viewButton.setText(strings[82]);
		viewButton.setBorder(null);
		viewButton.setBorderPainted(false);
		viewButton.setContentAreaFilled(false);
		viewButton.setEnabled(false);
		viewButton.setFocusPainted(false);
		viewButton.setHorizontalAlignment(2);
		viewButton.setMargin(new Insets(0, 0, 0, 0));
		viewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onViewRadioSelect(evt);
			}
		});
		viewPanel1.add(viewButton);
		viewRow1.add(viewPanel1);
		seventhGroupGrid.add(viewRow1);
		viewRow2.setOpaque(false);
		viewRow2.setLayout(new GridLayout(1, 0));
		radioPanel.setMinimumSize(new Dimension(107, 71));
		radioPanel.setOpaque(false);
		radioPanel.setPreferredSize(new Dimension(100, 27));
		radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		viewRadio2.setEnabled(false);
		viewRadio2.setOpaque(false);
		viewRadio2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onViewRadioSelect(evt);
			}
		});
		radioPanel.add(viewRadio2);
		seventhGroupButton.setFont(new Font(strings[83], 0, 12));
		seventhGroupButton.setText(strings[94]);
		seventhGroupButton.setBorder(null);
		seventhGroupButton.setBorderPainted(false);
		seventhGroupButton.setContentAreaFilled(false);
		seventhGroupButton.setEnabled(false);
		seventhGroupButton.setFocusPainted(false);
		seventhGroupButton.setHorizontalAlignment(2);
		seventhGroupButton.setMargin(new Insets(0, 0, 0, 0));
		seventhGroupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onViewRadioSelect(evt);
			}
		});
		radioPanel.add(seventhGroupButton);
		viewRow2.add(radioPanel);
		seventhGroupGrid.add(viewRow2);
		seventhGroupBody.add(seventhGroupGrid, strings[89]);
		panelTitle5.setFont(new Font(strings[83], 1, 12));
		panelTitle5.setForeground(new Color(102, 109, 124));
		panelTitle5.setHorizontalAlignment(0);
		panelTitle5.setText(strings[65]);
		panelTitle5.setFocusable(false);
		panelTitle5.setHorizontalTextPosition(0);
		seventhGroupBody.add(panelTitle5, strings[96]);
		seventhGroupPanel.add(seventhGroupBody, strings[112]);
		seventhSeparator.setOrientation(1);
		seventhGroupPanel.add(seventhSeparator, strings[75]);
		add(seventhGroupPanel, new AbsoluteConstraints(840, 0, 140, -1));
		eighthGroupPanel.setMinimumSize(new Dimension(350, 95));
		eighthGroupPanel.setOpaque(false);
		eighthGroupPanel.setPreferredSize(new Dimension(400, 84));
		eighthGroupPanel.setLayout(new StackLayout(false)); // hidden BorderLayout constraints are blank
		eighthGroupBody.setOpaque(false);
		eighthGroupBody.setPreferredSize(new Dimension(300, 84));
		eighthGroupBody.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
		panelTitle6.setFont(new Font(strings[83], 1, 12));
		panelTitle6.setForeground(new Color(102, 109, 124));
		panelTitle6.setHorizontalAlignment(0);
		panelTitle6.setText(strings[120]);
		panelTitle6.setFocusable(false);
		panelTitle6.setHorizontalTextPosition(0);
		eighthGroupBody.add(panelTitle6, strings[96]);
		eighthGroupGrid.setOpaque(false);
		// Two columns of label and combo pairs: labels at x 5 with combos at x 45, and labels at x
		// 195 with combos at x 252. The rows are at y 0, 24 and 48, and the date combo on the
		// bottom row is 200 wide.
		eighthGroupGrid.setLayout(new AbsoluteLayout());
		statusArrow.setBorder(null);
		statusArrow.setBorderPainted(false);
		statusArrow.setContentAreaFilled(false);
		statusArrow.setFocusable(false);
		statusArrow.setRequestFocusEnabled(false);
		statusArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleStatusPopup(evt);
			}
		});
		// Each arrow covers the right end of its combo. statusCombo spans x 45 to 185 and its
		// arrow x 168 to 183.
		eighthGroupGrid
				.add(statusArrow, new AbsoluteConstraints(168, 2, 15, 16));
		typeArrow.setBorder(null);
		typeArrow.setBorderPainted(false);
		typeArrow.setContentAreaFilled(false);
		typeArrow.setFocusable(false);
		typeArrow.setRequestFocusEnabled(false);
		typeArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleTypePopup(evt);
			}
		});
		eighthGroupGrid.add(typeArrow, new AbsoluteConstraints(168, 26, 15,
				16));
		dateArrow.setBorder(null);
		dateArrow.setBorderPainted(false);
		dateArrow.setContentAreaFilled(false);
		dateArrow.setFocusable(false);
		dateArrow.setRequestFocusEnabled(false);
		dateArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleDatePopup(evt);
			}
		});
		eighthGroupGrid
				.add(dateArrow, new AbsoluteConstraints(227, 50, 15, 16));
		levelArrow.setBorder(null);
		levelArrow.setBorderPainted(false);
		levelArrow.setContentAreaFilled(false);
		levelArrow.setFocusable(false);
		levelArrow.setRequestFocusEnabled(false);
		levelArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleLevelPopup(evt);
			}
		});
		eighthGroupGrid
				.add(levelArrow, new AbsoluteConstraints(375, 2, 15, 16));
		resourceArrow.setBorder(null);
		resourceArrow.setBorderPainted(false);
		resourceArrow.setContentAreaFilled(false);
		resourceArrow.setFocusable(false);
		resourceArrow.setRequestFocusEnabled(false);
		resourceArrow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleResourcePopup(evt);
			}
		});
		eighthGroupGrid.add(resourceArrow, new AbsoluteConstraints(375, 26, 15,
				16));
		dateCombo.setFont(new Font(strings[83], 0, 12));
		// Fifteen initial entries, two of them empty, replaced by the thirteen-entry list in
		// loadTexts.
		dateCombo.setModel(new DefaultComboBoxModel(new String[] {
				strings[17], strings[97], strings[88], strings[79],
				strings[119], strings[78], strings[105], strings[124],
				strings[121], strings[99], strings[91], strings[64],
				strings[69], "", "" }));
		dateCombo.setEnabled(false);
		dateCombo.setFocusable(false);
		dateCombo.setMinimumSize(new Dimension(126, 20));
		// Passing null drops any set preferred size, so the combo computes its own. The absolute
		// constraints below set 200 by 22 regardless.
		dateCombo.setPreferredSize(null);
		// All five filter combos share onFilterChange, which forwards the selected index to the
		// matching combo in the current page's filter bar.
		dateCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onFilterChange(evt);
			}
		});
		eighthGroupGrid.add(dateCombo, new AbsoluteConstraints(45, 48, 200,
				22));
		dateLabel.setFont(new Font(strings[83], 0, 12));
		dateLabel.setText(strings[123]);
		dateLabel.setEnabled(false);
		dateLabel.setPreferredSize(new Dimension(40, 15));
		eighthGroupGrid.add(dateLabel, new AbsoluteConstraints(5, 48, -1, 20));
		resourceLabel.setFont(new Font(strings[83], 0, 12));
		resourceLabel.setText(strings[72]);
		resourceLabel.setEnabled(false);
		resourceLabel.setMaximumSize(new Dimension(36, 15));
		resourceLabel.setPreferredSize(new Dimension(60, 15));
		eighthGroupGrid
				.add(resourceLabel, new AbsoluteConstraints(195, 24, 53, 20));
		resourceCombo.setFont(new Font(strings[83], 0, 12));
		// One entry; loadTexts and copyComboItems rebuild it.
		resourceCombo.setModel(new DefaultComboBoxModel(new String[] { strings[17] }));
		resourceCombo.setEnabled(false);
		resourceCombo.setFocusable(false);
		resourceCombo.setMinimumSize(new Dimension(126, 20));
		resourceCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onFilterChange(evt);
			}
		});
		eighthGroupGrid.add(resourceCombo, new AbsoluteConstraints(252, 24,
				140, 22));
		levelLabel.setFont(new Font(strings[83], 0, 12));
		levelLabel.setText(strings[102]);
		levelLabel.setEnabled(false);
		levelLabel.setMaximumSize(new Dimension(36, 15));
		levelLabel.setPreferredSize(new Dimension(40, 15));
		eighthGroupGrid.add(levelLabel, new AbsoluteConstraints(195, 0, -1, 20));
		levelCombo.setFont(new Font(strings[83], 0, 12));
		levelCombo.setModel(new DefaultComboBoxModel(new String[] { strings[17],
				strings[90], "", "" }));
		levelCombo.setEnabled(false);
		levelCombo.setFocusable(false);
		levelCombo.setMinimumSize(new Dimension(126, 20));
		levelCombo.setPreferredSize(null);
		levelCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onFilterChange(evt);
			}
		});
		eighthGroupGrid
				.add(levelCombo, new AbsoluteConstraints(252, 0, 140, 22));
		statusCombo.setFont(new Font(strings[83], 0, 12));
		statusCombo.setModel(new DefaultComboBoxModel(new String[] {
				strings[17], strings[70], strings[101], strings[108],
				strings[110], strings[68], strings[85], strings[126] }));
		statusCombo.setEnabled(false);
		statusCombo.setFocusable(false);
		statusCombo.setMinimumSize(new Dimension(126, 20));
		statusCombo.setPreferredSize(null);
		statusCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onFilterChange(evt);
			}
		});
		eighthGroupGrid.add(statusCombo, new AbsoluteConstraints(45, 0, 140, 22));
		statusLabel.setFont(new Font(strings[83], 0, 12));
		statusLabel.setText(strings[98]);
		statusLabel.setEnabled(false);
		statusLabel.setMaximumSize(new Dimension(36, 15));
		statusLabel.setPreferredSize(new Dimension(40, 15));
		eighthGroupGrid.add(statusLabel, new AbsoluteConstraints(5, 0, -1, 20));
		typeCombo.setFont(new Font(strings[83], 0, 12));
		typeCombo.setModel(new DefaultComboBoxModel(new String[] { strings[17],
				strings[113], strings[81], strings[76], strings[117] }));
		typeCombo.setEnabled(false);
		typeCombo.setFocusable(false);
		typeCombo.setMinimumSize(new Dimension(126, 20));
		typeCombo.setPreferredSize(null);
		typeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onFilterChange(evt);
			}
		});
		eighthGroupGrid
				.add(typeCombo, new AbsoluteConstraints(45, 24, 140, 22));
		typeLabel.setFont(new Font(strings[83], 0, 12));
		typeLabel.setText(strings[118]);
		typeLabel.setEnabled(false);
		typeLabel.setPreferredSize(new Dimension(40, 15));
		eighthGroupGrid.add(typeLabel, new AbsoluteConstraints(5, 24, -1, 20));
		toggleCheckBox.setText(strings[122]);
		toggleCheckBox.setEnabled(false);
		toggleCheckBox.setOpaque(false);
		// onCheckToggle pushes the check box state into the filter bar and then reruns the filter.
		toggleCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onCheckToggle(evt);
			}
		});
		// On the date row at x 270, 90 wide. dateCombo spans x 45 to 245 on the same row.
		eighthGroupGrid.add(toggleCheckBox, new AbsoluteConstraints(270, 50,
				90, -1));
		eighthGroupBody.add(eighthGroupGrid, strings[112]);
		eighthGroupPanel.add(eighthGroupBody, strings[112]);
		eighthSeparator.setOrientation(1);
		eighthGroupPanel.add(eighthSeparator, strings[75]);
		// The only group placed with both a fixed width and height, 400 by 90.
		add(eighthGroupPanel, new AbsoluteConstraints(990, 170, 400, 90));
	}

	private void onPrimaryAction(ActionEvent evt) {
		AppContext.getMenuHandler().applyFilters(evt);
	}

	/**
	 * Compares the source with each button in turn. AppContext.selectPage gets page 0 for
	 * firstGroupButton1, 11 for firstGroupButton2, 1 and 2 for secondGroupButton1 and 2, 3 and 4
	 * for thirdGroupButton1 and 2, and 9 for secondGroupButton3, each with null as the second
	 * argument. With BasePanel.flag clear the method returns after the first match; with it set,
	 * it goes on testing the remaining buttons.
	 */
	private void onCommandButtons(ActionEvent event) {
		boolean flag = BasePanel.flag;
		if (event.getSource().equals(firstGroupButton1)) {
			AppContext.selectPage(0, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(firstGroupButton2)) {
			AppContext.selectPage(11, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(firstGroupButton3)) {
			// firstGroupButton3 passes the event itself to JFrameRibbonTest.instance.onAction
			// instead of selecting a page.
			JFrameRibbonTest.instance.onAction(event);
			if (!flag)
				return;
		}
		if (event.getSource().equals(secondGroupButton1)) {
			AppContext.selectPage(1, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(secondGroupButton2)) {
			AppContext.selectPage(2, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(thirdGroupButton1)) {
			AppContext.selectPage(3, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(thirdGroupButton2)) {
			AppContext.selectPage(4, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(secondGroupButton3)) {
			AppContext.selectPage(9, null);
			if (!flag)
				return;
		}
		if (event.getSource().equals(fifthGroupButton3)) {
			// The popup goes to the button's screen position moved down by its height minus one,
			// so its top edge overlaps the button's bottom row; a 20-pixel button at screen y 100
			// puts it at y 119. getLocationOnScreen needs the button to be showing, which a click
			// implies.
			Point p = ((JButton) event.getSource()).getLocationOnScreen();
			p.y += ((JButton) event.getSource()).getHeight() - 1;
			((DropDownButton) secondaryMenu.popup).showPopup(p);
			if (!flag)
				return;
		}
		if (event.getSource().equals(fifthGroupButton1)) {
			// fifthGroupButton1 calls setOption(true) and fifthGroupButton2 calls
			// setOption(false).
			JFrameRibbonTest.instance.setOption(true);
			if (!flag)
				return;
		}
		if (event.getSource().equals(fifthGroupButton2))
			JFrameRibbonTest.instance.setOption(false);
	}

	private void onSecondaryAction(ActionEvent evt) {
		AppContext.getMenuHandler().clearFilters(evt);
	}

	/**
	 * viewRadio1 and viewButton lead to the compact view, and any other source to the extended
	 * view. Each branch selects its radio if needed, and the ButtonGroup then clears the other. It
	 * sets the two menu items' check state to agree, then runs the chosen menu item's action with
	 * this same event, keeping the ribbon and the menu in step.
	 */
	private void onViewRadioSelect(ActionEvent event) {
		if (event.getSource().equals(viewRadio1)
				|| event.getSource().equals(viewButton)) {
			// A click on viewButton does not select the radio by itself, so the radio is selected
			// here when needed.
			if (!viewRadio1.isSelected())
				viewRadio1.setSelected(true);
			// With BasePanel.flag clear, the method returns after this compact branch; only other
			// sources reach the extended branch below.
			AppContext.getMenuHandler().extendedViewItem.setSelected(false);
			AppContext.getMenuHandler().compactViewItem.setSelected(true);
			AppContext.getMenuHandler().compactViewItem.getAction().actionPerformed(event);
			if (!BasePanel.flag)
				return;
		}
		if (!viewRadio2.isSelected())
			viewRadio2.setSelected(true);
		AppContext.getMenuHandler().compactViewItem.setSelected(false);
		AppContext.getMenuHandler().extendedViewItem.setSelected(true);
		AppContext.getMenuHandler().extendedViewItem.getAction().actionPerformed(event);
	}

	private void onPredecessorChange(ActionEvent e) {
		boolean flag = BasePanel.flag;
		// The index follows the three-entry list from loadTexts. The value -1, for no selection,
		// matches no branch and leaves the highlighter type unchanged.
		int selectedIndex = ((JComboBox) e.getSource()).getSelectedIndex();

		if (selectedIndex == 0) {
			PredecessorHighlighter
					.setType(PredecessorType.RESOURCE_PREDECESSOR);
			if (!flag)
				return;
		}
		if (selectedIndex == 1) {
			PredecessorHighlighter
					.setType(PredecessorType.CRITICAL_PREDECESSOR);
			if (!flag)
				return;
		}
		if (selectedIndex == 2)
			PredecessorHighlighter
					.setType(PredecessorType.SUCCESSOR_PREDECESSOR);
	}

	private void onTertiaryAction(ActionEvent event) {
		AppContext.getMenuHandler().closePanel(event);
	}

	/**
	 * With BasePanel.flag clear, resourceCombo is rebuilt as strings[17] followed by the items of
	 * combo from index 1 on, dropping combo's own item 0, and then index 0 is selected. For a
	 * source holding A, B, C the result is strings[17], B, C. A source with zero or one items
	 * leaves only strings[17].
	 */
	public void copyComboItems(JComboBox combo) {
		boolean flag = BasePanel.flag;
		resourceCombo.removeAllItems();
		resourceCombo.addItem(strings[17]);
		int n = combo.getItemCount();
		for (int i = 1; i < n; i++) {
			resourceCombo.addItem(combo.getItemAt(i));
			if (flag)
				return;
			if (flag)
				break;
		}

		// setSelectedIndex fires onFilterChange, so the filter bar's resource combo is also set to
		// index 0 when the current page is a TaskSheetPage.
		resourceCombo.setSelectedIndex(0);
	}

	private void onFilterChange(ActionEvent e) {
		// Only TaskSheetPage content has the filter bar this method writes to; other content, and
		// null, fail the instanceof test and nothing happens.
		EditorContext userObj = AppContext.currentPage.getContent();
		if (userObj != null && (userObj instanceof TaskSheetPage)) {
			TaskSheetPage flags = (TaskSheetPage) userObj;
			JComboBox src = null;
			int selectedIndex = 0;
			if (e.getSource() instanceof JComboBox) {
				src = (JComboBox) e.getSource();
				selectedIndex = src.getSelectedIndex();
			}
			JComboBox dest = null;
			// src is null when the event comes from something other than a combo, as when
			// onCheckToggle forwards the check box event. The filter bar's type combo is then
			// re-selected at its own current index, and JComboBox fires an action event on that
			// call even when the index is unchanged.
			if (src == null) {
				dest = flags.getFilterBar().getTypeCombo(true);
				selectedIndex = dest.getSelectedIndex();
			} else if (src.equals(statusCombo))
				dest = flags.getFilterBar().getStatusCombo(true);
			else if (src.equals(typeCombo))
				dest = flags.getFilterBar().getTypeCombo(true);
			else if (src.equals(dateCombo))
				dest = flags.getFilterBar().getDateCombo(true);
			else if (src.equals(resourceCombo))
				dest = flags.getFilterBar().getResourceCombo(true);
			else if (src.equals(levelCombo))
				dest = flags.getFilterBar().getLevelCombo(true);
			else
				return;
			// Copies by position, so each ribbon combo and its filter bar combo must list items in
			// the same order. Choosing status index 3 selects index 3 in the filter bar's status
			// combo. An index past the end of dest makes JComboBox throw IllegalArgumentException,
			// and -1 clears dest's selection.
			dest.setSelectedIndex(selectedIndex);
		}
	}

	/**
	 * Each fourth-group button runs the action of its option menu item with this event, so the
	 * menu item's own handling applies to the ribbon click too.
	 */
	private void onOptionButtons(ActionEvent event) {
		if (event.getSource().equals(fourthGroupButton1)) {
			AppContext.getMenuHandler().firstOptionItem.getAction().actionPerformed(event);
			if (!BasePanel.flag)
				return;
		}
		if (event.getSource().equals(fourthGroupButton2)) {
			AppContext.getMenuHandler().secondOptionItem.getAction().actionPerformed(
					event);
		}
	}

	/**
	 * backstage.onClose() runs before the popup is shown, and the popup is then placed just under
	 * the clicked button by the same height-minus-one rule as in onCommandButtons.
	 */
	private void showBackstagePopup(ActionEvent e) {
		backstage.onClose();
		Point p = ((JButton) e.getSource()).getLocationOnScreen();
		p.y += ((JButton) e.getSource()).getHeight() - 1;
		((DropDownButton) backstage.popup).showPopup(p);
	}

	/**
	 * With BasePanel.flag clear, a click hides a popup that is showing and shows one that is
	 * hidden. The five methods below work the same way on their own combos.
	 */
	private void toggleStatusPopup(ActionEvent e) {
		if (statusCombo.isPopupVisible()) {
			statusCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		statusCombo.setPopupVisible(true);
	}

	private void toggleTypePopup(ActionEvent e) {
		if (typeCombo.isPopupVisible()) {
			typeCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		typeCombo.setPopupVisible(true);
	}

	private void toggleDatePopup(ActionEvent e) {
		if (dateCombo.isPopupVisible()) {
			dateCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		dateCombo.setPopupVisible(true);
	}

	private void toggleLevelPopup(ActionEvent e) {
		if (levelCombo.isPopupVisible()) {
			levelCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		levelCombo.setPopupVisible(true);
	}

	private void toggleResourcePopup(ActionEvent e) {
		if (resourceCombo.isPopupVisible()) {
			resourceCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		resourceCombo.setPopupVisible(true);
	}

	private void togglePredecessorTypePopup(ActionEvent e) {
		if (predecessorTypeCombo.isPopupVisible()) {
			predecessorTypeCombo.setPopupVisible(false);
			if (!BasePanel.flag)
				return;
		}
		predecessorTypeCombo.setPopupVisible(true);
	}

	/**
	 * Writes the check box state into the filter bar's locked state, then calls onFilterChange
	 * with the check box event. That event's source is not a combo, so onFilterChange takes the
	 * branch that re-selects the filter bar's type combo. Nothing happens unless the current
	 * page's content is a TaskSheetPage.
	 */
	private void onCheckToggle(ActionEvent e) {
		EditorContext userObj = AppContext.currentPage.getContent();
		if (userObj != null && (userObj instanceof TaskSheetPage)) {
			TaskSheetPage flags = (TaskSheetPage) userObj;
			flags.getFilterBar().setLocked(toggleCheckBox.isSelected());
			onFilterChange(e);
		}
	}
}
