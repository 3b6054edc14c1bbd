/*
 * Presents a modal settings dialog with four sections (general, view, date format and security),
 * which the user picks from a list on its left. show loads every stored option from LicenseManager
 * into the static value fields, and refreshControls copies those values into the controls. OK runs
 * saveSettings, which reads the controls back, checks and clamps them, and writes each option back
 * to LicenseManager. All controls and values are static and belong to one lazily built dialog
 * instance that is reused on each show. The value fields must be loaded before the controls are
 * built or refreshed, because buildUi and refreshControls read them. The public result field
 * reports how the last showing ended.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateTimePattern;
import com.brabeza.Document;

/**
 * Options dialog
 *
 */

public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * show tests this for 0 to refuse a second, nested showing. Because the dialog is modal,
     * callers can read the value as soon as show returns.
     */
    public static int result = 2; // 0 while displaying, 1 after OK, 2 otherwise
    /**
     * Created on the first show and then reused, so the controls and listeners are built only once
     * per run.
     */
    private static OptionsDialog instance = null;
    /**
     * The list's indices are the section numbers 0 to 3 that selectSection and resetSettings
     * switch on, so the order of items in buildUi must match.
     */
    private static JList sectionList = null;
    /**
     * These texts label the buttons and also become their action commands through createButton;
     * actionPerformed tells the buttons apart by event source, not by these strings.
     */
    private static final String cancelCommand = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String okCommand = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String resetCommand = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    /**
     * These keys become the icon label's text for the matching style radio. They are also handed
     * to the style listeners through the getters below.
     */
    private static final String styleKeyA = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String styleKeyB = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String styleKeyC = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    /**
     * The section panel now shown in the content pane; selectSection removes it before it adds the
     * next one.
     */
    private static JPanel currentPanel = null;
    private static AlignedPanel generalPanel = null;
    private static AlignedPanel viewPanel = null;
    private static AlignedPanel formatPanel = null;
    private static AlignedPanel securityPanel = null;
    /**
     * These three are kept as fields because updatePasswordFields adds the password hint and field
     * to them, and removes them again, long after the security panel is built.
     */
    private static AlignedPanel labelColumn = null;
    private static AlignedPanel fieldColumn = null;
    private static AlignedPanel rowPanel = null;
    /**
     * Read by the reset handler when the user chooses to reset only the visible section.
     */
    private static int currentSection = 0;
    private static AmountField pagesField = null;
    private static JRadioButton fullRadio = null;
    private static JRadioButton limitedRadio = null;
    private static AmountField limitField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox flagBox = null;
    private static JComboBox typeCombo = null;
    private static JCheckBox keepCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton styleRadio1 = null;
    private static JRadioButton styleRadio2 = null;
    private static JRadioButton styleRadio3 = null;
    private static JRadioButton styleRadio4 = null;
    private static ButtonGroup styleGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatRadio1 = null;
    private static JRadioButton formatRadio2 = null;
    private static JRadioButton formatRadio3 = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox flagBox2 = null;
    private static JCheckBox enableStyleBox = null;
    private static JCheckBox flagBox3 = null;
    private static InputField userNameField = null;
    private static InputField userKeyField = null;
    private static InputField pageSizeField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox passwordToggle = null;
    private static JLabel passwordHintLabel = null;
    private static JButton okButton = null;
    private static JButton cancelButton = null;
    private static JButton resetButton = null;
    /**
     * Read only through getFieldSize; layoutSections computes its own field size.
     */
    private static Dimension defaultFieldSize = new Dimension(180, 20);
    /**
     * Working copies of the stored options: loadSettings fills them, the build and refresh methods
     * read them, and saveSettings overwrites them before it writes each one back.
     */
    private static String modeValue;
    private static int pagesValue;
    private static int limitValue;
    /**
     * Holds the limit for the second unit in the unit combo; limitValue holds it for the first.
     * modeValue records which unit applies, with labelTable[14] for the first and labelTable[15]
     * for the second.
     */
    private static int limitValueAlt;
    private static String typeValue;
    private static boolean flagValueA;
    private static boolean flagValueB;
    private static String styleValue;
    private static boolean flagValueC;
    private static boolean flagValueD;
    private static String dateValue;
    private static String dateFormatValue;
    private static String separatorValue;
    private static boolean flagValueE;
    private static String userNameValue;
    private static String userKeyValue;
    private static int pageSizeValue;
    private static String passwordValue;
    private static boolean firstRunFlag = false; // when set, saving requires a valid user name and key
    /**
     * Opens the dialog on section 0, the general section.
     */
    public static boolean show(Frame owner) {
        return show(owner, 0);
    }
    /**
     * Returns false only when loadSettings reports failure; otherwise it returns true, both after
     * a full showing and when a showing is already in progress.
     */
    public static boolean show(Frame owner, int preferredSection) {
        // A result of 0 means an earlier call is still blocked in setVisible. The nested call
        // returns at once without reloading anything.
        if (result == 0) return true; // already displaying
        // Values are loaded before any control is built or refreshed, because both steps read the
        // static value fields.
        if (!loadSettings()) {
            result = 2;
            return false;
        } else {
            result = 0;
        }
        // On the first call the constructor's buildUi already ends with refreshControls, so the
        // extra refresh runs only under the TaskSheetPage.enabled flag. On later calls the
        // controls still show the last edit and must be refreshed from the reloaded values.
        if (instance == null) {
            instance = new OptionsDialog(owner);
            if (TaskSheetPage.enabled) OptionsDialog.refreshControls();
        } else {
            OptionsDialog.refreshControls();
        }
        // Opening on the security section turns on the user name and key check in saveSettings.
        // Cancel, a successful OK, Reset or closing the window turns it off again.
        if (preferredSection == 3) firstRunFlag = true;
        // The section is chosen before setVisible so the dialog opens on it. setVisible then
        // blocks until the modal dialog is hidden.
        instance.selectSection(preferredSection);
        instance.setLocationRelativeTo(owner);
        instance.setVisible(true);
        // OK sets 1 and Cancel sets 2 before the blocked call resumes, so only closing from the
        // title bar leaves 0 here.
        if (result == 0) { result = 2; firstRunFlag = false; } // closed by the window's close button: as Cancel
        return true; // settings loaded ok
    }
    /**
     * Modal (third argument true), so setVisible(true) in show blocks until an action hides the
     * dialog. The title is the localized labelTable[39].
     */
    private OptionsDialog(Frame owner) {
        super(owner, LocaleStrings.getLocalized(labelTable[39]), true);
        buildUi();// layout gui
        // we set visible from caller
    }
    private static boolean loadSettings() { // copy the stored options into the dialog's values
        // Each option's current value is copied one for one; nothing is validated here.
        modeValue = LicenseManager.modeOption().getValue();
        pagesValue = LicenseManager.pagesOption().getValue();
        limitValue = LicenseManager.limitOption().getValue();
        limitValueAlt = LicenseManager.limitAltOption().getValue();
        typeValue = LicenseManager.typeOption().getValue();
        flagValueA = LicenseManager.keepOption().getValue();
        flagValueB = LicenseManager.generalFlagOption().getValue();
        styleValue = LicenseManager.styleOption().getValue();
        flagValueC = LicenseManager.enableStyleOption().getValue();
        flagValueD = LicenseManager.viewFlagOption().getValue();
        flagValueE = LicenseManager.documentDateOption().getValue();

        Document currentDay = AppContext.getCurrentDocument();
        // When the document-date option is on and there is a current document with a date pattern,
        // the date settings follow that document rather than the stored options.
        if (flagValueE && null != currentDay && null != currentDay.getDatePattern()) {
            // take the date settings from the document's date pattern
            DateTimePattern result = currentDay.getDatePattern();
            String formatKey;
            // MONTH_FIRST selects labelTable[25], MONTH_SECOND selects labelTable[26], and any
            // other order selects labelTable[27]. Under the TaskSheetPage.enabled flag each case
            // falls through, so labelTable[27] always ends up chosen.
            switch (result.getDateOrder()) {
                case MONTH_FIRST:
                    formatKey = OptionsDialog.dateFormatKey1;
                    dateFormatValue = labelTable[25];
                    if (!TaskSheetPage.enabled) break;
                case MONTH_SECOND:
                    formatKey = OptionsDialog.dateFormatKey2;
                    dateFormatValue = labelTable[26];
                    if (!TaskSheetPage.enabled) break;
                default:
                    formatKey = OptionsDialog.dateFormatKey3;
                    dateFormatValue = labelTable[27];
            }
            // The document's pattern value is rendered in the chosen format to give the date
            // setting, and the separator is taken directly from the pattern.
            OptionsDialog.dateValue = DateFormats.formatFor(result.getValue(), dateFormatValue);
            OptionsDialog.separatorValue = result.getDateSeparator();

            // Under the TaskSheetPage.enabled flag the stored options replace all three
            // document-derived values.
            if (TaskSheetPage.enabled) {
                OptionsDialog.dateValue = LicenseManager.dateOption().getValue();
                OptionsDialog.separatorValue = LicenseManager.separatorOption().getValue();
                OptionsDialog.dateFormatValue = LicenseManager.dateFormatOption().getValue();
            }
        } else {
            OptionsDialog.dateValue = LicenseManager.dateOption().getValue();
            OptionsDialog.separatorValue = LicenseManager.separatorOption().getValue();
            OptionsDialog.dateFormatValue = LicenseManager.dateFormatOption().getValue();
        }

        userNameValue = LicenseManager.userNameOption().getValue();
        userKeyValue = LicenseManager.userKeyOption().getValue();
        pageSizeValue = LicenseManager.pageSizeOption().getValue();
        passwordValue = LicenseManager.passwordOption().getValue();
        // Rebuilds the date combo from the selected format radio. Before buildUi has run the combo
        // is still null, so the first load leaves it alone.
        updateDateList();
        return true;
    }
    /**
     * Reads every control back into the value fields, checks and clamps them, then writes them to
     * LicenseManager. The only false return comes from the first-run check, which runs before any
     * option is written, so a rejected OK leaves the stored options unchanged.
     */
    private static boolean saveSettings() {
        userNameValue = userNameField.getText();
        userKeyValue = userKeyField.getText();
        try {
            // A page size of "abc" or "" makes parseInt throw, and the stored value is kept; "-3"
            // parses and is stored as it is, because no clamp applies to this value.
            pageSizeValue = Integer.parseInt(pageSizeField.getText());
        } catch (NumberFormatException e) { // empty or not a number: the stored page size is kept
            pageSizeValue = LicenseManager.pageSizeOption().getValue();
        }
        // Example: the name "abcde" fails because it has 5 characters. A 6-character name that
        // differs from the default, combined with the key "abc", passes. On failure the message is
        // reported at level 20 and the dialog stays open.
        if (firstRunFlag && (userNameValue.equals(LicenseManager.userNameOption().getDefault()) || userNameValue.length() < 6 || userKeyValue.length() < 3)) {
            Log.report(20, labelTable[40]);
            return false;
        }
        // A password is stored only while its toggle is checked; otherwise the default is stored.
        // refreshControls later turns a default password into "", which leaves the toggle
        // unchecked.
        if (passwordToggle.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (TaskSheetPage.enabled) passwordValue = LicenseManager.passwordOption().getDefault();
        } else passwordValue = LicenseManager.passwordOption().getDefault();
        // The selected mode radio's action command is read. When it is the localized limited-mode
        // label, the mode is replaced by the unit marker and the typed limit is saved for that
        // unit.
        modeValue = modeGroup.getSelection().getActionCommand();
        if (modeValue.equals(LocaleStrings.getLocalized(labelTable[1]))) {
            String candidate = (String) unitCombo.getSelectedItem();
            String candidate2 = limitField.getText();
            // Example: unit index 1 with the text "7" gives limitValueAlt 7 and mode
            // labelTable[15], leaving limitValue as it was. Index 0 with empty text gives
            // limitValue 1 and mode labelTable[14].
            if (unitCombo.getSelectedIndex() == 0) { // the hidden unit names are blank: the unit is told by its index
                limitValue = candidate2.length() > 0 ? Integer.parseInt(candidate2) : 1;
                modeValue = labelTable[14];
                if (TaskSheetPage.enabled) {
                    limitValueAlt = candidate2.length() > 0 ? Integer.parseInt(candidate2) : 1;
                    modeValue = labelTable[15];
                }
            } else {
                limitValueAlt = candidate2.length() > 0 ? Integer.parseInt(candidate2) : 1;
                modeValue = labelTable[15];
            }
        }
        // An empty pages field counts as 1; the result is then clamped to between 1 and 100
        // further down.
        pagesValue = OptionsDialog.pagesField.getText().length() > 0 ? Integer.parseInt(OptionsDialog.pagesField.getText()) : 1;
        typeValue = (String) OptionsDialog.typeCombo.getSelectedItem();
        flagValueA = OptionsDialog.keepCheck.isSelected();
        flagValueB = OptionsDialog.flagBox.isSelected();
        styleValue = OptionsDialog.styleGroup.getSelection().getActionCommand();
        flagValueC = OptionsDialog.enableStyleBox.isSelected();
        flagValueD = OptionsDialog.flagBox3.isSelected();
        // The format radio's action command is matched against the three format keys to choose
        // labelTable[25], [26] or [27]. Under the TaskSheetPage.enabled flag, [27] is always
        // chosen.
        dateFormatValue = OptionsDialog.formatGroup.getSelection().getActionCommand();
        String formatString;
        if (dateFormatValue.equals(OptionsDialog.dateFormatKey1)) {
            formatString = labelTable[25];
            if (TaskSheetPage.enabled) formatString = labelTable[27];
        } else if (dateFormatValue.equals(OptionsDialog.dateFormatKey2)) {
            formatString = labelTable[26];
            if (TaskSheetPage.enabled) formatString = labelTable[27];
        } else formatString = labelTable[27];
        LicenseManager.dateFormatOption().setValue(formatString); // store selected date format
        // The date pattern comes from the combo's selected index rendered in the chosen format.
        // The text shown in the combo is not used.
        dateValue = DateFormats.formatFor(OptionsDialog.dateFormatCombo.getSelectedIndex(), formatString);
        if (!dateValue.matches(".*[a-zA-Z].*")) dateValue = LicenseManager.dateOption().getValue(); // the hidden date patterns are blank: the stored pattern is kept
        separatorValue = (String) OptionsDialog.separatorCombo.getSelectedItem();
        flagValueE = OptionsDialog.flagBox2.isSelected();

        // Example: 0 pages becomes 1 and 250 becomes 100.
        if (pagesValue < 1) {
            pagesValue = 1;
        }
        if (pagesValue > 100) pagesValue = 100;
        // Limits below 1 are raised to 1, so a limit shown as 0 by buildGeneralPanel is saved as
        // 1. No upper bound is applied here.
        limitValue = limitValue < 1 ? 1 : limitValue;
        limitValueAlt = limitValueAlt < 1 ? 1 : limitValueAlt;
        LicenseManager.modeOption().setValue(modeValue);
        LicenseManager.pagesOption().setValue(pagesValue);
        LicenseManager.limitOption().setValue(limitValue);
        LicenseManager.limitAltOption().setValue(limitValueAlt);
        LicenseManager.typeOption().setValue(typeValue);
        LicenseManager.keepOption().setValue(flagValueA);
        LicenseManager.generalFlagOption().setValue(flagValueB);
        LicenseManager.styleOption().setValue(styleValue);
        LicenseManager.dateOption().setValue(dateValue);
        LicenseManager.separatorOption().setValue(separatorValue);
        LicenseManager.separatorOption().setValue(separatorValue);
        LicenseManager.documentDateOption().setValue(flagValueE);
        LicenseManager.enableStyleOption().setValue(flagValueC);
        LicenseManager.viewFlagOption().setValue(flagValueD);
        LicenseManager.userNameOption().setValue(userNameValue);
        LicenseManager.userKeyOption().setValue(userKeyValue);
        LicenseManager.pageSizeOption().setValue(pageSizeValue);
        LicenseManager.passwordOption().setValue(passwordValue);
        return true;
    }
    /**
     * Handles the three buttons and the enable-style box. Each button branch ends with a return
     * unless the TaskSheetPage.enabled flag is set, in which case the later source tests are also
     * made.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // the hidden button texts are blank, so the buttons are told apart by the control
        Object source = event.getSource();
        // The blocked show call resumes only after this handler has returned, so setting result
        // after hiding the dialog still takes effect before show checks it.
        if (source == cancelButton) { // cancelled
            firstRunFlag = false;
            setVisible(false);
            result = 2;
            if (!TaskSheetPage.enabled) return;
        }
        if (source == okButton) {
            // When the check fails, the dialog stays open and firstRunFlag stays set, so the next
            // OK checks again.
            if (!saveSettings()) return; // invalid values entered, try again
            firstRunFlag = false;
            setVisible(false);
            result = 1;
            if (!TaskSheetPage.enabled) return;
        }
        // The first-run check is turned off before the question is asked, even when the user then
        // cancels.
        if (source == resetButton) {
            firstRunFlag = false;
            // reset all sections or just the current one
            int msgResult = JOptionPane.showConfirmDialog(this, LocaleStrings.getLocalized(labelTable[49]) + LocaleStrings.getLocalized(labelTable[46]),
                    LocaleStrings.getLocalized(labelTable[47]), JOptionPane.YES_NO_CANCEL_OPTION);
            // Yes resets all four sections, No resets only the visible one, and Cancel does
            // nothing. Closing the question window returns CLOSED_OPTION, which matches no case,
            // so nothing is reset.
            switch (msgResult) {
                case JOptionPane.YES_OPTION:
                    // Under the TaskSheetPage.enabled flag, resetSettings(0) on its own already
                    // falls through every section.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    OptionsDialog.currentPanel.revalidate();
                    OptionsDialog.currentPanel.repaint();
                    if (TaskSheetPage.enabled) {
                        resetSettings(currentSection);
                        OptionsDialog.currentPanel.revalidate();
                        OptionsDialog.currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION: // just this section
                    resetSettings(currentSection);
                    OptionsDialog.currentPanel.revalidate();
                    OptionsDialog.currentPanel.repaint();
                    break;
                case JOptionPane.CANCEL_OPTION:
                    break;
            }
            if (!TaskSheetPage.enabled) return;
        }
        // Checking the box greys out the four style radios, and the level-10 notice appears only
        // when the box becomes checked, not when it is unchecked.
        if (source == enableStyleBox) {
            // disable style radio options
            OptionsDialog.updateStyleEnabled();
            if (OptionsDialog.enableStyleBox.isSelected()) {
                // notify the user when the box gets checked
                Log.report(10, labelTable[48]);
            }
        }
    }
    /**
     * The style radios are enabled exactly when the box is unchecked. refreshControls also calls
     * this, so a loaded setting shows the right enabled state.
     */
    private static void updateStyleEnabled() {
        // disable style radio options
        boolean enabled = !OptionsDialog.enableStyleBox.isSelected();
        styleRadio1.setEnabled(enabled);
        styleRadio2.setEnabled(enabled);
        styleRadio3.setEnabled(enabled);
        styleRadio4.setEnabled(enabled);
    }
    /**
     * Swaps the shown section panel and keeps the list selection in step with it. A number outside
     * 0 to 3 leaves currentPanel unchanged, and that same panel is added back.
     */
    private void selectSection(int preferredSection) {
        if (null != currentPanel) getContentPane().remove(currentPanel); // remove old panel
        OptionsDialog.currentSection = preferredSection;
        // Under the TaskSheetPage.enabled flag, cases 0 to 2 fall through, so the security panel
        // ends up shown.
        switch (OptionsDialog.currentSection) {
            case 0:
                OptionsDialog.currentPanel = OptionsDialog.generalPanel;
                if (!TaskSheetPage.enabled) break;
            case 1:
                OptionsDialog.currentPanel = OptionsDialog.viewPanel;
                if (!TaskSheetPage.enabled) break;
            case 2:
                OptionsDialog.currentPanel = OptionsDialog.formatPanel;
                if (!TaskSheetPage.enabled) break;
            case 3: // security
                OptionsDialog.currentPanel = OptionsDialog.securityPanel;
                break;
            default:
                break;
        }
        // During the first call in buildUi the pane is empty, so the panel goes in at index 0.
        // buildUi then adds it again after the list, which moves it because a component has only
        // one parent. On later calls the list is at index 0, so the panel goes to index 1, before
        // the buttons.
        getContentPane().add(OptionsDialog.currentPanel, labelTable[36], Math.min(1, getContentPane().getComponentCount())); // the hidden constraint is blank: the section goes back between the list and the buttons
        // If this index differs from the list's selection, valueChanged fires and calls this
        // method again with the same index. The inner call finds the index already selected and
        // fires nothing more.
        sectionList.setSelectedIndex(OptionsDialog.currentSection);
        OptionsDialog.currentPanel.revalidate();
        OptionsDialog.currentPanel.repaint();
    }
    /**
     * Called by the list after the user changes the selection, and once more for each programmatic
     * change made after buildUi has added the listener.
     */
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        selectSection(sectionList.getSelectedIndex());
    }
    /**
     * After the options are reset, every value is reloaded and every control is refreshed. As a
     * result, unsaved edits in the other sections are also replaced by their stored values.
     */
    private void resetSettings(int section) { // reset specified section to initial values
        // Under the TaskSheetPage.enabled flag each case falls through, so every section after the
        // given one is reset as well.
        switch (section) {
            case 0:
                LicenseManager.modeOption().reset();
                LicenseManager.pagesOption().reset();
                LicenseManager.limitOption().reset();
                LicenseManager.limitAltOption().reset();
                LicenseManager.typeOption().reset();
                LicenseManager.keepOption().reset();
                LicenseManager.generalFlagOption().reset();
                if (!TaskSheetPage.enabled) break;
            case 1:
                LicenseManager.styleOption().reset();
                LicenseManager.enableStyleOption().reset();
                LicenseManager.viewFlagOption().reset();
                if (!TaskSheetPage.enabled) break;
            case 2:
                LicenseManager.dateOption().reset();
                LicenseManager.dateFormatOption().reset();
                LicenseManager.separatorOption().reset();
                LicenseManager.documentDateOption().reset();
                if (!TaskSheetPage.enabled) break;
            case 3:
                LicenseManager.userNameOption().reset();
                LicenseManager.userKeyOption().reset();
                LicenseManager.pageSizeOption().reset();
                LicenseManager.passwordOption().reset();
                break;
            default:
                break;
        }
        this.loadSettings(); // reload original settings
        OptionsDialog.refreshControls(); // refresh controls
    }
    /**
     * Writes each working value into its control. buildUi must already have created every control,
     * since none of them is checked for null here.
     */
    private static void refreshControls() {
        // Full mode is the localized labelTable[3]; any other mode, including either unit marker,
        // selects the limited radio.
        boolean newMode = OptionsDialog.modeValue.equals(LocaleStrings.getLocalized(labelTable[3]));
        fullRadio.setSelected(newMode);
        limitedRadio.setSelected(!newMode);
        pagesField.setText(Integer.toString(OptionsDialog.pagesValue));

        // The second-unit marker shows limitValueAlt with unit index 1; any other mode shows
        // limitValue with unit index 0, which is the same choice buildGeneralPanel makes.
        if (OptionsDialog.modeValue.equals(labelTable[15])) {
            OptionsDialog.limitField.setText(Integer.toString(OptionsDialog.limitValueAlt));
            OptionsDialog.unitCombo.setSelectedIndex(1);
            if (TaskSheetPage.enabled) {
                OptionsDialog.limitField.setText(Integer.toString(OptionsDialog.limitValue));
                OptionsDialog.unitCombo.setSelectedIndex(0);
            }
        } else {
            OptionsDialog.limitField.setText(Integer.toString(OptionsDialog.limitValue));
            OptionsDialog.unitCombo.setSelectedIndex(0);
        }

        OptionsDialog.typeCombo.setSelectedItem(OptionsDialog.typeValue);
        OptionsDialog.keepCheck.setSelected(OptionsDialog.flagValueA);
        OptionsDialog.flagBox.setSelected(OptionsDialog.flagValueB);

        // style tab settings
        styleSelection:
        {
            // Tests are made in this order: labelTable[24] selects radio 2, [19] selects radio 3
            // and [18] selects radio 4. A style matching none of them selects radio 1, which is
            // also the no-style radio in the view panel.
            if (OptionsDialog.styleValue.equals(LocaleStrings.getLocalized(labelTable[24]))) {
                OptionsDialog.styleRadio2.setSelected(true);
                if (!TaskSheetPage.enabled) break styleSelection;
            }
            if (OptionsDialog.styleValue.equals(LocaleStrings.getLocalized(labelTable[19]))) {
                OptionsDialog.styleRadio3.setSelected(true);
                if (!TaskSheetPage.enabled) break styleSelection;
            }
            if (OptionsDialog.styleValue.equals(LocaleStrings.getLocalized(labelTable[18]))) {
                OptionsDialog.styleRadio4.setSelected(true);
                if (TaskSheetPage.enabled) {
                    OptionsDialog.styleRadio1.setSelected(true);
                }
            } else {
                OptionsDialog.styleRadio1.setSelected(true);
            }
        }

        // The format radios follow the stored date-format option rather than dateFormatValue, so a
        // document-derived format from loadSettings is not reflected in them.
        String dateFormatIndex = LicenseManager.dateFormatOption().getValue();
        formatRadio1.setSelected(dateFormatIndex.equals(labelTable[25]));
        formatRadio2.setSelected(dateFormatIndex.equals(labelTable[26]));
        formatRadio3.setSelected(dateFormatIndex.equals(labelTable[27]));
        // A key of -1 means DateFormats has no current format, and the default entry for the
        // stored format is selected in its place.
        int lastFormat = DateFormats.currentFormatKey();
        if (lastFormat != -1) {
            OptionsDialog.dateFormatCombo.setSelectedIndex(lastFormat);
            if (TaskSheetPage.enabled) {
                OptionsDialog.dateFormatCombo.setSelectedItem(DateFormats.formatDefault(LicenseManager.dateFormatOption().getValue()));
            }
        } else {
            OptionsDialog.dateFormatCombo.setSelectedItem(DateFormats.formatDefault(LicenseManager.dateFormatOption().getValue()));
        }
        String value = LicenseManager.separatorOption().getValue();
        OptionsDialog.separatorCombo.setSelectedItem(value);
        OptionsDialog.enableStyleBox.setSelected(OptionsDialog.flagValueC);
        updateStyleEnabled();
        OptionsDialog.flagBox3.setSelected(OptionsDialog.flagValueD);

        OptionsDialog.userNameField.setText(OptionsDialog.userNameValue);
        OptionsDialog.userKeyField.setText(OptionsDialog.userKeyValue);
        OptionsDialog.pageSizeField.setText(Integer.toString(OptionsDialog.pageSizeValue));

        // A password still at its default is shown as empty, so the toggle starts unchecked and
        // the password field stays out of the layout.
        if (LicenseManager.passwordOption().isDefault()) passwordValue = "";

        OptionsDialog.passwordToggle.setSelected(!OptionsDialog.passwordValue.equals(""));
        OptionsDialog.passwordField.setText(OptionsDialog.passwordValue);
        updatePasswordFields();
    }
    /**
     * Builds the list, all four section panels and the button row, then stacks them vertically.
     * The list listener is added last so that the initial selection made during the build triggers
     * nothing.
     */
    private void buildUi() {
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS)); // the hidden layout constraints are blank
        setResizable(false); // do not allow resize
        // Size in pixels is derived through UiSetup.scaled, and the dialog cannot be resized, so
        // the layout has to fit this size.
        setSize((int) UiSetup.scaled(430.0F), (int) UiSetup.scaled(320.0F));
        Vector<String> sections = new Vector<String>();
        sections.add(LocaleStrings.getLocalized(labelTable[38]));
        sections.add(LocaleStrings.getLocalized(labelTable[35]));
        sections.add(LocaleStrings.getLocalized(labelTable[29]));
        sections.add(LocaleStrings.getLocalized(labelTable[33]));
        // The items are ordered general, view, format, security. The format and security labels
        // use the same table entries as the headings of those panels.
        sectionList = new JList<String>(sections);
        JScrollPane listScroller = new JScrollPane(sectionList);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(LocaleStrings.getLocalized(labelTable[32]));
        label.setLabelFor(sectionList);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(listScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // This has to come before selectSection(0), which needs generalPanel to exist.
        layoutSections();// build all section panels
        selectSection(0); // general section used by default
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        // Buttons are created in the order reset, cancel, OK but laid out as reset, OK, cancel
        // after horizontal glue that pushes them to the right.
        resetButton = this.createButton(resetCommand);
        cancelButton = this.createButton(cancelCommand);
        okButton = this.createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(listPane, labelTable[37]);
        contentPane.add(OptionsDialog.currentPanel, labelTable[36]);
        contentPane.add(buttonPanel, labelTable[34]);
        sectionList.addListSelectionListener(this);
        // Pressing Enter goes through the OK path, including its validation.
        getRootPane().setDefaultButton(okButton); // accept settings on return-press
        // Synchronises every control with the loaded values now that all of them exist.
        OptionsDialog.refreshControls();
    }
    /**
     * Example: if UiSetup.scaled(220) returns 220 and the locale is supported, the field width is
     * (int)(220 × 1.3) = 286, with a fixed height of 30.
     */
    private void layoutSections() {
        double widthScale = 1d; // default width scale
        if (UiSetup.isSupportedLocale()) widthScale = 1.3d;
        Dimension fieldSize = new Dimension((int) (UiSetup.scaled(220.0F) * widthScale), 30);
        int rigidHeight = 12;
        buildGeneralPanel(fieldSize, rigidHeight);
        buildViewPanel(fieldSize, rigidHeight);
        buildFormatPanel(fieldSize, rigidHeight);

        buildSecurityPanel(fieldSize, rigidHeight);
    }
    /**
     * Lays out the user name, key and page size as a label column next to a field column inside
     * rowPanel. The password field and its hint are created here but only placed later by
     * updatePasswordFields.
     */
    private void buildSecurityPanel(Dimension fieldSize, int rigidHeight) {
        securityPanel = createSectionPanel();
        int labelColWidth = (int) UiSetup.scaled(65.0F);
        int fieldColWidth = (int) UiSetup.scaled(160.0F);
        int fieldColHeight = (int) UiSetup.scaled(150.0F);
        int intRowHeight = (int) UiSetup.scaled(15.0F);
        labelColumn = new AlignedPanel(new Dimension(labelColWidth, fieldColHeight), 1);
        fieldColumn = new AlignedPanel(new Dimension(fieldColWidth, fieldColHeight), 1);
        rowPanel = new AlignedPanel(new Dimension((int) fieldSize.getWidth(), 200), 0);
        // Labels are spaced by intRowHeight gaps while the fields use the default gap, and the
        // 4-pixel scaled gap comes first.
        labelColumn.addComponent(UiSetup.verticalGap((int) UiSetup.scaled(4.0F)));
        labelColumn.addLabel(LocaleStrings.getLocalized(labelTable[44]));
        labelColumn.addComponent(UiSetup.verticalGap(intRowHeight));
        OptionsDialog.userNameField = new InputField(this, null);
        fieldColumn.addComponent(OptionsDialog.userNameField);
        fieldColumn.addComponent(UiSetup.defaultVerticalGap());
        labelColumn.addLabel(LocaleStrings.getLocalized(labelTable[43]));
        labelColumn.addComponent(UiSetup.verticalGap(intRowHeight));
        OptionsDialog.userKeyField = new InputField(this, null);
        fieldColumn.addComponent(OptionsDialog.userKeyField);
        fieldColumn.addComponent(UiSetup.defaultVerticalGap());
        labelColumn.addLabel(LocaleStrings.getLocalized(labelTable[42]));
        labelColumn.addComponent(UiSetup.verticalGap(intRowHeight));
        OptionsDialog.pageSizeField = new InputField(this, null);
        fieldColumn.addComponent(OptionsDialog.pageSizeField);
        fieldColumn.addComponent(UiSetup.defaultVerticalGap());
        OptionsDialog.passwordField = new PasswordField(this, null);
        OptionsDialog.passwordField.enableInputMethods(true);
        OptionsDialog.passwordToggle = new JCheckBox(LocaleStrings.getLocalized(labelTable[41]));
        ActionListener toggleListener = new PasswordToggleListener(this);
        OptionsDialog.passwordToggle.addActionListener(toggleListener);
        // The hint text ends with labelTable[9], the same suffix appended to both mode radios.
        passwordHintLabel = new JLabel(LocaleStrings.getLocalized(labelTable[45]) + labelTable[9]);
        rowPanel.addComponent(labelColumn);
        rowPanel.addComponent(fieldColumn);
        securityPanel.addComponents(new Component[]{
                createBoldLabel(LocaleStrings.getLocalized(labelTable[33])),
                Box.createVerticalStrut(rigidHeight),
                rowPanel,
                passwordToggle
        });
    }
    /**
     * With the toggle checked, the hint is appended to the label column and the password field to
     * the field column. With it unchecked they are removed; Container.remove does nothing for a
     * component that is not present.
     */
    private static void updatePasswordFields() {
        if (OptionsDialog.passwordToggle.isSelected()) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(OptionsDialog.passwordField);
            // Under the TaskSheetPage.enabled flag they are taken out again right after being
            // added.
            if (TaskSheetPage.enabled) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(OptionsDialog.passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        rowPanel.revalidate();
        rowPanel.repaint();
    }
    /**
     * Builds five rows: the full-mode radio with the pages field, the limited-mode radio with the
     * limit field and unit combo, a check box, the type combo, and the keep check box.
     */
    private void buildGeneralPanel(Dimension fieldSize, int rigidHeight) {
        generalPanel = createSectionPanel();
        AlignedPanel row1 = new AlignedPanel(fieldSize, 0);
        AlignedPanel row2 = new AlignedPanel(fieldSize, 0);
        AlignedPanel row3 = new AlignedPanel(fieldSize, 0);
        AlignedPanel row4 = new AlignedPanel(fieldSize, 0);
        AlignedPanel row5 = new AlignedPanel(fieldSize, 0);

        OptionsDialog.fullRadio = row1.addRadioButton(LocaleStrings.getLocalized(labelTable[3]),
                OptionsDialog.modeValue.equals(LocaleStrings.getLocalized(labelTable[3])));
        StringBuffer buff = new StringBuffer(OptionsDialog.fullRadio.getText());
        buff.append(labelTable[9]);
        OptionsDialog.fullRadio.setText(buff.toString());
        row1.addLabel(LocaleStrings.getLocalized(labelTable[13]));
        OptionsDialog.pagesField = row1.addAmountField(Integer.toString(OptionsDialog.pagesValue), 1, 100, 3);
        row1.addLabel(LocaleStrings.getLocalized(labelTable[7]));
        row1.setLayout(new BoxLayout(row1, BoxLayout.X_AXIS));

        // A limit below 1 is shown as 0. Example: -5 shows as 0, and saveSettings stores it as 1.
        if (OptionsDialog.limitValue < 1) OptionsDialog.limitValue = 0;
        if (OptionsDialog.limitValueAlt < 1) OptionsDialog.limitValueAlt = 0;
        // The limited radio starts selected when the mode is either unit marker.
        OptionsDialog.limitedRadio = row2.addRadioButton(LocaleStrings.getLocalized(labelTable[1]),
                OptionsDialog.modeValue.equals(labelTable[14])
                        || OptionsDialog.modeValue.equals(labelTable[15]));
        buff = new StringBuffer(OptionsDialog.limitedRadio.getText());
        buff.append(labelTable[9]);
        OptionsDialog.limitedRadio.setText(buff.toString());
        row2.addLabel(LocaleStrings.getLocalized(labelTable[5]));
        Vector<String> combo2Items = new Vector<String>();
        combo2Items.add(LocaleStrings.getLocalized(labelTable[11]));
        combo2Items.add(LocaleStrings.getLocalized(labelTable[16]));
        String selVal1a;
        String selVal2a;
        // This matches refreshControls: the second-unit marker shows limitValueAlt with the second
        // unit name, and any other mode shows limitValue with the first.
        if (OptionsDialog.modeValue.equals(labelTable[15])) {
            selVal1a = Integer.toString(OptionsDialog.limitValueAlt);
            selVal2a = LocaleStrings.getLocalized(labelTable[16]);
            if (TaskSheetPage.enabled) {
                selVal1a = Integer.toString(OptionsDialog.limitValue);
                selVal2a = LocaleStrings.getLocalized(labelTable[11]);
            }
        } else {
            selVal1a = Integer.toString(OptionsDialog.limitValue);
            selVal2a = LocaleStrings.getLocalized(labelTable[11]);
        }
        OptionsDialog.limitField = row2.addAmountField(selVal1a, 1, 100, 3);
        row2.addLabel(" "); // space
        OptionsDialog.unitCombo = row2.addComboBox(combo2Items, selVal2a);
        UnitChangeListener listener1 = new UnitChangeListener(this);
        OptionsDialog.unitCombo.addItemListener(listener1);

        // Both radios are set explicitly before they join the group; from then on the group keeps
        // exactly one of them selected.
        boolean fullRadioState = OptionsDialog.modeValue.equals(LocaleStrings.getLocalized(labelTable[3]));
        OptionsDialog.fullRadio.setSelected(fullRadioState);
        OptionsDialog.limitedRadio.setSelected(!fullRadioState);
        OptionsDialog.modeGroup = new ButtonGroup(); // only one selectable
        OptionsDialog.modeGroup.add(OptionsDialog.fullRadio);
        OptionsDialog.modeGroup.add(OptionsDialog.limitedRadio);

        OptionsDialog.flagBox = row3.addCheckBox(LocaleStrings.getLocalized(labelTable[8]),
                OptionsDialog.flagValueB);
        Vector<String> combo3Items = new Vector<String>();
        combo3Items.add(LocaleStrings.getLocalized(labelTable[6]));
        combo3Items.add(LocaleStrings.getLocalized(labelTable[12]));
        row4.addLabel(LocaleStrings.getLocalized(labelTable[10]));
        OptionsDialog.typeCombo = row4.addComboBox(combo3Items, OptionsDialog.typeValue);
        row4.addLabel(LocaleStrings.getLocalized(labelTable[4]));
        OptionsDialog.keepCheck = row5.addCheckBox(LocaleStrings.getLocalized(labelTable[0]),
                OptionsDialog.flagValueA);
        generalPanel.addComponents(new Component[]{
                createBoldLabel(LocaleStrings.getLocalized(labelTable[2])),
                Box.createVerticalStrut(rigidHeight),
                row1, row2, row3, row4, row5
        });
    }
    /**
     * Builds the style choice: an icon label whose text is the key of the current style, four
     * style radios with their own listeners, the enable-style box and one more flag box.
     */
    private void buildViewPanel(Dimension fieldSize, int rigidHeight) {
        viewPanel = createSectionPanel();
        AlignedPanel row1 = new AlignedPanel(fieldSize, 0); // icon & style selection
        String styleName0 = LocaleStrings.getLocalized(labelTable[20]);
        String styleName2 = LocaleStrings.getLocalized(labelTable[24]);
        String styleName3 = LocaleStrings.getLocalized(labelTable[19]);
        String styleName4 = LocaleStrings.getLocalized(labelTable[18]);
        String stylePath = "";
        // Maps the stored style to its key: labelTable[20] gives "", [24] gives styleKeyA, [19]
        // gives styleKeyB and [18] gives styleKeyC. An unknown style keeps "".
        stylePathSelection:
        {
            if (OptionsDialog.styleValue.equals(styleName0)) {
                stylePath = ""; // none
                if (!TaskSheetPage.enabled) break stylePathSelection;
            }
            if (OptionsDialog.styleValue.equals(styleName2)) {
                stylePath = OptionsDialog.styleKeyA;
                if (!TaskSheetPage.enabled) break stylePathSelection;
            }
            if (OptionsDialog.styleValue.equals(styleName3)) {
                stylePath = OptionsDialog.styleKeyB;
                if (!TaskSheetPage.enabled) break stylePathSelection;
            }
            if (OptionsDialog.styleValue.equals(styleName4)) stylePath = OptionsDialog.styleKeyC;
        }
        // The icon image is loaded from UiSetup's base directory joined with labelTable[17].
        OptionsDialog.iconLabel = row1.addIconLabel(stylePath,
                new ImageIcon(UiSetup.getBaseDir() + labelTable[17]));
        OptionsDialog.styleRadio1 = row1.addRadioButton(styleName0, OptionsDialog.styleValue.equals(styleName0));
        OptionsDialog.styleRadio2 = row1.addRadioButton(styleName2, OptionsDialog.styleValue.equals(styleName2));
        OptionsDialog.styleRadio3 = row1.addRadioButton(styleName3, OptionsDialog.styleValue.equals(styleName3));
        OptionsDialog.styleRadio4 = row1.addRadioButton(styleName4, OptionsDialog.styleValue.equals(styleName4));
        OptionsDialog.styleGroup = new ButtonGroup(); // only one selectable
        OptionsDialog.styleGroup.add(OptionsDialog.styleRadio1);
        OptionsDialog.styleGroup.add(OptionsDialog.styleRadio2);
        OptionsDialog.styleGroup.add(OptionsDialog.styleRadio3);
        OptionsDialog.styleGroup.add(OptionsDialog.styleRadio4);
        ActionListener listenerA = new NoStyleListener(this);
        OptionsDialog.styleRadio1.addActionListener(listenerA);
        ActionListener listenerB = new StyleAListener(this);
        OptionsDialog.styleRadio2.addActionListener(listenerB);
        ActionListener listenerC = new StyleBListener(this);
        OptionsDialog.styleRadio3.addActionListener(listenerC);
        ActionListener listenerD = new StyleCListener(this);
        OptionsDialog.styleRadio4.addActionListener(listenerD);

        AlignedPanel row2 = new AlignedPanel(fieldSize, 0);
        OptionsDialog.enableStyleBox = row2.addCheckBox(LocaleStrings.getLocalized(labelTable[23]),
                OptionsDialog.flagValueC);
        // The dialog itself handles this box, in actionPerformed.
        OptionsDialog.enableStyleBox.addActionListener(this);

        AlignedPanel row3 = new AlignedPanel(fieldSize, 0);
        OptionsDialog.flagBox3 = row3.addCheckBox(LocaleStrings.getLocalized(labelTable[22]),
                OptionsDialog.flagValueD);

        viewPanel.addComponents(new Component[]{
                createBoldLabel(LocaleStrings.getLocalized(labelTable[21])),
                Box.createVerticalStrut(rigidHeight),
                OptionsDialog.iconLabel, OptionsDialog.styleRadio1, OptionsDialog.styleRadio2, OptionsDialog.styleRadio3, OptionsDialog.styleRadio4, row2, row3
        });
    }
    /**
     * Builds the date section: three format radios that share one listener, a separator combo, a
     * date-pattern combo and the document-date box. The separator row is added before the date
     * row.
     */
    private void buildFormatPanel(Dimension fieldSize, int rigidHeight) {
        formatPanel = createSectionPanel();
        formatPanel.add(createBoldLabel(LocaleStrings.getLocalized(labelTable[29])));
        formatPanel.add(Box.createVerticalStrut(rigidHeight));
        formatPanel.addLabel(LocaleStrings.getLocalized(labelTable[31]));
        OptionsDialog.formatRadio1 = formatPanel.addRadioButton(dateFormatKey1, false);
        OptionsDialog.formatRadio2 = formatPanel.addRadioButton(dateFormatKey2, false);
        OptionsDialog.formatRadio3 = formatPanel.addRadioButton(dateFormatKey3, false);
        DateFormatChangeListener listener2 = new DateFormatChangeListener(this);
        OptionsDialog.formatRadio1.addActionListener(listener2);
        OptionsDialog.formatRadio2.addActionListener(listener2);
        OptionsDialog.formatRadio3.addActionListener(listener2);
        OptionsDialog.formatGroup = new ButtonGroup(); // only one selectable
        OptionsDialog.formatGroup.add(OptionsDialog.formatRadio1);
        OptionsDialog.formatGroup.add(OptionsDialog.formatRadio2);
        OptionsDialog.formatGroup.add(OptionsDialog.formatRadio3);
        String value1 = LicenseManager.dateOption().getValue();
        String value2 = LicenseManager.separatorOption().getValue();
        // Each entry is the current date rendered in one available pattern for the stored format.
        // saveSettings uses the selected index, not the text.
        Vector<String> items2 = DateFormats.formatAll(Calendar.getInstance().getTime(), LicenseManager.dateFormatOption().getValue());
        AlignedPanel row1 = new AlignedPanel(fieldSize, 0);
        OptionsDialog.dateFormatCombo = row1.addComboBox(items2, value1);
        AlignedPanel row2 = new AlignedPanel(fieldSize, 0);
        row2.addLabel(labelTable[28]);
        OptionsDialog.separatorCombo = row2.addComboBox(LocaleStrings.placeholders, value2);
        // The listener is given the separator that was stored when the panel was built.
        SeparatorChangeListener listener1 = new SeparatorChangeListener(this, value2);
        OptionsDialog.separatorCombo.addItemListener(listener1);
        formatPanel.add(row2);
        formatPanel.add(row1);
        formatPanel.add(Box.createVerticalStrut(rigidHeight));
        AlignedPanel row3 = new AlignedPanel(fieldSize, 0);
        OptionsDialog.flagBox2 = row3.addCheckBox(labelTable[30],
                OptionsDialog.flagValueE);
        formatPanel.add(OptionsDialog.flagBox2);
    }
    /**
     * Every section panel shares the 240×200 size and a border with 25 pixels at the top.
     */
    private AlignedPanel createSectionPanel() {
        AlignedPanel sectionPanel = new AlignedPanel(new Dimension(240, 200), 1);
        sectionPanel.setBorder(BorderFactory.createEmptyBorder
                (25, 10, 10, 10));
        return sectionPanel;
    }
    /**
     * The name becomes both the label and the action command, and the dialog is registered as the
     * action listener.
     */
    private JButton createButton(String name) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }
    /**
     * Keeps the label's own font family and size and changes only the weight to bold.
     */
    private JLabel createBoldLabel(String name) {
        JLabel boldLabel = new JLabel(name);
        boldLabel.setFont(new Font(
                boldLabel.getFont().getName(), Font.BOLD, boldLabel.getFont().getSize()));
        return boldLabel;
    }
    /**
     * These three keys are the labels of the format radios and the commands that saveSettings
     * matches. Static fields initialise in source order, so no static initialiser above this line
     * may read them or labelTable; it would see null.
     */
    private static final String dateFormatKey1 = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String dateFormatKey2 = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    private static final String dateFormatKey3 = LocaleStrings.getLocalized(unmaskString(unmaskChars("")));
    /**
     * Holds 50 entries, indexed 0 to 49; the highest index read is 49, in the reset question.
     */
    private static final String[] labelTable;
    static {
        // decode the masked string table
        String[] table = new String[50];
        // Every slot is filled by the same two decoding steps that are used for the single
        // constants.
        for (int index = 0; index < table.length; index++) {
            table[index] = unmaskString(unmaskChars(""));
        }
        labelTable = table;
    }
    /**
     * Refills the date-pattern combo for the selected format radio and keeps the previous
     * selection where it can. It does nothing while the combo is null, as during the first
     * loadSettings.
     */
    private static void updateDateList() {
        if (null != dateFormatCombo) {
            String formatText;
            // Radio 1 selects labelTable[25], radio 2 selects [26], and anything else selects
            // [27]; this is the same mapping saveSettings uses.
            if (formatRadio1.isSelected()) {
                formatText = labelTable[25];
                if (TaskSheetPage.enabled) formatText = labelTable[27];
            } else if (formatRadio2.isSelected()) {
                formatText = labelTable[26];
                if (TaskSheetPage.enabled) formatText = labelTable[27];
            } else formatText = labelTable[27];

            int defaultIdx = -1;
            // remember the selection to restore it after refilling
            int value1 = dateFormatCombo.getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected, which leaves defaultIdx at -1.
            if (value1 != -1) defaultIdx = value1;
            dateFormatCombo.removeAllItems();
            Vector<String> groupItem = DateFormats.formatAll(Calendar.getInstance().getTime(), formatText);
            Iterator<String> items = groupItem.iterator();
            while (items.hasNext()) {
                dateFormatCombo.addItem(items.next()); // add item to combobox
                // Under the TaskSheetPage.enabled flag, only the first entry is added before the
                // default is selected and the method returns.
                if (TaskSheetPage.enabled) {
                    dateFormatCombo.setSelectedItem(DateFormats.formatDefault(formatText));
                    return;
                }
            }
            // The old index is reused as it stands, so the new list must be at least as long.
            // JComboBox.setSelectedIndex throws IllegalArgumentException for an index past the
            // end.
            if (defaultIdx != -1) {
                // index of previous item
                dateFormatCombo.setSelectedIndex(defaultIdx);
                if (!TaskSheetPage.enabled) return;
            }
            dateFormatCombo.setSelectedItem(DateFormats.formatDefault(formatText));
        }
    }
    /**
     * This and the accessors below are package-level hooks that give the listener classes in this
     * package access to the dialog's static state.
     */
    static void refreshPasswordState() {
        updatePasswordFields();// update password field state
    }
    /**
     * Returns the second-unit limit as last loaded or saved, not the text currently in the field.
     */
    static int getStoredLimit() {
        return OptionsDialog.limitValueAlt;
    }
    static AmountField getLimitField() {
        return OptionsDialog.limitField;
    }
    /**
     * Returns the first-unit limit as last loaded or saved.
     */
    static int getPageLimit() {
        return OptionsDialog.limitValue;
    }
    static JLabel getIconLabel() {
        return OptionsDialog.iconLabel;
    }
    static String getStyleKeyA() {
        return OptionsDialog.styleKeyA;
    }
    static String getStyleKeyB() {
        return OptionsDialog.styleKeyB;
    }
    static String getStyleKeyC() {
        return OptionsDialog.styleKeyC;
    }
    static void refreshDateList() {
        updateDateList();
    }
    static JComboBox getSeparatorCombo() {
        return OptionsDialog.separatorCombo;
    }
    static Dimension getFieldSize() {
        return OptionsDialog.defaultFieldSize;
    }
    // first decoding step: a one-character text gets an extra mask; an empty one is returned as it is
    private static char[] unmaskChars(String text) {
        // Only a one-character text changes: its character is XORed with 0x77. For example, 0x61
        // becomes 0x16. Texts of two or more characters are returned on the first pass through the
        // loop.
        char[] chars = text.toCharArray();
        if (chars.length == 0) return chars; // the hidden strings are blank: an empty text stays empty
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x77;
        return chars;
    }
    // second decoding step: each character is masked with a repeating five-value key
    private static String unmaskString(char[] chars) {
        // Changes the given array in place and returns an interned string, so equal results share
        // one String instance.
        if (chars.length == 0) return ""; // the hidden strings are blank: an empty text stays empty
        int index = 0;
        do {
            int key;
            // The key cycles with the index modulo 5 through 2, 30, 124, 89 and 119. For example,
            // index 7 gives 7 % 5 = 2 and so uses 124, and index 10 starts the cycle again with 2.
            switch (index % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
