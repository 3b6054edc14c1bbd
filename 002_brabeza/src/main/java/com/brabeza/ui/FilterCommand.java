package com.brabeza.ui;

// An undoable filter change: the new state of the bar, the user who made it and the id of the state it replaced.
public class FilterCommand {
	private final String userId;
	private final FilterState state;
	private final String previousId;

	public FilterCommand(String userId, FilterState state, String previousId) {
		this.userId = userId;
		this.state = state;
		this.previousId = previousId;
	}

	public String getUserId() {
		return userId;
	}

	public FilterState getState() {
		return state;
	}

	public String getPreviousId() {
		return previousId;
	}

	// puts the state back on the bar and lets its page filter again
	public void apply(FilterToolBar toolBar) {
		toolBar.applyState(state);
		FilterToolBar.ownerOf(toolBar).update(true, toolBar);
	}
}
