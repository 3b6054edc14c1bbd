package com.brabeza.ui;

// An undoable filter change: the new state of the bar (the caller also passes its user and the id of the state it replaced).
public class FilterCommand {
	private final FilterState state;

	public FilterCommand(String userId, FilterState state, String previousId) {
		this.state = state;
	}

	// puts the state back on the bar and lets its page filter again
	public void apply(FilterToolBar toolBar) {
		toolBar.applyState(state);
		FilterToolBar.ownerOf(toolBar).update(true, toolBar);
	}
}
