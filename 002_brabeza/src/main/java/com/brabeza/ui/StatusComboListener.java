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
		if(index < 0) {
			return;
		}
		LinkedList<FilterCriteria> list = null;
		switch(index) {
			case 1:	list = FilterCriteria.percentNotEquals100(); break;
			case 2:	list = FilterCriteria.percentCompleteEquals100(); break;
			case 3:	list = FilterCriteria.twoFieldCriteria(); break;
			case 4:	list = FilterCriteria.nullFieldCriteria(); break;
			case 5:	list = FilterCriteria.notEqualAndAtLeastCriteria(); break;
			case 6:	list = FilterCriteria.constraintCriteria(); break;
			case 7:	list = FilterCriteria.threeFieldCriteria(); break;
		}
		FilterToolBar.applyFilter(toolBar, FilterField.STATUS, list, index);
	}
}
