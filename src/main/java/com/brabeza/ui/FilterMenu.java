package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

// The filter bar's popup menu: clear all filters, lock them (labels are the bar's own texts).
public class FilterMenu extends JPopupMenu {

	public FilterMenu(final FilterToolBar toolBar) {
		JMenuItem reset = new JMenuItem(FilterToolBar.STATUS_ANY);
		reset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toolBar.resetFilters();
			}
		});
		add(reset);

		final JCheckBoxMenuItem lock = new JCheckBoxMenuItem(FilterToolBar.LOCK_LABEL);
		lock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toolBar.setLocked(lock.isSelected());
			}
		});
		add(lock);
	}
}
