package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

// Starts or stops a comment for the next time-value calculation: on start it asks for the comment, on stop it drops it.
class ToggleAction extends AbstractAction {
    final TimeValuePanel owner;

    ToggleAction(TimeValuePanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean on = InputSession.getComment().length() == 0;
        if (on) {
            String comment = JOptionPane.showInputDialog(owner, getValue(NAME));
            if (comment == null || comment.trim().length() == 0) return;
            InputSession.setComment(comment.trim());
        } else {
            InputSession.setComment("");
        }
        TimeValuePanel.setToggleLabel(on);
    }
}
