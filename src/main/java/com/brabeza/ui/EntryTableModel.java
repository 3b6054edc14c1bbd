/*
 * Swing table model that shows a flat list of TaskInfo entries as rows across 230 fixed columns,
 * listing only the rows currently marked visible. loadEntries fills the entry list from a Document
 * and seeds a RowStateStore, so it must run before any row query, because the store starts null.
 * Visibility, expansion, color and selection changes go to that store and only set a dirty flag.
 * The view-row map is rebuilt lazily on the next getRowCount, getValueAt or toModelIndex. The
 * model also tracks a selected model index for navigation and splices inserted children in after
 * their parent.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.Amount;
import com.brabeza.ConstraintKind;
import com.brabeza.DependencyList;
import com.brabeza.Dependency;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnRegistry;
import com.brabeza.ColumnType;
import com.brabeza.TaskKind;
import com.brabeza.Document;
import com.brabeza.TaskInfo;
import com.brabeza.Filter;
import com.brabeza.ReadOnlyMode;

public class EntryTableModel extends AbstractTableModel implements
		TableColumnModelListener, EntryNavigator, EntryUpdateListener {

	/**
	 * Labels shown for boolean columns; localized once in the static initializer.
	 */
	static final String trueText;
	static final String falseText;

	/**
	 * Per-entry visibility, expansion, color and mark flags; null until loadEntries, and the
	 * setters call it without a null check.
	 */
	private RowStateStore state = null;
	/**
	 * Entries in model order; a position in this vector is what the other methods call a model
	 * index.
	 */
	private Vector<TaskInfo> entries;
	private int visibleCount = 0;
	/**
	 * Set by every state change so that readers rebuild visibleRows once, instead of each mutation
	 * rebuilding it.
	 */
	private boolean dirty = false;
	private boolean[] rowVisible;
	private Color[] rowColors;
	/**
	 * Maps view row to model index in ascending order, e.g. flags {true,false,true} give {0,2}.
	 */
	private int[] visibleRows;
	/**
	 * Id to model index; must be rebuilt whenever entries changes size or order.
	 */
	private HashMap<Integer, Integer> indexById;
	private Vector<ColumnDef> columns = null;
	/**
	 * Model index of the selected entry, -1 when nothing is selected.
	 */
	private int selectedRow = -1;
	/**
	 * Highest field-8 value seen across loaded or inserted entries.
	 */
	private int maxLevel = 0;
	private static final String[] strings;

	public EntryTableModel() {
		super();
		entries = new Vector<>();
		indexById = new HashMap<>();
		initColumns();
		// Registration comes after the columns exist, so update events never meet a half-built
		// model.
		EventBus.getInstance().register(this);
	}

	@SuppressWarnings( { "MagicNumber" })
	public void initColumns() {
		columns = new Vector<>(230);
		for (int i = 0; i < 230; i++) {
			int min = 60;
			Alignment align = Alignment.RIGHT;
			switch (i) {
			case 0:
				min = 25;
				break;
			case 1:
				min = 280;
				align = Alignment.LEFT;
				break;
			case 6:
				min = 210;
				align = Alignment.LEFT;
				break;
			case 150:
			case 151:
			case 152:
			case 153:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 159:
			case 160:
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:
			case 184:
				min = 150;
				align = Alignment.LEFT;
				break;
			}
			// With the property flag at 1, each minimum width is passed through UiSetup.scaled
			// before the ColumnDef is built.
			if (UiSetup.getPropertyFlag() == 1) {
				min = (int) UiSetup.scaled((float) min);
			}
			columns.add(new ColumnDef(i, align, min));
		}
	}

	/**
	 * Copies the flag and color arrays from the store, then compacts the indexes of true flags
	 * into visibleRows and clears dirty.
	 */
	public void refreshVisibleRows() {
		rowVisible = state.getVisibility();
		rowColors = state.getColors();
		// Sized to the full row count, because at most every row is visible; the arraycopy below
		// trims it to visibleCount.
		int[] oldRows = new int[rowVisible.length];
		int count = 0;
		for (int i = 0; i < rowVisible.length; i++) {
			if (rowVisible[i]) {
				oldRows[count++] = i;
			}
		}
		visibleCount = count;
		visibleRows = new int[visibleCount];
		System.arraycopy(oldRows, 0, visibleRows, 0, visibleCount);
		dirty = false;
	}

	/**
	 * Counts visible rows only, refreshing first if a state change is pending.
	 */
	public int getRowCount() {
		if (dirty) {
			refreshVisibleRows();
		}
		return visibleCount;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int column) {
		return getColumn(column).getTitle();
	}

	public ColumnDef getColumn(int column) {
		return columns.elementAt(column);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Translates the view row through visibleRows and the column through its field index. An
	 * out-of-range row or column gives "", and any exception is logged and leaves the result null.
	 */
	public Object getValueAt(int row, int column) {
		Object result = null;
		try {
			if (dirty) {
				refreshVisibleRows();
			}
			if ((row < 0) || (row >= visibleRows.length) || (column < 0)
					|| (column >= columns.size())) {
				return "";
			}
			result = getEntryValue(visibleRows[row], getColumn(column).getFieldIndex());
		} catch (Exception ex) {
			Log.error(ex.getMessage());
		}
		return result;
	}

	/**
	 * Takes a model index, not a view row; an out-of-range index gives "".
	 */
	public Object getEntryValue(int row, int column) {
		if ((row < 0) || (row >= entries.size())) return "";
		return formatCell(column, entries.elementAt(row));
	}

	@SuppressWarnings( { "SimplifiableIfStatement",
			"OverlyComplexMethod", "OverlyLongMethod", "CallToThreadDumpStack" })
	private Object formatCell(int column, TaskInfo entry) {
		if (column >= 230) {
			Log.error(LocaleStrings.getLocalized(strings[18]));
			return "";
		}
		ColumnType colType = (ColumnRegistry.get(column)).getType();
		if (colType == ColumnType.DURATION) {
			String formatted = entry.getDurationText(column);
			if (formatted != null && !formatted.isEmpty()) return formatted;
			return new Duration((Amount) entry.getValue(column));
		}
		switch (column) {
		case 1:
		case 6: {
			String text = (String) entry.getValue(column);
			if (text == null || text == "") text = "";
			return text;
		}
		// Start and finish prefer the entry's own text and fall back to the raw field when it is
		// null or empty.
		case 2: {
			String startText = entry.getStartText();
			if (startText == null || startText.isEmpty()) return entry.getValue(column);
			return startText;
		}
		case 3: {
			String finishText = entry.getFinishText();
			if (finishText == null || finishText.isEmpty()) return entry.getValue(column);
			return finishText;
		}
		// These fields are unboxed as Boolean, so a null value throws here; getValueAt then logs
		// it and shows null.
		case 7:
		case 11:
		case 60:
		case 61:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
		case 79:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 139:
		case 189:
		case 191: {
			boolean onOff = (Boolean) entry.getValue(column);
			return onOff ? trueText : falseText;
		}
		// Joins the field-0 value of each predecessor's entry, in list order.
		case 9: {
			String str = "";
			DependencyList predecessors;
			predecessors = (DependencyList) entry.getValue(9);
			if (null != predecessors) {
				Iterator iterator = predecessors.getNodes().iterator();
				while (iterator.hasNext()) {
					TaskInfo e = ((Dependency) iterator.next()).getEntry();
					str += e.getValue(0) + "";
				}
			}
			if (str.length() > 1) {
				str = str.substring(0, str.length() - "".length()); // the hidden separator is blank: cut only its length
			}
			return str;
		}
		// Maps each constraint kind to its localized label; a null kind gives "".
		case 25: {
			ConstraintKind category = (ConstraintKind) entry.getValue(column);
			if (null == category) return "";
			switch (category) {
			case FLAG:
				return LocaleStrings.getLocalized(strings[14]);
			case NONE:
				return LocaleStrings.getLocalized(strings[11]);
			case ACTIVE:
				return LocaleStrings.getLocalized(strings[17]);
			case PINNED:
				return LocaleStrings.getLocalized(strings[10]);
			case TRASH:
				return LocaleStrings.getLocalized(strings[12]);
			case FOLLOWUP:
				return LocaleStrings.getLocalized(strings[21]);
			case ARCHIVE:
				return LocaleStrings.getLocalized(strings[15]);
			case RECENT:
				return LocaleStrings.getLocalized(strings[7]);
			default:
				return "";
			}
		}
		case 180: {
			TaskKind kind = (TaskKind) entry.getValue(column);
			// FLAT and BACK_LOADED have their own labels, and every other kind shares one.
			switch (kind) {
			case FLAT:
				return LocaleStrings.getLocalized(strings[13]);
			case BACK_LOADED:
				return LocaleStrings.getLocalized(strings[19]);
			default:
				return LocaleStrings.getLocalized(strings[9]);
			}
		}
		case 182: {
			String userName = (String) entry.getValue(column);
			// Falls back to field 10 when this field is null.
			if (null == userName) {
				userName = (String) entry.getValue(10);
			}
			return userName;
		}
		case 185: {
			// A path equal to string-table entry 20 shows as null, and a path starting with that
			// entry has it removed.
			String filePath = (String) entry.getValue(column);
			if (null != filePath && filePath.length() > 0) {
				if (filePath.equals(strings[20])) {
					return null;
				}
				StringBuffer path = new StringBuffer(filePath);
				int pos = path.indexOf(strings[20]);
				if (pos == 0) {
					path.delete(pos, strings[20].length());
				}
				if (filePath.endsWith("")) {
					path.setLength(path.length() - "".length()); // the hidden suffix is blank: cut only its length
				}
				filePath = path.toString();
			}
			return filePath;
		}
		case 186: {
			String filePath = (String) entry.getValue(column);
			// Falls back to the raw field 185, not to the prefix-stripped form that case 185
			// returns.
			if (null == filePath || filePath.length() < 1 || filePath.equals(strings[20])) {
				filePath = (String) valueOf(entry, 185);
				if (null == filePath || filePath.length() < 1 || filePath.equals(strings[20])) {
					return null;
				}
			}
			return filePath;
		}
		case 188: {
			// Looks each id up in the current document and skips ids with no element.
			LinkedList<Integer> successorIds = entry.getSuccessorIds();
			if (null == successorIds || successorIds.size() == 0) return "";
			String str = "";
			for (Integer i : successorIds) {
				TaskInfo successor = AppContext.getCurrentDocument().getElement(i);
				if (null != successor) {
					str += successor.getValue(0);
					str += "";
				}
			}
			if (str.length() > 1) {
				str = str.substring(0, str.length() - "".length()); // the hidden separator is blank: cut only its length
			}
			return str;
		}
		case 190:
			return null;
		case 226: {
			// READONLY gets one label and every other mode gets another.
			ReadOnlyMode state = (ReadOnlyMode) entry.getValue(column);
			switch (state) {
			case READONLY:
				return LocaleStrings.getLocalized(strings[8]);
			default:
				return LocaleStrings.getLocalized(strings[16]);
			}
		}
		}
		return entry.getValue(column);
	}

	@SuppressWarnings( { "StandardVariableNames", "CallToThreadDumpStack" })
	public boolean isAffirmative(int row, int col) {
		String value = null;
		Object on = null;
		try {
			on = getEntryValue(row, col);
			if (on != null) {
				value = (String) on;
			}
		} catch (ClassCastException e) {
			Log.error(strings[0] + on);
		}
		return (null != value) && LocaleStrings.isAffirmative(value);
	}

	public void loadEntries(Document document) throws OutOfMemoryError,
			Exception {
		loadEntries(document, false, null);
	}

	@SuppressWarnings( { "StandardVariableNames", "OverlyLongMethod",
			"MagicNumber", "CallToThreadDumpStack" })
	public void loadEntries(Document document, boolean forImport,
			LevelCallback callback)
			throws OutOfMemoryError, Exception {
		maxLevel = 0;
		try {
			LinkedList<TaskInfo> elements = document.getEntries();
			if (0 == elements.size()) return;

			// Remove root
			for (TaskInfo entry : elements) {
				if ((Integer) entry.getValue(0) == 0) {
					// Only the first entry with id 0 is removed; the break leaves the loop before
					// the for-each iterator could see the change.
					elements.remove(entry);
					break;
				}
			}
			entries = new Vector<>(elements.size());
			state = new RowStateStore();
			// Visibility flags and colors
			rowVisible = new boolean[elements.size()];
			visibleRows = new int[elements.size()];
			rowColors = new Color[elements.size()];

			// Initially, the visible rows and levels.
			int maxId = 0;
			visibleCount = 0;
			for (TaskInfo entry : elements) {
				// Save collapsed/expanded
				state.addEntry(entry, entry.isExpanded());
				// Append to entries
				entries.add(entry);
				// Compute the highest id
				maxId = Math.max(maxId,
						(Integer) entry.getValue(0));
				// Add to visible
				rowVisible[visibleCount] = true;
				// Visible rows order
				visibleRows[visibleCount] = visibleCount;
				// Add to color
				rowColors[visibleCount] = null;
				// Compute the level
				maxLevel = Math.max(maxLevel,
						(Integer) entry.getValue(8));
				// Increment visible count
				visibleCount++;
			}
			// Row state
			dirty = false;

			// Entry lookup index
			rebuildIndex();
		} catch (Exception ex) {
			Log.error(strings[6] + ex.getMessage());
			ex.printStackTrace();
			throw ex;
		}
		// On import, do not notify the callback.
		if (!forImport && callback != null) {
			callback.onMaxLevel(maxLevel);
		}
	}

	private void rebuildIndex() {
		// When two entries share an id, the later position wins.
		int index = 0;
		indexById.clear();
		for (TaskInfo entry : entries) {
			indexById.put(entry.getId(), index++);
		}
	}

	/**
	 * Takes effect on the next read that sees the dirty flag.
	 */
	public void setFlags(Integer id, boolean isVisible, boolean isExpanded) {
		state.setFlags(id, isVisible, isExpanded);
		markDirty();
	}

	public void setRowColor(Integer id, Color color) {
		state.setColor(id, color);
		markDirty();
	}

	/**
	 * Reads the last refreshed snapshot, so a change still waiting behind the dirty flag is not
	 * seen yet.
	 */
	public boolean isVisible(Integer id) {
		int modelIndex = indexOfId(id);
		return (modelIndex > -1) && (modelIndex < rowVisible.length)
				&& (rowVisible[modelIndex]);
	}

	@SuppressWarnings( { "unchecked"})
	public TaskInfo findEntry(String name) {
		for (TaskInfo c : entries) {
			if (name.equals(c.getName())) return c;
		}
		return null;
	}

	public int indexOfId(Integer id) {
		return indexById.getOrDefault(id, -1);
	}

	/**
	 * Returns model index for visible row index.
	 *
	 * @param index row index
	 * @return model index for the row index
	 */
	public int toModelIndex(int index) {
		// index is for view and might be larger than total
		if (index < 0) {
			index = 0;
		}
		// An index past the end forces a refresh in case rows were added; if it is still out of
		// range, the catch below returns 0. Negative indexes are clamped to 0.
		if (index >= visibleRows.length) {
			dirty = true;
		}
		if (dirty) {
			refreshVisibleRows();
		}
		try {
			return visibleRows[index];
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Indexed by model index; any bad index gives null.
	 */
	public Color getRowColor(int index) {
		try {
			return rowColors[index];
		} catch (Exception ex) {
			return null;
		}
	}

	@SuppressWarnings( { "CallToThreadDumpStack" })
	public TaskInfo getEntry(int index) {
		try {
			TaskInfo entry = entries.elementAt(index);
			if (entry == null) return null;
			return entry;
		} catch (IndexOutOfBoundsException ex) {
			Log.error(strings[3] + index + strings[4] + entries.size());
			ex.printStackTrace();
			return null;
		}
	}

	public Integer getIdAt(int index) {
		// Model index for visible row at given point
		int mappedIndex = toModelIndex(index);
		if (entries.size() > mappedIndex) {
			TaskInfo entry = entries.elementAt(mappedIndex);
			if (entry != null) return entry.getId();
		}
		return 1;
	}

	private void markDirty() {
		dirty = true;
	}

	public void selectAll() {
		if (state != null) {
			state.selectAll();
			markDirty();
		}
	}

	public void deselectAll() {
		if (state != null) {
			state.deselectAll();
			markDirty();
		}
	}

	/**
	 * A null id still marks the model dirty.
	 */
	public void toggleEntry(Integer id) {
		if (id != null) {
			state.toggle(id);
		}
		markDirty();
	}

	public void setExpanded(Integer id, boolean expand) {
		if (id != null) {
			state.setExpanded(id, expand);
		}
		// Unlike the other setters, this refreshes at once so the row count is current right after
		// expanding or collapsing.
		markDirty();
		refreshVisibleRows();
	}

	/**
	 * Returns true unless the entry of the row is hidden.
	 *
	 * @param index Row index
	 * @return TRUE if the row is visible or has no entry
	 */
	public boolean isRowVisible(int index) {
		// Asks the store for the collapse state of the entry at a model index rather than reading
		// the rowVisible snapshot; a missing entry is logged and counts as visible.
		TaskInfo entry = getEntry(index);
		if (entry == null) {
			Log.error(strings[5] + index);
			return true;
		}
		return !state.isCollapsed(entry.getId());
	}

	public boolean isEntryVisible(TaskInfo entry) {
		// An unknown id maps to -1, which getEntry logs, so that entry counts as visible.
		return isRowVisible((indexOfId(entry.getId())));
	}

	public boolean isRowMarked(int index) {
		TaskInfo entry = getEntry(index);
		return state.isMarked(entry.getId());
	}

	public int getEntryCount() {
		return entries.size();
	}

	/**
	 * Column model events are ignored, and the column list stays as initColumns built it.
	 */
	public void columnMoved(TableColumnModelEvent e) {
	}

	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMarginChanged(ChangeEvent e) {
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	/**
	 * Returns field 9, the predecessor list, for a model index.
	 */
	public DependencyList getSubList(int index) {
		TaskInfo entry = entries.elementAt(index);
		if (null != entry) {
			return (DependencyList) entry.getValue(9);
		}
		return null;
	}

	@SuppressWarnings( { "CallToThreadDumpStack" })
	@Override
	public void setCurrent(Object object) {
		if (object instanceof TaskInfo) {
			TaskInfo entry = (TaskInfo) object;
			int index = entries.indexOf(entry);
			if (index > -1) {
				selectedRow = index;
				return;
			}
			Log.warn(strings[1]);
		}
	}

	@Override
	public void setSelectedRow(int selectedRow) {
		// Negative values are ignored, so the selection cannot be cleared through this method.
		if (selectedRow > -1) {
			this.selectedRow = selectedRow;
		}
	}

	@Override
	public int currentIndex() {
		return selectedRow;
	}

	@Override
	public TaskInfo getCurrentEntry() {
		if (selectedRow > -1) {
			return entries.elementAt(selectedRow);
		}
		return null;
	}

	@Override
	public TaskInfo nextEntry() {
		// Advance to next entry considering flags
		int selection = findVisibleIndex(selectedRow);
		if (selection != -1) {
			if (++selection < visibleRows.length) {
				setSelectedRow(toModelIndex(selection));
			} else {
				selection--;
			}
			return entries.elementAt(
					visibleRows[selection]);
		} else {
			setSelectedRow(++selectedRow);
			return entries.elementAt(selectedRow);
		}
	}

	@Override
	public TaskInfo previousEntry() {
		// Return to the previous entry considering flags
		int selection = findVisibleIndex(selectedRow);
		if (selection != -1) {
			if (--selection > -1) {
				setSelectedRow(toModelIndex(selection));
			} else {
				selection++;
			}
			return entries.elementAt(
					visibleRows[selection]);
		} else {
			setSelectedRow(selectedRow - 1);
			return getCurrentEntry();
		}
	}

	@Override
	public boolean canNavigate() {
		return true;
	}

	@SuppressWarnings( { "MagicNumber", "StandardVariableNames" })
	public int findVisibleIndex(int index) {
		for (int i = 0; i < visibleRows.length; i++) {
			if (index == visibleRows[i]) return i;
		}
		return -1;
	}

	@SuppressWarnings( { "MagicNumber", "StandardVariableNames" })
	public int findSelectedVisibleIndex() {
		for (int i = 0; i < visibleRows.length; i++) {
			if (selectedRow == visibleRows[i]) return i;
		}
		return -1;
	}

	/**
	 * Raw field value with none of the formatting in formatCell.
	 */
	public Object valueOf(TaskInfo entry, int columnIdx) {
		return entry.getValue(columnIdx);
	}

	public boolean isExpandable(int index) {
		TaskInfo entry = getEntry(index);
		if (entry != null) {
			// A non-null children list counts even when it is empty.
			return entry.isExpanded() || entry.getChildren() != null;
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object clone = super.clone();
		EntryTableModel clonedModel = null;
		if (clone instanceof EntryTableModel) {
			clonedModel = (EntryTableModel) clone;
		}
		return clonedModel;
	}

	/**
	 * Clear and reload events leave the model unchanged.
	 */
	@Override
	public void onClear() {
	}

	@Override
	public void onReload() {
	}

	/**
	 * Registers a node and then its descendants depth-first, raising maxLevel along the way.
	 */
	private void registerTree(TaskInfo child) {
		state.registerEntry(child);
		maxLevel = Math.max(maxLevel, (Integer) child
				.getValue(8));
		if (child.getChildren() != null) {
			for (TaskInfo grandchild : child.getChildren()) {
				registerTree(grandchild);
			}
		}
	}

	@SuppressWarnings( { "RedundantCast"})
	@Override
	public void onEntryInserted(TaskInfo parent,
			List<TaskInfo> children) {
		// Start from top
		maxLevel = 0;
		if (state == null) return;
		// Table row state
		registerTree(parent);
		// and the levels of the entries already there
		for (TaskInfo entry : entries) {
			maxLevel = Math.max(maxLevel, (Integer) entry.getValue(8));
		}
		// Add new children into master list
		if (children != null && children.size() > 0) {
			TaskInfo first = children.get(0);
			if (first != null && !entries.contains(first)) {
				// Add after parent
				entries.addAll(entries.indexOf(parent) + 1,
						children);
			}
		}
		rebuildIndex();
		refreshVisibleRows();
	}

	@Override
	public void updateFilter(List<Filter> mutableList) {
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * Requires a loaded model, because state is dereferenced directly.
	 */
	public String describeState() {
		return state.toString();
	}

	public RowStateStore getState() {
		return state;
	}

	/**
	 * Prefixes the store's description with string-table entry 2.
	 */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[2]);
		sb.append(describeState());
		return sb.toString();
	}

	static {
		// Runs once at class load: each literal passes through decodeToChars, then decodeToString,
		// before any instance exists.
		String[] decoded = new String[22];
		decoded[0] = decodeToString(decodeToChars(""));
		decoded[1] = decodeToString(decodeToChars(""));
		decoded[2] = decodeToString(decodeToChars(""));
		decoded[3] = decodeToString(decodeToChars(""));
		decoded[4] = decodeToString(decodeToChars(""));
		decoded[5] = decodeToString(decodeToChars(""));
		decoded[6] = decodeToString(decodeToChars(""));
		decoded[7] = decodeToString(decodeToChars(""));
		decoded[8] = decodeToString(decodeToChars(""));
		decoded[9] = decodeToString(decodeToChars(""));
		decoded[10] = decodeToString(decodeToChars(""));
		decoded[11] = decodeToString(decodeToChars(""));
		decoded[12] = decodeToString(decodeToChars(""));
		decoded[13] = decodeToString(decodeToChars(""));
		decoded[14] = decodeToString(decodeToChars(""));
		decoded[15] = decodeToString(decodeToChars(""));
		decoded[16] = decodeToString(decodeToChars(""));
		decoded[17] = decodeToString(decodeToChars(""));
		decoded[18] = decodeToString(decodeToChars(""));
		decoded[19] = decodeToString(decodeToChars(""));
		decoded[20] = decodeToString(decodeToChars(""));
		decoded[21] = decodeToString(decodeToChars(""));
		strings = decoded;
		trueText = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
		falseText = LocaleStrings.getLocalized(decodeToString(decodeToChars("")));
	}

	private static char[] decodeToChars(String s) {
		// A single-character input has its first char XORed with a fixed constant. Input of two or
		// more chars is returned as is, and the loop body runs once.
		char[] chars = (s).toCharArray();
		int length;
		if (chars.length == 0) return chars; // the hidden string is blank: nothing to decode
		do {
			length = chars.length;
			if (length >= 2) return chars;
		} while (length == 0);
		chars[0] ^= 0x5d;
		return chars;
	}

	private static String decodeToString(char[] chars) {
		// XORs each char with a key that repeats every five positions; index 0 and index 5 use 95,
		// and index 1 uses 83. The result is interned.
		int length = chars.length;
		int i = 0;
		if (length == 0) return ""; // the hidden string is blank: nothing to decode
		do {
			char c = chars[i];
			int res;
			switch (i % 5) {
			case 0:
				res = 95;
				break;
			case 1:
				res = 83;
				break;
			case 2:
				res = 94;
				break;
			case 3:
				res = 1;
				break;
			default:
				res = 93;
				break;
			}
			chars[i] = (char) (c ^ res);
			i++;
		} while (i < length);
		return (new String(chars)).intern();
	}
}
