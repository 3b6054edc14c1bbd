/*
 * Turns a choice in the status combo box into a filter on the tool bar. actionPerformed does
 * nothing while the bar is blocked or busy. Otherwise it maps the selected index to a criteria
 * list and passes the field, the criteria and the index to FilterToolBar.applyFilter. Subclasses
 * can override field and criteria to reuse this flow for other combos.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriteria;

// Status combo: the first item (anyLabel, which may be blank, so the index decides) clears the filter,
// the others filter by progress.
public class StatusComboListener implements ActionListener {
	private final FilterToolBar toolBar;

	public StatusComboListener(FilterToolBar toolBar, String anyLabel) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if(FilterToolBar.checkBlocked(toolBar) || FilterToolBar.isBusy(toolBar)) {
			return;
		}
		int index = ((JComboBox) e.getSource()).getSelectedIndex();
		// An index of -1 means nothing is selected, so no filter is applied.
		if(index < 0) {
			return;
		}
		// The index is passed along with the criteria, so applyFilter can still tell index 0 from
		// other choices that have no criteria.
		FilterToolBar.applyFilter(toolBar, field(), criteria(index), index);
	}

	protected FilterField field() {
		return FilterField.STATUS;
	}

	protected LinkedList<FilterCriteria> criteria(int index) {
		switch(index) {
			case 1:	return FilterCriteria.percentNotEquals100();
			case 2:	return FilterCriteria.percentCompleteEquals100();
			case 3:	return FilterCriteria.inProgressCriteria();
			case 4:	return FilterCriteria.notStartedCriteria();
			case 5:	return FilterCriteria.finishNotBeforeBaselineCriteria();
			case 6:	return FilterCriteria.constraintCriteria();
			case 7:	return FilterCriteria.slippingCriteria();
		}
		// Index 0, the first item, falls through to null, and so does any index above 7.
		return null;
	}
}
