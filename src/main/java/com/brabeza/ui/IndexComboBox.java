package com.brabeza.ui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;

// The filter combos' hidden item labels are blank, so their items are equal and JComboBox would answer the first of
// them as the selected index: this combo keeps the index last chosen (the popup list chooses by index) and answers it.
public class IndexComboBox<E> extends JComboBox<E> {
	private int index = -1;

	public IndexComboBox() {
	}

	public IndexComboBox(Vector<E> items) {
		super(items);
	}

	public IndexComboBox(E[] items) {
		super(items);
	}

	@Override
	public void setSelectedIndex(int anIndex) {
		int old = getSelectedIndex();
		index = anIndex;
		super.setSelectedIndex(anIndex);
		if (old >= 0 && anIndex >= 0 && old != anIndex && getItemAt(old).equals(getItemAt(anIndex))) selectedItemChanged(); // an equal item at another place is a change of selection too
	}

	@Override
	public int getSelectedIndex() {
		int first = super.getSelectedIndex();
		return (first >= 0 && index >= 0 && index < getItemCount() && getItemAt(index).equals(getSelectedItem())) ? index : first;
	}

	@Override
	public void setModel(ComboBoxModel<E> model) {
		index = -1;
		super.setModel(model);
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		index = -1;
		super.intervalRemoved(e);
	}
}
