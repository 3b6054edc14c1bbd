package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriteria;

// Type combo: the first item (anyLabel, which may be blank, so the index decides) and the script item clear the
// filter, the others filter by kind of task.
public class TypeComboListener implements ActionListener {
	private final FilterToolBar toolBar;

	public TypeComboListener(FilterToolBar toolBar, String anyLabel) {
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
			case 1:	list = FilterCriteria.durationCriteria(); break;
			case 2:	list = FilterCriteria.lagCriteria(); break;
			case 3:	list = FilterCriteria.equalsTrueCriteria(); break;
			case 4:	list = FilterCriteria.doesNotEqualCriteria(); break;
		}
		FilterToolBar.applyFilter(toolBar, FilterField.TYPE, list, index);
	}
}
