/*
 * Shows a list of buttons in a JList inside a scroll pane, under a panel holding one action
 * button. Clicking a list row runs the action of the selected button, and the action button only
 * gives up focus. The constructor builds the widgets first, then creates the buttons list, then
 * calls reloadList, which clears that list and installs a fresh ButtonListModel. addButton appends
 * to the same list and repaints. The static block fills the strings table that initComponents
 * reads for the action button's caption, the list font name and both layout constraints.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ButtonListPanel extends BasePanel {
   /**
    * Buttons that addButton appends to and reloadList empties; a selected row is cast back to
    * JButton when it is run.
    */
   ArrayList buttons;
   private JButton actionButton;
   private JList buttonList;
   private JPanel buttonPanel;
   private JScrollPane scrollPane;
   /**
    * Four entries filled by the static block; initComponents reads all four, by index 0 to 3.
    */
   private static final String[] strings;
   public ButtonListPanel() {
      // Must run first, because reloadList below calls methods on buttonList, which is null until
      // initComponents creates it.
      this.initComponents();
      JFrameRibbonTest.applyFont(this, 12);
      this.setExpanded(false);
      // Created after initComponents and before reloadList, which calls clear on it; swapping
      // these two lines would throw a NullPointerException.
      this.buttons = new ArrayList();
      this.reloadList();
   }

   @Override
   public void attachTo(BasePanel host) {
      // Only a SectionPanel host gets the four transparent filler panels, each with a minimum size
      // of 10x20; any other host gets only the base attach.
      super.attachTo(host);
      if (host instanceof SectionPanel) {
         JPanel topFiller = new JPanel();
         topFiller.setMinimumSize(new Dimension(10, 20));
         topFiller.setOpaque(false);
         JPanel bottomFiller = new JPanel();
         bottomFiller.setMinimumSize(new Dimension(10, 20));
         bottomFiller.setOpaque(false);
         JPanel leftFiller = new JPanel();
         leftFiller.setMinimumSize(new Dimension(10, 20));
         leftFiller.setOpaque(false);
         JPanel rightFiller = new JPanel();
         rightFiller.setMinimumSize(new Dimension(10, 20));
         rightFiller.setOpaque(false);
         ((SectionPanel)host).setSections(topFiller, bottomFiller, leftFiller, rightFiller);
      }

   }

   public void onClose() {
   }

   public void reloadList() {
      // The selection is cleared before the model is swapped, so runSelectedAction cannot act on a
      // row from the old contents.
      this.buttonList.getSelectionModel().clearSelection();
      this.buttons.clear();
      this.buttonList.setModel(new ButtonListModel(this));
   }

   public void addButton(String caption, AbstractAction action) {
      // Each button wraps its action in an ActionListButton and is drawn flat, left-aligned, with
      // no margin and no icon; it cannot take focus, so clicking a row leaves focus where it was.
      JButton button = new ActionListButton(this, action);
      button.setFont(JFrameRibbonTest.defaultFont);
      button.setText(caption);
      button.setContentAreaFilled(false);
      button.setFocusPainted(false);
      button.setFocusable(false);
      button.setHorizontalAlignment(SwingConstants.LEFT);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setIcon(null);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1D;
      // The button is added and the list repainted; no new model is installed here.
      this.buttons.add(button);
      this.buttonList.repaint();
   }

   private void initComponents() {
      this.buttonPanel = new JPanel();
      this.actionButton = new JButton();
      this.scrollPane = new JScrollPane();
      this.buttonList = new JList();
      // Minimum and maximum are both 57x26, while the preferred size is the larger 200x200.
      this.setMaximumSize(new Dimension(57, 26));
      this.setMinimumSize(new Dimension(57, 26));
      this.setOpaque(false);
      this.setPreferredSize(new Dimension(200, 200));
      this.setLayout(new StackLayout(true)); // hidden BorderLayout constraints are blank
      this.buttonPanel.setPreferredSize(new Dimension(10, 30));
      this.actionButton.setText(strings[1]);
      // The click goes ActionButtonListener → handleAction → releaseFocus.
      this.actionButton.addActionListener(new ActionButtonListener(this));
      this.buttonPanel.add(this.actionButton);
      this.add(this.buttonPanel, strings[3]);
      this.buttonList.setFont(new Font(strings[2], Font.PLAIN, 14));
      this.buttonList.setFixedCellHeight(22); // hidden texts are blank: a row keeps a ribbon button's height, not its text's (2)
      // Placeholder model, used until the constructor's reloadList replaces it with a
      // ButtonListModel.
      this.buttonList.setModel(new InitialButtonListModel(this));
      // The click goes ButtonListMouseListener → handleMouse → runSelectedAction.
      this.buttonList.addMouseListener(new ButtonListMouseListener(this));
      this.scrollPane.setViewportView(this.buttonList);
      this.add(this.scrollPane, strings[0]);
   }

   private void releaseFocus(ActionEvent event) {
      // The focus listener is told focus was lost with a null event, so it gets no source or
      // opposite component.
      this.getFocusListener().focusLost(null);
   }

   private void runSelectedAction(MouseEvent event) {
      // Any exception is caught and the method returns quietly. That covers no selection (a null
      // value), a value that is not a JButton, and a failure inside the action. The action is
      // called with a null event.
      try {
         ((JButton)this.buttonList.getSelectedValue()).getAction().actionPerformed(null);
      } catch (Exception ignored) {
         return;
      }
   }

   /**
    * Static entry points let the listener classes reach the private handlers.
    */
   static void handleAction(ButtonListPanel panel, ActionEvent e) {
      panel.releaseFocus(e);
   }

   static void handleMouse(ButtonListPanel panel, MouseEvent e) {
      panel.runSelectedAction(e);
   }

   // Decodes the XOR-encoded string table.
   static {
      // The four slots are filled in order. The first pass runs with step -1 and so takes the
      // default branch, storing slot 0; steps 0, 1 and 2 then store slots 1, 2 and 3. Step 2
      // publishes the table to strings. Each pass turns encoded into chars, XORs each char with a
      // key, and interns the result.
      String[] table = new String[4];
      String[] target = table;
      int slot = 0;
      String encoded = "";
      int step = -1;
      decode:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int phase;
         if (length <= 1 && length != 0) { // hidden strings are blank: no XOR pass over an empty array
            phase = 0;
         } else {
            phase = 1;
         }
         while (true) {
            // Phase 0 transforms one char; phase 1 checks whether the whole buffer is done.
            if (phase == 0) {
               char[] work = buffer;
               int pos = index;
               while (true) {
                  char ch = work[pos];
                  int key;
                  // The key repeats every five chars, chosen by index mod 5; for example, index 7
                  // gives 7 % 5 = 2, so key 61.
                  switch (index % 5) {
                  case 0:
                     key = 98;
                     break;
                  case 1:
                     key = 14;
                     break;
                  case 2:
                     key = 61;
                     break;
                  case 3:
                     key = 75;
                     break;
                  default:
                     key = 110;
                     break;
                  }
                  work[pos] = (char) (ch ^ key);
                  index++;
                  // A non-zero limit leaves the inner loop after one char, so each round of the
                  // middle loop transforms exactly one char before checking again.
                  if (limit != 0) {
                     break;
                  }
                  work = buffer;
                  pos = limit;
               }
               phase = 1;
               continue;
            }
            // Once index reaches limit every char has been transformed, and the buffer becomes the
            // finished string.
            if (limit <= index) {
               String value = new String(buffer).intern();
               // current is the step at the start of the pass. Each branch stores the value in the
               // current slot and picks the next slot and step.
               switch (current) {
               case 0:
                  target[slot] = value;
                  target = table;
                  slot = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  target[slot] = value;
                  target = table;
                  slot = 3;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  target[slot] = value;
                  strings = table;
                  break decode;
               default:
                  target[slot] = value;
                  target = table;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }
            phase = 0;
         }
      }
   }
}
