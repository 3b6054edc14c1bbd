/*
 * Builds rows or columns of form parts at a fixed size, with every part left-aligned. Each add
 * method creates its part, passes it through addComponent so its alignment is set, and returns it
 * for the caller to keep. Spacers and glue are added without any alignment change.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// A panel of the given size that lines its parts up left-aligned in a row (axis 0) or a column (other axis);
// each add* method creates, adds and returns the part.
public class AlignedPanel extends JPanel {

    public AlignedPanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    public AlignedPanel(Dimension size, int axis, int gap) {
        // Only X_AXIS gives a row; any other axis value gives a column.
        setLayout(new BoxLayout(this, axis == BoxLayout.X_AXIS ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        // The gap pads the left and right sides only.
        setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
        setPreferredSize(size);
        // The maximum is set equal to the preferred size, so a box-layout parent does not stretch
        // the panel.
        setMaximumSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addComponent(Component component) {
        // BoxLayout lines parts up by their alignmentX, so mixed values would shift them sideways;
        // a part that is not a JComponent is added unchanged.
        if (component instanceof JComponent) ((JComponent) component).setAlignmentX(LEFT_ALIGNMENT);
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) addComponent(component);
    }

    public void append(Component component) {
        addComponent(component);
    }

    public void addSpacer(Component spacer) {
        add(spacer);
    }

    public void addGlue() {
        add(Box.createGlue());
    }

    public void addLabel(String text) {
        addComponent(new JLabel(text));
    }

    public void addText(String text) {
        addLabel(text);
    }

    public void addStyledLabel(StyledLabel label) {
        addComponent(label);
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        addComponent(label);
        return label;
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // The action command is the button's text, so listeners can tell which choice an event
        // came from.
        button.setActionCommand(text);
        addComponent(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        addComponent(box);
        return box;
    }

    public AmountField addAmountField(String text, int min, int max, int columns) {
        AmountField field = new AmountField(text, columns, min, max);
        // The field is pinned to its preferred size so the box layout does not stretch it across
        // the row.
        field.setMaximumSize(field.getPreferredSize());
        addComponent(field);
        return field;
    }

    public JComboBox<String> addComboBox(Vector<String> items, String selected) {
        // The items are copied into a new vector, so later changes to the caller's vector do not
        // change the list.
        JComboBox<String> combo = new IndexComboBox<String>(new Vector<String>(items)); // blank items stay told apart by index
        combo.setSelectedItem(selected);
        combo.setMaximumSize(combo.getPreferredSize());
        addComponent(combo);
        return combo;
    }
}
