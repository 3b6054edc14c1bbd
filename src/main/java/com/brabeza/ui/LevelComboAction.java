package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriteria;

// Level combo: "any", then root (level 0) and the levels 1..n; shows the rows down to the chosen outline level.
public class LevelComboAction extends AbstractAction {
	private final FilterToolBar toolBar;

	public LevelComboAction(FilterToolBar toolBar) {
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
		FilterToolBar.applyFilter(toolBar, FilterField.LEVEL, (0 == index) ? null : FilterCriteria.lessThanOrEqualTo(index - 1), index);
	}
}
