package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.FilterCriteria;

// Type combo: the first item (anyLabel, which may be blank, so the index decides) and the script item clear the
// filter, the others filter by kind of task.
public class TypeComboListener extends StatusComboListener {

	public TypeComboListener(FilterToolBar toolBar, String anyLabel) {
		super(toolBar, anyLabel);
	}

	@Override
	protected FilterField field() {
		return FilterField.TYPE;
	}

	@Override
	protected LinkedList<FilterCriteria> criteria(int index) {
		switch(index) {
			case 1:	return FilterCriteria.costOverBaselineCriteria();
			case 2:	return FilterCriteria.workOverBaselineCriteria();
			case 3:	return FilterCriteria.estimatedCriteria();
			case 4:	return FilterCriteria.hasDeadlineCriteria();
		}
		return null;
	}
}
