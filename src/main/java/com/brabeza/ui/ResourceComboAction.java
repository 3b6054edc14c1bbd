package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

// Resource combo: "any", the document's filters by name, then the resources (prefixed); the bar parses the item.
public class ResourceComboAction extends AbstractAction {
	private final FilterToolBar toolBar;

	public ResourceComboAction(FilterToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public void actionPerformed(ActionEvent e) {
		if(FilterToolBar.checkBlocked(toolBar) || FilterToolBar.isBusy(toolBar)) {
			return;
		}
		JComboBox combo = (JComboBox) e.getSource();
		int index = combo.getSelectedIndex();
		if(index < 0) {
			return;
		}
		FilterToolBar.applyFilter(toolBar, FilterField.RESOURCE, (0 == index) ? null : FilterToolBar.parseFilterFor(toolBar, (String) combo.getSelectedItem()), index);
	}
}
