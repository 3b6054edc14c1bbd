/*
 * Paints every combo cell with this one label, showing only the icon AnnotationDialog finds for
 * the item string, centred, in the list's selected or normal colours.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Shows an annotation type in the type combo as its icon.
public class IconComboRenderer extends JLabel implements ListCellRenderer {
    public IconComboRenderer() {
        // Opaque so the background set for each cell is painted.
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A null item gets no icon; any other item must be a String for the cast to succeed.
        setIcon(value == null ? null : AnnotationDialog.findIcon((String) value));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
