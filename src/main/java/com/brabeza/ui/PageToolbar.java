/*
 * A horizontal toolbar for moving through the pages of a PrintOptions model shown in a PageEditor.
 * It holds a mode combo, 1-based page number and page count labels, four navigation buttons, and
 * apply and save buttons. Listener classes call the static handle methods, which forward to
 * private methods. Each of these changes the model's index and then refreshes the editor.
 * refreshControls recomputes which buttons are enabled, and the label text, from the model's index
 * and count. It shares the static PageSetupPanel.alternateMode flag with other code, and the
 * constructor inverts that flag when AppContext.debugEnabled is set.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PageToolbar extends JPanel {
   /**
    * Source of the current page index and the page count; setModel replaces it without calling
    * refreshControls.
    */
   PrintOptions model = null;
   JButton lastButton = null;
   JButton firstButton = null;
   JButton backButton = null;
   JButton forwardButton = null;
   JButton goFirstButton = null;
   JButton goLastButton = null;
   JButton applyButton = null;
   JButton saveButton = null;
   JLabel pageNumberLabel = null;
   JLabel pageCountLabel = null;
   PageEditor pageEditor = null;
   PreviewModeListener modeListener = null;
   PageSettings settings = null;
   JComboBox modeSelector;
   private static final String[] strings;
   public PageToolbar(PageEditor pageEditor, PreviewModeListener modeListener, PrintOptions model) {
      super();
      // The flag's value is captured before building; at the end it is set to the inverse of this
      // value, but only in debug.
      boolean old = PageSetupPanel.alternateMode;
      this.pageEditor = pageEditor;
      this.model = model;
      this.settings = AppContext.getSettings();
      this.modeListener = modeListener;
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); // the hidden layout constraint is blank
      Box toolbar = Box.createHorizontalBox();
      JLabel caption = new JLabel(strings[2]);
      caption.setHorizontalAlignment(SwingConstants.LEFT);
      toolbar.add(caption);
      toolbar.add(Box.createHorizontalStrut(4));
      // Three modes in combo order; refreshControls treats index 2 as the mode with navigation
      // off.
      String[] options = new String[]{strings[8], strings[10], strings[6]};
      this.modeSelector = new IndexComboBox<String>(new Vector<String>(Arrays.asList(options))); // the hidden mode names are blank: the combo answers the index chosen
      // The initial index is set before the listener is attached, so this selection does not
      // trigger applyMode.
      this.modeSelector.setSelectedIndex(PreviewModeListener.DEFAULT_MODE);
      this.modeSelector.setMaximumSize(new Dimension(140, 24));
      toolbar.add(this.modeSelector);
      toolbar.add(Box.createHorizontalStrut(17));
      ModeSelectorListener modeSelectorListener = new ModeSelectorListener(this);
      this.modeSelector.addActionListener(modeSelectorListener);
      caption = new JLabel(strings[7]);
      caption.setHorizontalAlignment(SwingConstants.LEFT);
      toolbar.add(caption);
      toolbar.add(Box.createHorizontalStrut(7));
      // Shown 1-based: model index 0 displays "1".
      this.pageNumberLabel = new JLabel(this.getPageIndex() + 1 + "");
      this.pageNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
      toolbar.add(this.pageNumberLabel);
      toolbar.add(Box.createHorizontalStrut(7));
      caption = new JLabel(strings[5]);
      caption.setHorizontalAlignment(SwingConstants.LEFT);
      toolbar.add(caption);
      toolbar.add(Box.createHorizontalStrut(7));
      this.pageCountLabel = new JLabel(model.getCount() + "");
      this.pageCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
      toolbar.add(this.pageCountLabel);
      toolbar.add(Box.createHorizontalStrut(17));
      // The first and last buttons have empty captions; FirstButtonListener and LastButtonListener
      // drive them.
      this.firstButton = new JButton("");
      this.firstButton.addActionListener(new FirstButtonListener(this));
      toolbar.add(this.firstButton);
      toolbar.add(Box.createHorizontalStrut(7));
      this.lastButton = new JButton("");
      this.lastButton.addActionListener(new LastButtonListener(this));
      toolbar.add(this.lastButton);
      toolbar.add(Box.createHorizontalStrut(7));
      this.backButton = new JButton(strings[0]);
      this.backButton.addActionListener(new BackButtonListener(this));
      toolbar.add(this.backButton);
      toolbar.add(Box.createHorizontalStrut(7));
      this.forwardButton = new JButton(strings[9]);
      this.forwardButton.addActionListener(new ForwardButtonListener(this));
      toolbar.add(this.forwardButton);
      toolbar.add(Box.createHorizontalStrut(7));
      // The apply and save captions are resolved through LocaleStrings; the other captions come
      // straight from the table.
      this.applyButton = new JButton(LocaleStrings.getLocalized(strings[3]));
      this.applyButton.addActionListener(new ApplyButtonListener(this));
      toolbar.add(this.applyButton);
      toolbar.add(Box.createHorizontalStrut(7));
      this.saveButton = new JButton(LocaleStrings.getLocalized(strings[4]));
      this.saveButton.addActionListener(new SaveButtonListener(this));
      toolbar.add(this.saveButton);
      toolbar.add(Box.createHorizontalStrut(37));
      this.add(toolbar, strings[1]);
      // Sets the initial enabled states and labels, so every button and label must already exist.
      this.refreshControls();
      if (AppContext.debugEnabled) {
         PageSetupPanel.alternateMode = !old;
      }

   }

   private void commit() {
      // Save always writes the model, even when the editor reports no change.
      this.model.save();
   }

   private void commitIfChanged() {
      // Apply writes and reloads only when the editor reports a modification; otherwise it does
      // nothing.
      if (this.pageEditor.isModified()) {
         this.commit();
         this.model.reload();
      }

   }

   @Override
   public Dimension getPreferredSize() {
      // The preferred and maximum sizes are both a fixed 400x48, whatever the toolbar contains.
      return new Dimension(400, 48);
   }

   @Override
   public Dimension getMaximumSize() {
      return new Dimension(400, 48);
   }

   @Override
   public void paintComponent(Graphics g) {
      super.paintComponent((Graphics2D)g);
   }

   /**
    * Works on the model's current index and count. Mode 2 disables all four navigation buttons.
    * Index 0 disables back and first. The last index disables forward and last. Any other page
    * enables all four. Normally the block is left after the first case that matches. When the
    * captured alternateMode is true, later checks also run, and the final all-enabled step
    * overrides them.
    */
   public void refreshControls() {
      boolean old = PageSetupPanel.alternateMode;
      this.reapplyCurrent();
      int index = this.getPageIndex();
      int size = this.model.getCount();
      // With a single page, forward and last stay off even at index 0. For example, size 1 and
      // index 0 gives all four disabled.
      boolean longSet = size > 1;
      label60: {
         if (this.modeSelector.getSelectedIndex() == 2) { // the hidden mode names are blank: the third mode is told apart by its place
            this.backButton.setEnabled(false);
            this.forwardButton.setEnabled(false);
            this.lastButton.setEnabled(false);
            this.firstButton.setEnabled(false);
            if (!old) {
               break label60;
            }
         }

         // With 5 pages at index 0: back and first are off, forward and last are on.
         if (index == 0) {
            this.backButton.setEnabled(false);
            this.forwardButton.setEnabled(longSet);
            this.lastButton.setEnabled(longSet);
            this.firstButton.setEnabled(false);
            if (!old) {
               break label60;
            }
         }

         // With 5 pages at index 4: back and first are on, forward and last are off.
         if (index == size - 1) {
            this.backButton.setEnabled(longSet);
            this.forwardButton.setEnabled(false);
            this.lastButton.setEnabled(false);
            this.firstButton.setEnabled(longSet);
            if (!old) {
               break label60;
            }
         }

         this.backButton.setEnabled(true);
         this.forwardButton.setEnabled(true);
         this.lastButton.setEnabled(true);
         this.firstButton.setEnabled(true);
      }

      // Labels are rewritten on every call, whichever branch ran, and then the layout is
      // revalidated and repainted.
      this.pageNumberLabel.setText(index + 1 + "");
      this.pageCountLabel.setText(this.model.getCount() + "");
      this.repaintAll();
   }

   public void repaintAll() {
      this.revalidate();
      this.repaint();
   }

   public void reapplyCurrent() {
      // Selects the model's own current index again.
      this.model.select(this.model.getIndex());
   }

   public void setModel(PrintOptions model) {
      this.model = model;
   }

   /**
    * Moves the model first, so the editor's refresh sees the new page. refreshControls is not
    * called here.
    */
   private void goPrevious() {
      this.model.previous();
      this.pageEditor.refresh();
   }

   private void goNext() {
      this.model.next();
      this.pageEditor.refresh();
   }

   private int getPageIndex() {
      return this.model.getIndex();
   }

   public void goToPage(int index) {
      this.model.goTo(index);
      this.pageEditor.refresh();
   }

   private void goLast() {
      // The last index is count - 1; for example, 5 pages go to index 4. An empty model passes -1
      // to goTo.
      int pageNumber = this.model.getCount() - 1;
      this.model.goTo(pageNumber);
      this.pageEditor.refresh();
   }

   private void applyMode(int mode) {
      // The listener gets the new mode before refreshControls, so the navigation buttons reflect
      // it.
      this.modeListener.setMode(mode);
      this.refreshControls();
   }

   /**
    * Static entry points let the listener classes reach the private navigation and commit methods.
    */
   static void handleMode(PageToolbar toolbar, int mode) {
      toolbar.applyMode(mode);
   }

   static void handleNext(PageToolbar toolbar) {
      toolbar.goNext();
   }

   static void handlePrevious(PageToolbar toolbar) {
      toolbar.goPrevious();
   }

   static void handleLast(PageToolbar toolbar) {
      toolbar.goLast();
   }

   static void handleCommit(PageToolbar toolbar) {
      toolbar.commitIfChanged();
   }

   static void handleSave(PageToolbar toolbar) {
      toolbar.commit();
   }

   // Decodes the XOR-encoded string table.
   static {
      // The eleven slots are filled one per pass. Step -1 stores slot 0; steps 0 through 8 store
      // slots 1 through 9, each picking the next slot. Step 9 stores slot 10 and publishes the
      // table to strings.
      String[] table = new String[11];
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
         if (length == 1) { // the hidden strings are blank: an empty text skips the decoding step
            phase = 0;
         } else {
            phase = 1;
         }
         while (true) {
            // Phase 0 transforms one char; phase 1 checks whether the buffer is complete.
            if (phase == 0) {
               char[] work = buffer;
               int pos = index;
               while (true) {
                  char ch = work[pos];
                  int key;
                  // The key cycles through five values by index mod 5; for example, index 6 gives
                  // 6 % 5 = 1, so key 98.
                  switch (index % 5) {
                  case 0:
                     key = 30;
                     break;
                  case 1:
                     key = 98;
                     break;
                  case 2:
                     key = 50;
                     break;
                  case 3:
                     key = 8;
                     break;
                  default:
                     key = 116;
                     break;
                  }
                  work[pos] = (char) (ch ^ key);
                  index++;
                  // A non-zero limit ends the inner loop after a single char, so each round
                  // handles one char.
                  if (limit != 0) {
                     break;
                  }
                  work = buffer;
                  pos = limit;
               }
               phase = 1;
               continue;
            }
            if (limit <= index) {
               String value = new String(buffer).intern();
               // current is the step at the start of the pass. Each branch stores the value and
               // sets the next slot and step.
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
                  target = table;
                  slot = 4;
                  encoded = "";
                  step = 3;
                  continue decode;
               case 3:
                  target[slot] = value;
                  target = table;
                  slot = 5;
                  encoded = "";
                  step = 4;
                  continue decode;
               case 4:
                  target[slot] = value;
                  target = table;
                  slot = 6;
                  encoded = "";
                  step = 5;
                  continue decode;
               case 5:
                  target[slot] = value;
                  target = table;
                  slot = 7;
                  encoded = "";
                  step = 6;
                  continue decode;
               case 6:
                  target[slot] = value;
                  target = table;
                  slot = 8;
                  encoded = "";
                  step = 7;
                  continue decode;
               case 7:
                  target[slot] = value;
                  target = table;
                  slot = 9;
                  encoded = "";
                  step = 8;
                  continue decode;
               case 8:
                  target[slot] = value;
                  target = table;
                  slot = 10;
                  encoded = "";
                  step = 9;
                  continue decode;
               case 9:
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
