package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Date combo: the bar works out the range of the selected item (the first, anyLabel, clears the filter).
public class DateComboListener implements ActionListener {
	private final FilterToolBar toolBar;

	public DateComboListener(FilterToolBar toolBar, String anyLabel) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if(FilterToolBar.checkBlocked(toolBar) || FilterToolBar.isBusy(toolBar)) {
			return;
		}
		toolBar.applyDateRange("", null);
	}
}
