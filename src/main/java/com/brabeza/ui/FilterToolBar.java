/*
 * Builds a Swing toolbar with five filter combos (status, type, date, level, resource) and keeps,
 * per FilterField category, an encoded criteria string in selections and the chosen combo index in
 * selectedIndexes. Combo listeners reach back through the static bridge methods into setFilter,
 * which stores the category's encoded criteria, recomputes allMatch and replaces filterState. When
 * the application is modified, setFilter also posts a FilterCommand and asks the owner to update.
 * applyState runs the other way, pushing a saved FilterState onto the combos while the updating
 * flag holds setFilter to storing strings only. In ribbon mode the getXxxCombo(false) accessors
 * hand out the ribbon panel's combos instead of this toolbar's own.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.CriteriaParser;
import com.brabeza.DateRangeCriteria;
import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.Filter;
import com.brabeza.FilterCriteria;
import com.brabeza.PeriodCriteria;
import com.brabeza.AssignedResourceCriteria;
import com.brabeza.StartsAfterNowCriteria;
import com.brabeza.RunningNowCriteria;
import com.brabeza.StartsNextWeekCriteria;
import com.brabeza.FinishedBeforeNowCriteria;
import com.brabeza.OverdueCriteria;
import com.brabeza.FinishesNextWeekCriteria;
import com.brabeza.PromptRangeCriteria;
import com.brabeza.SingleDateCriteria;
import com.brabeza.SpanCriteria;

import net.sf.mpxj.TestOperator;

////////////////////////////////////////////////////////////////////////////////
// ClassName:        	FilterToolBar.java
//	Description:		The filter ToolBar UI component
///////////////////////////////////////////////////////////////////////////////

////////////////////////      NOTES        /////////////////////////////////////
// Filters from each category are mutually exclusive
// Filters from different categories can be combined
/////////////////////////////////////////////////////////////////////////////////

public class FilterToolBar extends JToolBar implements FilterListener, EntryUpdateListener {

	/**
	 * One encoded filter string per FilterField category, indexed by ordinal; it is empty until
	 * clearValues adds the five default labels, so init must call clearValues before any slot is
	 * read or set.
	 */
	private ArrayList<String> selections = null;
	/**
	 * Combo index last applied per category, in the same ordinal order as selections; getIndexes
	 * copies it into each new FilterState.
	 */
	private int[] selectedIndexes = { 0, 0, 0, 0, 0};
	private  JComboBox statusCombo;
	private  JComboBox typeCombo;
	private  JComboBox dateCombo;
	private  JComboBox levelCombo;
	private  JComboBox resourceCombo;
	/**
	 * Receives update(false, this) after setFilter has posted a filter command.
	 */
	private FilterHost owner = null;
	Filter currentFilter = null;
	/**
	 * Date combo index of the last applied date choice, put back on the combo when the custom
	 * range dialog is canceled.
	 */
	private int dateIndex = 0;
	/**
	 * Type combo index selected by default when a script is present; it points at the sixth type
	 * item, which init adds only in ribbon mode or with a script, and isFiltered treats any other
	 * type index as filtered.
	 */
	private int typeDefaultIndex = 5;
	/**
	 * Fixed by the constructor; isVisible returns it, and when it is false init adds ten more date
	 * items (indexes 13 to 22).
	 */
	private boolean visible = false;
	FilterMenu menu;
	/**
	 * A single IS_ANY_VALUE criterion that setFilter encodes in place of a null or empty criteria
	 * list, so a category slot never holds an empty encoding.
	 */
	LinkedList<FilterCriteria> defaultFilters = null;
	FilterState filterState = null;
	/**
	 * True while applyState moves the combos; setFilter calls made meanwhile store the encoded
	 * string but build no new state and post no command.
	 */
	private boolean updating = false;
	/**
	 * Current combo listeners, kept so that reinstalling removes the previous one first and a
	 * combo never carries two.
	 */
	private Action levelAction = null;
	private Action resourceAction = null;
	private EntryTableModel source = null;
	/**
	 * True while the level or resource combo is being refilled; read through isBusy.
	 */
	private boolean busy = false;

	/**
	 * Texts run through the two character routines at the end of the class; entry 0 is the
	 * resource prefix, 1 the reset tag, 2 and 3 log messages, 4 the toolbar label and 5 the extra
	 * type item.
	 */
	private static final String[] strings = new String[]{
		fromXORChars(toXorChars("")),
		fromXORChars(toXorChars("")),
		fromXORChars(toXorChars("")),
		fromXORChars(toXorChars("")),
		fromXORChars(toXorChars("")),
		fromXORChars(toXorChars(""))
	};

	// resource bundle strings
	public static final String STATUS_ANY = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String TYPE_ANY = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_ANY = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String LEVEL_ANY = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String RESOURCE_ANY = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String WEEK_MODE2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String WEEK_MODE3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String MONTH_MODE2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String MONTH_MODE3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DAY_MODE2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DAY_MODE3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String QUARTER_MODE2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String QUARTER_MODE3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String YEAR_MODE2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String YEAR_MODE3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DAY_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String WEEK_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String MONTH_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String QUARTER_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String YEAR_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_6 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_CUSTOM_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PROMPT = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PICK_RANGE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_1 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_2 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_3 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_4 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String DATE_PRESET_5 = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_PENDING = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_ACTIVE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_OPEN = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_CLOSED = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_OTHER = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_HOLD = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String STATUS_DONE = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String TYPE_C = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String TYPE_A = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String TYPE_B = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String TYPE_D = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String RESOURCE_FIRST = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String LEVEL_OTHER = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String LOCK_LABEL = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));
	public static final String LEVEL_ROOT = LocaleStrings.getLocalized(fromXORChars(toXorChars("")));

	// non-Resource bundle
	private boolean locked = false;
	/**
	 * True when every category string is one the current document accepts through hasFilter;
	 * recomputed by setFilter and applyState.
	 */
	private boolean allMatch = false;

	public static boolean debug = false;

	/**
	 * Keeps no EntryTableModel, so onEntryInserted never refills the level combo for a toolbar
	 * built this way.
	 */
	public FilterToolBar(String name, FilterHost owner, boolean visible) {
		super(name);
		this.visible=visible;
		init(owner);
	}

	/**
	 * Always visible, so the ten extra date items are left out; the source supplies the maximum
	 * level when entries are inserted.
	 */
	public FilterToolBar(String name, FilterHost owner, EntryTableModel source) {
		super(name);
		this.visible = true;
		this.source = source;
		init(owner);
	}

	public boolean isAllMatch() {
		return allMatch;
	}

	/**
	 * Checks in order: the lock wins, then a type index other than the default, then a scan that
	 * returns true as soon as one selection string is unknown to the document and differs from the
	 * type slot's string.
	 */
	public boolean isFiltered(){
		// yep, all filters are locked on
		if(locked) {
			return true;
		}

		// for certain modes, check for type filters
		if(selectedIndexes[1] != typeDefaultIndex) {
			return true;
		}

		Document doc = AppContext.getCurrentDocument();
		boolean filtered = true;
		String selAll = selections.get(FilterField.TYPE.ordinal());
		Iterator iter = selections.iterator();

		while(iter.hasNext()) {
			String filter = (String)iter.next();
			boolean has = doc.hasFilter(filter);
			if (debug) return !has;
			if (!has && !selAll.equals(filter)) {
				filtered = false;
				break;
			}
		}

		return !filtered;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public void setLocked(boolean toggle) {
		this.locked = toggle;
	}

	/**
	 * Returns a fresh list so a FilterState built from it does not share the live index array.
	 */
	public ArrayList<Integer> getIndexes() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for(int i=0; i<selectedIndexes.length; i++) {
			if (debug) return list;
			list.add(selectedIndexes[i]);
		}

		return list;
	}

	/**
	 * Stores the encoded criteria even during applyState, but the index, allMatch and state are
	 * updated only outside it; a null list, as from an unmatched date item, encodes defaultFilters
	 * instead.
	 */
	private void setFilter(FilterField category, LinkedList<FilterCriteria> list, int selectedIndex) {
		if(null == list || list.isEmpty()) list = defaultFilters;
		Document currentDoc = AppContext.getCurrentDocument();
		String arg = currentDoc.encode(list);
		selections.set(category.ordinal(), arg);

		if(!this.updating) {
			selectedIndexes[category.ordinal()] = selectedIndex;
			allMatch = true;

			String selAll = selections.get(FilterField.TYPE.ordinal());

			// check if any type filter entered
			for(String filter : selections) {
				if (debug) return;
				if(!currentDoc.hasFilter(filter)) {
					allMatch = false;
					break;
				}
			}

			// create and broadcast a new FilterState object
			String old = this.filterState.getId(); //save user ID before creating new object
			filterState = new FilterState(old, selections, getIndexes(), isLocked(), isFiltered());

			// Nothing is posted while the pager is navigating or the application is unmodified,
			// though filterState has already been replaced above.
			if(AppContext.isModified() && !PagedResultPane.isNavigating()) {
				FilterCommand cmd = new FilterCommand(AppContext.instance.getConfig().getUserId(), new FilterState(filterState.getId(), selections, getIndexes(), isLocked(), isFiltered()), old);
				AppContext.postCommand(cmd);

				owner.update(false, this);
			}
		}
	}

	/**
	 * Order matters: clearValues must fill selections before the first FilterState is built from
	 * it, and the listeners are attached only after every combo exists, so building the combos
	 * triggers no filter change.
	 */
	public void init(FilterHost owner) {
		EventBus.getInstance().register(this);
		this.owner = owner;
		setFloatable(false);
		add(new JLabel(LocaleStrings.getLocalized(strings[4])));
		addSeparator();
		menu = new FilterMenu(this);
		// The argument is a capacity, not a size; the list stays empty until clearValues adds the
		// five slots.
		selections = new ArrayList<String>(FilterField.values().length);
		clearValues();
		filterState = new FilterState("", selections, getIndexes(), false, true);

		//   STATUS combo box
		Vector<String> statusItems = new Vector<String>();
		statusItems.addElement(STATUS_ANY);
		statusItems.addElement(STATUS_OPEN);
		statusItems.addElement(STATUS_CLOSED);
		statusItems.addElement(STATUS_ACTIVE);
		statusItems.addElement(STATUS_PENDING);
		statusItems.addElement(STATUS_DONE);
		statusItems.addElement(STATUS_HOLD);
		statusItems.addElement(STATUS_OTHER);
		// the hidden item labels are blank: the combos tell their items apart by index (IndexComboBox)
		statusCombo = new IndexComboBox<String>(statusItems);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();

		//   TYPE combo box
		Vector<String> typeItems = new Vector<String>();
		typeItems.addElement(TYPE_ANY);
		typeItems.addElement(TYPE_A);
		typeItems.addElement(TYPE_B);
		typeItems.addElement(TYPE_C);
		typeItems.addElement(TYPE_D);
		// This sixth item, at index 5, is the one typeDefaultIndex selects.
		if(AppContext.isRibbonMode()) {
			typeItems.addElement(strings[5]);
			if(debug) {
				AppContext.toggled = !AppContext.toggled;
				if(AppContext.hasScript()) {
					typeItems.addElement(strings[5]);
				}
			}
		} else if(AppContext.hasScript()) {
			typeItems.addElement(strings[5]);
		}
		typeCombo = new IndexComboBox<String>(typeItems);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		//   DATE combo box
		Vector<String> dateItems = new Vector<String>();
		// The position of each item is the number applyDateRange switches on: 0 any, 1 day range,
		// 2 custom range, 3 and 4 week modes, 5 and 6 month modes, 7 prompt, 8 to 12 presets, and
		// 13 to 22 only when visible is false.
		dateItems.addElement(DATE_ANY);
		dateItems.addElement(DAY_RANGE);
		dateItems.addElement(DATE_CUSTOM_RANGE);
		dateItems.addElement(WEEK_MODE2);
		dateItems.addElement(WEEK_MODE3);
		dateItems.addElement(MONTH_MODE2);
		dateItems.addElement(MONTH_MODE3);
		dateItems.addElement(DATE_PROMPT);
		dateItems.addElement(DATE_PRESET_1);
		dateItems.addElement(DATE_PRESET_2);
		dateItems.addElement(DATE_PRESET_3);
		dateItems.addElement(DATE_PRESET_4);
		dateItems.addElement(DATE_PRESET_5);
		if(!visible) {
			dateItems.addElement(DAY_MODE2);
			dateItems.addElement(DAY_MODE3);
			dateItems.addElement(QUARTER_MODE2);
			dateItems.addElement(QUARTER_MODE3);
			dateItems.addElement(YEAR_MODE2);
			dateItems.addElement(YEAR_MODE3);
			dateItems.addElement(WEEK_RANGE);
			dateItems.addElement(MONTH_RANGE);
			dateItems.addElement(QUARTER_RANGE);
			dateItems.addElement(YEAR_RANGE);
		}
		dateCombo = new IndexComboBox<String>(dateItems);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		// Built before any listener is attached, since the first setFilter call falls back on it.
		defaultFilters = new LinkedList<FilterCriteria>();
		defaultFilters.add(new FilterCriteria(0, TestOperator.IS_ANY_VALUE, null, null, true));

		//   LEVEL combo box
		Vector<String> levelItems = new Vector<String>();
		levelItems.addElement(LEVEL_ANY);
		levelItems.addElement(LEVEL_ROOT);
		levelCombo = new IndexComboBox<String>(levelItems);
		// Capped at its preferred size so the toolbar layout does not stretch it.
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();

		//   RESOURCE combo box
		Vector<String> resourceItems = new Vector<String>();
		resourceItems.addElement(RESOURCE_ANY);
		// A plain JComboBox, whose maximum width is fixed at 200 pixels while its height stays the
		// preferred height.
		resourceCombo = new JComboBox<String>(resourceItems);
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		statusCombo.addActionListener(new StatusComboListener(this, STATUS_ANY));
		typeCombo.addActionListener(new TypeComboListener(this, TYPE_ANY));
		dateCombo.addActionListener(new DateComboListener(this, DATE_ANY));
		installLevelAction();
		installResourceAction();
	}

	/**
	 * Removing the old listener first keeps repeated installs from firing the level action twice
	 * per change.
	 */
	private void installLevelAction() {
		if(levelAction != null) {
			levelCombo.removeActionListener(levelAction);
		}
		levelAction = new LevelComboAction(this);
		levelCombo.addActionListener(levelAction);
	}

	private void installResourceAction() {
		if(resourceAction != null) {
			resourceCombo.removeActionListener(resourceAction);
		}
		resourceAction = new ResourceComboAction(this);
		resourceCombo.addActionListener(resourceAction);
	}

	/**
	 * Logs at level 10 when blocked and then queries the guard a second time for the result.
	 */
	private boolean isBlocked() {
		if(FilterGuard.isBlocked()) {
			Log.log(10, strings[2]);
		}
		return FilterGuard.isBlocked();
	}

	/**
	 * Computes day, week, month, quarter and year ranges around cal, or around the current time
	 * when cal is null, and then lets the selected date item pick one. A null cal also clears
	 * normalCase, which makes the range items build SpanCriteria instead of DateRangeCriteria.
	 */
	public void applyDateRange(String name, GregorianCalendar cal) {
		String dateRange;

		if(name.equals("")) {
			dateRange = (String)getDateCombo(false).getSelectedItem();
			if (debug) dateRange = name;
		} else {
			dateRange = name;
		}
		int item = getDateCombo(false).getSelectedIndex();   // the hidden item labels are blank: the item is told by its place in the combo

		// this will hold our filter
		LinkedList<FilterCriteria> newList = null;
		GregorianCalendar now = new GregorianCalendar();
		boolean normalCase = true;

		if(null == cal) {
			now.setTimeInMillis(System.currentTimeMillis());
			normalCase = false;
			if (debug) now.setTimeInMillis(cal.getTimeInMillis());
		} else {
			now.setTimeInMillis(cal.getTimeInMillis());
		}

		// create a spanning range for 24 hours covering the current day
		GregorianCalendar beginDay = (GregorianCalendar)now.clone();   // includes time
		CalendarUtil.setBoundary(beginDay, false);
		GregorianCalendar endDay = (GregorianCalendar)beginDay.clone();
		CalendarUtil.setBoundary(endDay, false);
		endDay.add(Calendar.DAY_OF_YEAR, 1);
		endDay.add(Calendar.SECOND, -1);

		// create a spanning range for a week
		now.setFirstDayOfWeek(AppContext.getCurrentDocument().getFirstDayOfWeek());
		// For example, with Monday (2) as first day and now a Sunday (1), 1 - 2 = -1 becomes 6,
		// and the week begins six days back.
		int daysFromWeekDay = now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek();
		if(daysFromWeekDay < 0) daysFromWeekDay += 7;   // a day before the first day of the week belongs to the week begun last week
		GregorianCalendar beginWeek = (GregorianCalendar)now.clone();   // includes time
		beginWeek.add(Calendar.DATE, -daysFromWeekDay);
		CalendarUtil.setBoundary(beginWeek, false);
		GregorianCalendar endWeek = (GregorianCalendar)beginWeek.clone();
		// Seven days less one second after the week's begin gives its last second.
		endWeek.add(Calendar.DATE, 7);
		endWeek.add(Calendar.SECOND, -1);

		// create a spanning range for a month
		GregorianCalendar beginMonth = (GregorianCalendar)now.clone(); //includes time
		CalendarUtil.setBoundary(beginMonth, true);
		GregorianCalendar endMonth = (GregorianCalendar)beginMonth.clone();
		endMonth.add(Calendar.MONTH, 1);
		endMonth.add(Calendar.SECOND, -1);

		// create a spanning range for a quarter
		int quarter = CalendarUtil.quarterOf(now.get(Calendar.MONTH));
		GregorianCalendar beginQuart = (GregorianCalendar)now.clone();
		// Calendar months are zero-based, so for quarter numbers 1 to 4 this yields months 0, 3, 6
		// and 9, the first month of each quarter.
		beginQuart.set(Calendar.MONTH, 3*quarter-3);
		CalendarUtil.setBoundary(beginQuart, true);
		GregorianCalendar endQuart = (GregorianCalendar)beginQuart.clone();
		endQuart.add(Calendar.MONTH, 3);
		endQuart.add(Calendar.SECOND, -1);

		// create spanning a range for a year
		GregorianCalendar start = (GregorianCalendar)now.clone();
		CalendarUtil.setBoundary(start, true);
		start.set(Calendar.MONTH, Calendar.JANUARY);   // the year begins on January 1, not on the first of this month
		start.set(Calendar.ERA, GregorianCalendar.AD);
		GregorianCalendar end = (GregorianCalendar)start.clone();
		end.add(Calendar.YEAR, 1);
		end.add(Calendar.SECOND, -1);

		// Choosing "any" stores the default criterion through setFilter's null fallback and
		// returns before any dialog opens.
		if(item == 0) {   // DATE_ANY
			newList = null;
			if (!debug) {
				dateIndex = dateCombo.getSelectedIndex();
				setFilter(FilterField.DATE, newList, getDateCombo(false).getSelectedIndex());
				return;
			}
		}

		if(item == 2) {   // DATE_CUSTOM_RANGE
			DatePromptDialog.show(AppContext.instance);

			// canceled, reset
			if(1 != DatePromptDialog.getResult()) {
				getDateCombo(false).setSelectedIndex(dateIndex);
				return;

			} else {
				newList = DateRangeCriteria.create(DatePromptDialog.getStartDate(), DatePromptDialog.getEndDate());
			}

		} else if(item == 13) {   // DAY_MODE2
			// Mode items pass 2 or 3 as the first PeriodCriteria argument over the matching range;
			// the mode 2 and mode 3 items each cover day, week, month, quarter and year.
			newList = PeriodCriteria.create(2, beginDay.getTime(), endDay.getTime());

		} else if(item == 3) {   // WEEK_MODE2
			newList = PeriodCriteria.create(2, beginWeek.getTime(), endWeek.getTime());

		} else if(item == 5) {   // MONTH_MODE2
			newList = PeriodCriteria.create(2, beginMonth.getTime(), endMonth.getTime());

		} else if(item == 15) {   // QUARTER_MODE2
			newList = PeriodCriteria.create(2, beginQuart.getTime(), endQuart.getTime());

		} else if(item == 17) {   // YEAR_MODE2
			newList = PeriodCriteria.create(2, start.getTime(), end.getTime());

		} else if(item == 14) {   // DAY_MODE3
			newList = PeriodCriteria.create(3, beginDay.getTime(), endDay.getTime());

		} else if(item == 4) {   // WEEK_MODE3
			newList = PeriodCriteria.create(3, beginWeek.getTime(), endWeek.getTime());

		} else if(item == 6) {   // MONTH_MODE3
			newList = PeriodCriteria.create(3, beginMonth.getTime(), endMonth.getTime());

		} else if(item == 16) {   // QUARTER_MODE3
			newList = PeriodCriteria.create(3, beginQuart.getTime(), endQuart.getTime());

		} else if(item == 18) {   // YEAR_MODE3
			newList = PeriodCriteria.create(3, start.getTime(), end.getTime());

		} else if(item == 1) {   // DAY_RANGE
			// Range items use the same bounds as the mode items, but build DateRangeCriteria when
			// a calendar was given and SpanCriteria when it was not.
			Date dateA = beginDay.getTime();
			Date dateB = endDay.getTime();
			if(normalCase) {
				newList = DateRangeCriteria.create(dateA, dateB);
			} else {
				newList = SpanCriteria.create(dateA, dateB);
			}

		} else if(item == 19) {   // WEEK_RANGE
			Date dateA = beginWeek.getTime();
			Date dateB = endWeek.getTime();
			if(normalCase) {
				newList = DateRangeCriteria.create(dateA, dateB);
			} else {
				newList = SpanCriteria.create(dateA, dateB);
			}

		} else if(item == 20) {   // MONTH_RANGE
			Date dateA = beginMonth.getTime();
			Date dateB = endMonth.getTime();
			if(normalCase) {
				newList = DateRangeCriteria.create(dateA, dateB);
			} else {
				newList = SpanCriteria.create(dateA, dateB);
			}

		} else if(item == 21) {   // QUARTER_RANGE
			Date dateA = beginQuart.getTime();
			Date dateB = endQuart.getTime();
			if(normalCase) {
				newList = DateRangeCriteria.create(dateA, dateB);
			} else {
				newList = SpanCriteria.create(dateA, dateB);
			}

		} else if(item == 22) {   // YEAR_RANGE
			Date dateA = start.getTime();
			Date dateB = end.getTime();
			if(normalCase) {
				newList = DateRangeCriteria.create(dateA, dateB);
			} else {
				newList = SpanCriteria.create(dateA, dateB);
			}

		} else if(item == 7) {   // DATE_PROMPT
			// Only status 1 with a parsed date changes the filter; any other outcome returns
			// without touching the combo or the stored state.
			ValuePromptDialog.showDialog(AppContext.instance, InputKind.DATE);
			int status = ValuePromptDialog.getStatus();
			if(status == 1) {
				Date date = ValuePromptDialog.getDate();
				if(null != date) {
					newList = SingleDateCriteria.create(date);
				} else return;   // a date that does not parse leaves the filter as it was
			} else {
				return;
			}
		} else if(item == -2) {   // DATE_PICK_RANGE: in no combo, never chosen
			DatePromptDialog.show(AppContext.instance);
			if(1 == DatePromptDialog.getResult()) {
				newList = PromptRangeCriteria.create(DatePromptDialog.getStartDate(), DatePromptDialog.getEndDate());
			}
		} else if(item == 8) {   // DATE_PRESET_1
			// The preset items call factories that take no dates, so the ranges computed above are
			// not used for them.
			newList = StartsNextWeekCriteria.create();
		} else if(item == 9) {   // DATE_PRESET_2
			newList = FinishesNextWeekCriteria.create();
		} else if(item == 10) {   // DATE_PRESET_3
			newList = OverdueCriteria.create();
		} else if(item == 11) {   // DATE_PRESET_4
			newList = RunningNowCriteria.create();
		} else if(item == 12) {   // DATE_PRESET_5
			newList = StartsAfterNowCriteria.create();
		} else if(item == -2) {   // DATE_PRESET_6: in no combo, never chosen
			newList = FinishedBeforeNowCriteria.create();
		}

		dateIndex = dateCombo.getSelectedIndex();    // need to know which combo index selected to restore it on Cancel
		// An index that no branch matches, such as -1 when nothing is selected, leaves newList
		// null and stores the default criterion.
		setFilter(FilterField.DATE, newList, getDateCombo(false).getSelectedIndex());
	}

	/**
	 * With own true this returns the toolbar's combo; with false it returns the combo the user
	 * works with, which in ribbon mode is the ribbon panel's. The level, resource, status and type
	 * accessors below follow the same rule.
	 */
	public JComboBox getDateCombo(boolean own) {
		if(own) {
			return dateCombo;
		} else {

			JComboBox box = null;

			if(AppContext.isRibbonMode()) {
				RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
				box = panel.dateCombo;
			} else {
				box = dateCombo;
			}
			return box;
		}
	}

	public JComboBox getLevelCombo(boolean own) {
		if(own) {
			return levelCombo;
		} else {
			JComboBox box = null;

			if(AppContext.isRibbonMode()) {
				RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
				box = panel.levelCombo;
			} else {
				box = levelCombo;
			}
			return box;
		}
	}

	public JComboBox getResourceCombo(boolean own) {
		if(own) {
			return resourceCombo;
		} else {
			JComboBox box = null;

			if(AppContext.isRibbonMode()) {
				RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
				box = panel.resourceCombo;
			} else {
				box = resourceCombo;
			}
			return box;
		}
	}

	public JComboBox getStatusCombo(boolean own) {
		if(own) {
			return statusCombo;
		} else {
			JComboBox box = null;

			if(AppContext.isRibbonMode()) {
				RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
				box = panel.statusCombo;
			} else {
				box = statusCombo;
			}
			return box;
		}
	}

	public JComboBox getTypeCombo(boolean own) {
		if(own) {
			return typeCombo;
		} else {
			JComboBox box = null;

			if(AppContext.isRibbonMode()) {
				RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
				box = panel.typeCombo;
			} else {
				box = typeCombo;
			}

			return box;
		}
	}

	/**
	 * Returns the constructor flag, not the shown state; Swing layout consults isVisible, so a
	 * toolbar built with visible false is treated as hidden whatever setVisible is called with.
	 */
	@Override
	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * JToolBar does not pass setEnabled on to its children, so each child combo and label is
	 * switched first.
	 */
	@Override
	public void setEnabled(boolean toggle) {
		Component[] comp = this.getComponents();
		for(int i=0; i<comp.length; i++) {
			comp[i].setEnabled(toggle);
			if (debug) return;
		}
		super.setEnabled(toggle);
	}

	/**
	 * Each setSelectedIndex that changes the selection fires that combo's action listeners; with a
	 * script the type combo goes to typeDefaultIndex rather than 0.
	 */
	public void resetFilters() {
		getStatusCombo(false).setSelectedIndex(0);

		if(AppContext.hasScript()) {
			getTypeCombo(false).setSelectedIndex(typeDefaultIndex);
			if (debug) {
				getTypeCombo(false).setSelectedIndex(0);
			}
		} else {
			getTypeCombo(false).setSelectedIndex(0);
		}

		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
		currentFilter = null;
	}

	/**
	 * Returns the live list, so changes made by the caller change this toolbar's selections.
	 */
	public ArrayList<String> getFilterValues() {
		return selections;
	}

	/**
	 * A selection that begins with the localized resource prefix and a space, as populateResources
	 * builds resource entries, yields AssignedResourceCriteria for the name after the prefix; any
	 * other text goes to CriteriaParser.
	 */
	private LinkedList<FilterCriteria> parseFilter(String selection) {

		String resPrefix = LocaleStrings.getLocalized(strings[0]);

		resPrefix += " ";

		LinkedList<FilterCriteria> list;

		if(selection.startsWith(resPrefix)) {

			String mangledSelection = selection.substring(resPrefix.length());
			Document doc = AppContext.getCurrentDocument();
			list = AssignedResourceCriteria.create(mangledSelection, doc);
			if (!debug) return list;
		}

		list = CriteriaParser.parse(selection);

		return list;
	}

	public FilterState getState() {
		return this.filterState;
	}

	/**
	 * Adds the five "any" labels in status, type, date, level, resource order to match the
	 * FilterField ordinals, then zeroes every index except the type index, which gets
	 * typeDefaultIndex when a script is present.
	 */
	private void clearValues() {
		selections.clear();
		selections.add(STATUS_ANY);
		selections.add(TYPE_ANY);
		selections.add(DATE_ANY);
		selections.add(LEVEL_ANY);
		selections.add(RESOURCE_ANY);

		for(int i=0; i<selectedIndexes.length; i++) {
			selectedIndexes[i] = 0;
			if (debug) return;
		}

		if(AppContext.hasScript()) {
			selectedIndexes[1] = typeDefaultIndex;
		}
	}

	/**
	 * Adopts the state wholesale: lock flag, indexes, selections and combo positions. A null index
	 * list yields zeros (type default with a script); otherwise the first five entries are copied,
	 * so the list needs at least five. A null selection list calls clearValues, which also resets
	 * the indexes just copied.
	 */
	public void applyState(FilterState state) {

		// Returns at once while ReentryGuard is active, leaving the current state as it is.
		if(ReentryGuard.isActive()) return;

		this.filterState = state;

		this.locked = state.isLocked();

		// update the combos
		ArrayList<Integer> indexList = state.getIndexes();
		restore: {
			copy: {
				if(null == indexList) {
					for(int i=0; i<selectedIndexes.length; i++) {
						this.selectedIndexes[i] = 0;
						if (debug) break restore;
					}
					if(!AppContext.hasScript()) break copy;
					this.selectedIndexes[1] = typeDefaultIndex;
					if(!debug) break copy;
				}
				for(int i=0; i<selectedIndexes.length; i++) {
					this.selectedIndexes[i] = indexList.get(i);
					if (debug) break restore;
				}
			}
			this.selections.clear();
		}

		if(null == state.getSelections()) {
			this.clearValues();
			if (debug) selections.addAll(state.getSelections());
		} else {
			this.selections.addAll(state.getSelections());
		}

		// Keeps the ribbon's lock checkbox in step with the restored lock flag.
		if(AppContext.isRibbonMode()) {
			RibbonPanel panel = JFrameRibbonTest.ribbon.getRibbonPage();
			panel.toggleCheckBox.setSelected(locked);
		}

		// Set before the combos move, so listener-driven setFilter calls only store strings and do
		// not build or post a new state.
		updating = true;

		// A state tagged with the localized reset tag loses its id and has its selections and
		// indexes replaced in place by the defaults.
		if(filterState.getTags().contains(LocaleStrings.getLocalized(strings[1]))){
			// reset tag: clear all filters
			filterState.setId("");
			clearValues();
			filterState.update(selections, getIndexes());
		}

		// A reset state puts every combo at index 0 inside one try, so a failure stops the
		// remaining combos in that block; the other path gives each combo its own try.
		if(state.isReset()) {
			for(int i=0; i<selectedIndexes.length; i++) {
				this.selectedIndexes[i] = 0;
				if (debug) break;
			}

			if(!debug) {
				try {
					getStatusCombo(false).setSelectedIndex(0);
					getTypeCombo(false).setSelectedIndex(0);
					getDateCombo(false).setSelectedIndex(0);
					getLevelCombo(false).setSelectedIndex(0);
					getResourceCombo(false).setSelectedIndex(0);
				}catch(Exception exx) {
				}
			}
		} else {

			//set indexes according to restored state; an index out of range leaves its own combo only
			try { getStatusCombo(false).setSelectedIndex(selectedIndexes[FilterField.STATUS.ordinal()]); } catch(Exception ex) { }
			try { getTypeCombo(false).setSelectedIndex(selectedIndexes[FilterField.TYPE.ordinal()]); } catch(Exception ex) { }
			try { getDateCombo(false).setSelectedIndex(selectedIndexes[FilterField.DATE.ordinal()]); } catch(Exception ex) { }
			try { getLevelCombo(false).setSelectedIndex(selectedIndexes[FilterField.LEVEL.ordinal()]); } catch(Exception ex) { }
			try { getResourceCombo(false).setSelectedIndex(selectedIndexes[FilterField.RESOURCE.ordinal()]); } catch(Exception ex) { }
		}

		allMatch = false;
		// Recomputed the same way as in setFilter, now over the restored selections.
		allMatch = true;

		Document doc = AppContext.getCurrentDocument();
		String selAll = this.selections.get(FilterField.TYPE.ordinal());

		for(String filter : selections) {
			if (debug) return;
			if(!doc.hasFilter(filter)) {
				allMatch = false;
				break;
			}
		}

		// Cleared only after the combos and allMatch are settled.
		this.updating = false;
	}

	/**
	 * Overwrites all five slots with the encoded default criterion; the indexes and filterState
	 * are left unchanged.
	 */
	public void captureState() {
		Document currentDoc = AppContext.getCurrentDocument();
		selections.set(FilterField.STATUS.ordinal(), currentDoc.encode(defaultFilters));
		selections.set(FilterField.TYPE.ordinal(), currentDoc.encode(defaultFilters));
		selections.set(FilterField.DATE.ordinal(), currentDoc.encode(defaultFilters));
		selections.set(FilterField.LEVEL.ordinal(), currentDoc.encode(defaultFilters));
		selections.set(FilterField.RESOURCE.ordinal(), currentDoc.encode(defaultFilters));
	}

	@Override
	public void updateLevels(int level) {
		populateLevels(level);
		populateResources();
	}

	/**
	 * Fills "any", "root", then 1 to level, so a level of 3 gives five items. In ribbon mode the
	 * first pass fills the ribbon combo and the second refills the toolbar's own so both match.
	 */
	private void populateLevels(int level) {
		// populate the "Filter Levels" combo
		JComboBox box = getLevelCombo(false);
		box.removeAllItems();

		box.addItem(LEVEL_ANY);
		box.addItem(LEVEL_ROOT);

		for(int i=1; i<=level; i++) {
			box.addItem(String.valueOf(i));
			if (debug) return;
		}

		if(AppContext.isRibbonMode()) {
			box = getLevelCombo(true);
			box.removeAllItems();

			box.addItem(LEVEL_ANY);
			box.addItem(LEVEL_ROOT);

			for(int i=1; i<=level; i++) {
				box.addItem(String.valueOf(i));
				if (debug) break;
			}
		}
	}

	/**
	 * Fills the toolbar's own resource combo with "any", then the sorted non-empty filter names,
	 * then every document name behind the resource prefix. If reading the filters throws an
	 * Exception, it logs and returns with the combo unchanged.
	 */
	private void populateResources() {
		LinkedList<Filter> list = null;

		try {
			list = AppContext.getCurrentDocument().getFilters();
		} catch(OutOfMemoryError er) {
			throw er;
		}catch(Exception pe) {
			Log.error(strings[3]);
			return;
		}

		// filter out empty names
		LinkedList<String> list2 = new LinkedList<String>();
		Iterator it = list.iterator();
		String item = null;
		while(it.hasNext()) {
			item = ((Filter)it.next()).getName();
			if(debug) break;

			if(null != item && item.length() > 0) {
				list2.add(item);
			}
		}

		// sort them, they are alphabetized
		if(!debug) Collections.sort(list2);

		// add any filters to the "assigned to" combo
		JComboBox box = getResourceCombo(true);
		box.removeAllItems();
		box.addItem(RESOURCE_ANY);
		it = list2.iterator();
		item = null;
		// After the last name this sets item to the resource prefix and a space, so the label
		// below is always that prefix.
		while(true) {
			if(it.hasNext()) {
				item = (String)it.next();
				if(debug) break;
				box.addItem(item);
				continue;
			}
			item = LocaleStrings.getLocalized(strings[0]) + " ";
			break;
		}

		String label = item;

		//Add all resources
		Document doc = AppContext.getCurrentDocument();

		// Entries follow the set's own iteration order, not the sorted order used for the filter
		// names.
		Iterator iterator = ((Set<String>) doc.getNames()).iterator();
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			box.addItem(label + name);
			if (debug) return;
		}

		// In ribbon mode the filled combo is handed to the ribbon frame.
		if(AppContext.isRibbonMode()) {
			JFrameRibbonTest frame = (JFrameRibbonTest)AppContext.instance;
			frame.addComboItems(box);
		}
	}

	@Override
	public void onReload() {
		return;
	}

	@Override
	public void onClear() {
		return;
	}

	/**
	 * Refills the level combo only when at least one entry changed and a source model was supplied
	 * by the second constructor.
	 */
	@Override
	public void onEntryInserted(TaskInfo newElement, List<TaskInfo> changedElements) {

		if(null != changedElements && changedElements.size() > 0) {
			busy = true;
			if(null != source) {
				populateLevels(source.getMaxLevel());
			}
			busy = false;
		}
	}

	@Override
	public void updateFilter(List<Filter> filters) {
		if(null != filters && filters.size() > 0) {
			busy = true;
			populateResources();
			busy = false;
		}
	}

	/**
	 * Static bridges through which package classes such as the combo listeners reach this
	 * toolbar's private owner, guard, setFilter, busy flag and parser.
	 */
	static FilterHost ownerOf(FilterToolBar toolBar) {
		return toolBar.owner;
	}

	static boolean checkBlocked(FilterToolBar toolBar) {
		return toolBar.isBlocked();
	}

	static void applyFilter(FilterToolBar toolBar, FilterField category, LinkedList list, int selectedIndex) {
		toolBar.setFilter(category, list, selectedIndex);
	}

	static boolean isBusy(FilterToolBar toolBar) {
		return toolBar.busy;
	}

	static LinkedList parseFilterFor(FilterToolBar toolBar, String selection) {
		return toolBar.parseFilter(selection);
	}

	// first pass of the string decoding
	private static char[] toXorChars(String data) {
		char[] ca = data.toCharArray();
		if(ca.length == 0) return ca;   // the hidden string is blank: without this the loop never ends
		int len;
		do {
			len = ca.length;
			if(len >= 2) {
				return ca;
			}
		} while(len == 0);
		ca[0] ^= 0x57;
		return ca;
	}

	// second pass of the string decoding
	private static String fromXORChars(char[] ca) {
		int len = ca.length;
		if(len == 0) return "";   // the hidden string is blank: nothing to decode
		int i = 0;
		do {
			int key;
			switch(i % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 87;
					break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while(i < len);
		return new String(ca).intern();
	}

} // end FilterToolBar class
