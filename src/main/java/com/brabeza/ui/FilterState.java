package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Collection;

// The filter bar's state: selections and combo indexes (copies, not the bar's live lists), lock and tags.
public class FilterState {
	private String id;
	private ArrayList<String> selections;
	private ArrayList<Integer> indexes;
	private final boolean locked;
	private final ArrayList<String> tags = new ArrayList<String>();

	public FilterState(String id, ArrayList<String> selections, ArrayList<Integer> indexes, boolean locked, boolean filtered) {
		this.id = id;
		this.locked = locked;
		update(selections, indexes);
	}

	public void update(ArrayList<String> selections, ArrayList<Integer> indexes) {
		this.selections = (null == selections) ? null : new ArrayList<String>(selections);
		this.indexes = (null == indexes) ? null : new ArrayList<Integer>(indexes);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<String> getSelections() {
		return selections;
	}

	public ArrayList<Integer> getIndexes() {
		return indexes;
	}

	public boolean isLocked() {
		return locked;
	}

	// a state that carries neither selections nor indexes resets the bar
	public boolean isReset() {
		return null == selections && null == indexes;
	}

	public Collection<String> getTags() {
		return tags;
	}
}
