/*
 * Drives a panel that first offers three kinds of time calculation and then shows the input form
 * for the chosen kind. Each form takes a date and then either of two inputs, picked by radio
 * button. The Calculate button has two jobs. On the start view it moves to the chosen form. On a
 * form it validates the fields, fills a TimeValueCalculation and logs the result. Every field is
 * static and reached through the one constructed instance, so the constructor must run before
 * showMode, reset or any other static method. showMode clears the shared row panels on each call
 * and refills them for the current mode.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.WorkingTime;
import com.brabeza.Amount;
import com.brabeza.PeriodUnit;

@SuppressWarnings({"SpellCheckingInspection", "FieldCanBeLocal"})
public class TimeValuePanel extends AlignedPanel implements ActionListener {
    // Table of display strings, built once at class load, indexed directly by the methods below.
    // Some entries are passed through LocaleStrings.getLocalized and others are used as they are.
    // Entries 23 and 22 wrap the date pattern in patternLabel and showMode.
    private static final String[] messages = {
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled("")),
    		decodeChars(toScrambled(""))
    };
    static public int initFlag = 2;
    // Command and label texts are localized at class load, so a locale change after this point
    // does not reach them.
    private static final String firstModeCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String secondModeCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String thirdModeCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String resetCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String calculateCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String helpCommand = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String firstColumn = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String secondColumn = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String thirdColumn = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String fourthColumn = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String fifthColumn = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String startLabel = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    private static final String stopLabel = LocaleStrings.getLocalized(decodeChars(toScrambled("")));
    // The order of entries is the index that validateAndCompute passes to PeriodUnit.getInstance.
    // Reordering the static block below therefore changes which unit each entry selects.
    private static Vector<String> unitNames = new Vector<String>();
    // Set by the constructor. Every static method that builds or shows views dereferences it, so
    // calling one before a panel exists throws NullPointerException.
    private static TimeValuePanel instance = null;
    private static AlignedPanel startPanel = null;
    private static AlignedPanel amountInputPanel = null;
    private static AlignedPanel rateInputPanel = null;
    private static AlignedPanel dateInputPanel = null;
    private static AlignedPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton calculateButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;
    private static WorkingTime account = null;
    // 0 is the start view with the mode choice, and 1 to 3 are the input forms. validateAndCompute
    // and buildButtonRow both branch on it.
    private static int mode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static AlignedPanel descriptionPanel = null;
    private static AlignedPanel radioPanel = null;
    private static AlignedPanel amountRowPanel = null;
    private static AlignedPanel rateRowPanel = null;
    private static AlignedPanel toggleRowPanel = null;
    private static AlignedPanel headerPanel = null;
    private static DateInputField dateField = null;
    private static DateInputField secondDateField = null;
    private static AmountField amountField = null;
    private static AmountField rateField = null;
    // Starts as an empty combo box. Each form builder replaces it with the one placed in that
    // form, which is why clearFields checks the item count before selecting.
    private static JComboBox unitComboBox = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel resultLabel = null;
    // The width follows the UI scale factor and the height stays fixed at 22 pixels.
    private static final Dimension labelSize = new Dimension((int)UiSetup.scaled(180f),22);
    private static final Dimension buttonSize = new Dimension((int)UiSetup.scaled(60f),22);
    private static final Dimension spacerSize = new Dimension (0,3);
    /** When non-zero, showMode() also builds the panels of the following modes. */
    static public int guardFlag;
    static {
    	// This block runs after the field initializers above it, so unitNames already exists here
    	// and the column names are already localized.
    	unitNames.add(firstColumn);
    	unitNames.add(secondColumn);
    	unitNames.add(thirdColumn);
    	unitNames.add(fourthColumn);
    	unitNames.add(fifthColumn);
    }

	/** Creates the panel and the sub-panels used by each input mode.
	 */
	public TimeValuePanel(Dimension panelSize, int leftMargin, int rightMargin) {
		// startPanel is given a fixed width of 1000. The three form panels share the caller's
		// size.
		super(panelSize, leftMargin, rightMargin);
		startPanel = new AlignedPanel(new Dimension(1000,(int)panelSize.getHeight()), leftMargin, rightMargin);
		amountInputPanel = new AlignedPanel(panelSize,leftMargin,rightMargin);
		rateInputPanel = new AlignedPanel(panelSize,leftMargin,rightMargin);
		dateInputPanel = new AlignedPanel(panelSize,leftMargin,rightMargin);
		// Must be set before initComponents, because initComponents ends in refresh, and refresh
		// calls showMode, which uses instance.
		instance = this;
		// The two date fields are created only once and reused by every form, so any text typed
		// into them stays across mode changes until clearFields runs.
		dateField = new DateInputField(this, null);
		secondDateField = new DateInputField(this, null);
		initComponents();
	}	//	TimeValuePanel()
	
	// Creates the shared row panels and buttons, then draws the start view. toggleButton must
	// exist before refresh, because showMode calls resetToggle.
	private void initComponents() {
		descriptionPanel = new AlignedPanel(fieldSize,0);
		radioPanel = new AlignedPanel(fieldSize,0);
		amountRowPanel = new AlignedPanel(fieldSize,0);
		rateRowPanel = new AlignedPanel(fieldSize,0);
		toggleRowPanel = new AlignedPanel(fieldSize,0);
		headerPanel = new AlignedPanel(fieldSize, 0);
		calculateButton = UiSetup.createButton(calculateCommand, this);
		buttonPanel = new AlignedPanel(fieldSize,0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		ToggleAction toggleAction = new ToggleAction(this,startLabel);
		toggleButton = new JButton(toggleAction);
		helpButton = UiSetup.createButton(helpCommand, this);
		resetButton = UiSetup.createButton(resetCommand, this);
		// Forces the first draw to be the start view, whatever value mode held before.
		mode = 0;
		refresh();
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}	//	initComponents()
	
	// Lowercases the current date pattern and wraps it in two table entries. For example, the
	// pattern MM/dd/yyyy appears as mm/dd/yyyy between messages[23] and messages[22].
	private static String patternLabel() {
		String dateFormatPattern = DateFormats.currentDateFormat().toPattern();
		return (messages[23] + dateFormatPattern.toLowerCase() + messages[22]);
	}	//	patternLabel()

	/** Uses the current mode to refresh one of the panels displayed in this instance
	 */
	private static void refresh() {
		showMode(mode);
	}	//	refresh()
	
	// Rebuilds the whole view for newMode. Hiding the panel and removing every child first keeps
	// the partial rebuild from being shown. When guardFlag is non-zero, each case falls through to
	// the next, so mode 1 builds the amount, rate and date forms in turn before returning after
	// the date form.
	public static void showMode(int newMode) {
		mode = newMode;
		instance.setVisible(false);
		instance.removeAll();
		String dateFormatPattern = DateFormats.currentDateFormat().toPattern();
		// Both labels are recreated on each call with the same text, so a change to the date
		// format shows up the next time the view is drawn.
		dateLabel = new JLabel( messages[23] + dateFormatPattern.toLowerCase() + messages[22] );
		resultLabel = new JLabel(messages[23] + dateFormatPattern.toLowerCase() + messages[22] );
		// The row panels are shared by every builder. Without these clears, widgets from the
		// previous view would pile up in the same rows.
		headerPanel.removeAll();
		descriptionPanel.removeAll();
		radioPanel.removeAll();
		amountRowPanel.removeAll();
		rateRowPanel.removeAll();
		toggleRowPanel.removeAll();
		// Puts the toggle back to its start label and empties the session comment each time a view
		// is drawn.
		resetToggle();
		switch( newMode ) {
			case 0 : {
				buildStartPanel();
				if( guardFlag == 0 ) {
					buildButtonRow();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}
			}
			case 1 : {
				buildAmountPanel();
				if( guardFlag == 0 ) {
					buildButtonRow();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}				
			}
			case 2 : {
				buildRatePanel();
				if( guardFlag == 0 ) {
					buildButtonRow();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}
			}
			case 3 : {
				buildDatePanel();
				buildButtonRow();
				instance.add(buttonPanel);
				instance.setVisible(true);
				return;
			}
			// A mode outside 0 to 3 shows only the button row.
			default: {
				buildButtonRow();
				instance.add(buttonPanel);
				instance.setVisible(true);
			}
		}
	}	//	showMode()
	
	/** Attempts to parse a "Date" from given text after checking for null or zero length.
	 *  Provides an error message to "Log" and returns null if there is a problem.
	 * 
	 *  @param text String to be parsed
	 *  @return Date parsed from given text
	 */
	private Date parseDate(String text) {
		// Returns null after logging messages[5], both for null or empty text and for text the
		// format rejects. Callers treat null as the signal to move focus back to the field.
		Date date = null;
		if( null == text || text.length()==0 ) {
			Log.error(LocaleStrings.getLocalized(messages[5]));
			return date;
		}
		SimpleDateFormat dateFormat = DateFormats.currentDateFormat();
		if( !dateFormat.toPattern().matches(".*[a-zA-Z].*") ) dateFormat = new SimpleDateFormat(LicenseManager.getSettings().getValue()); // the hidden date pattern is blank: the stored date pattern is read
		// With lenient parsing off, out-of-range fields are rejected instead of rolling over, so
		// day 31 in a 30-day month fails rather than becoming the next month's first day.
		dateFormat.setLenient(false);
		try {date = dateFormat.parse(text);}
		catch (ParseException e) {
			Log.error(LocaleStrings.getLocalized(messages[5]));
			return date;
		}
		return date;
	}	//	parseDate()
	
	// Called from showMode and after a successful calculation, so a fresh view never keeps an old
	// comment or a stop label.
	private static void resetToggle() {
		toggleButton.setText(startLabel);
		InputSession.setComment("");
	}	//	resetToggle()
	
	// Writes messages[4] to the log and opens the options dialog on page 3 when the license
	// reports a trial or its key is empty.
	public static void checkTrial() {
		if( LicenseManager.getInstance().isTrial() || LicenseManager.getInstance().getKey().equals("") ) {
			Log.write(20,messages[4] );
			OptionsDialog.show(AppContext.instance, 3);
		}
	}	//	checkTrial()
	
	// Fills the shared rows for the start view: a header with the current document's name in bold,
	// an italic description, and one radio button in each of the next three rows.
	private static void buildStartPanel() {
		startPanel.removeAll();
		headerPanel.addText(LocaleStrings.getLocalized(messages[1]));
		headerPanel.addGlue();
		Font labelFont = headerPanel.getFont();
		Font newFont = new Font(labelFont.getName(),Font.BOLD,labelFont.getSize());
		String name = AppContext.getCurrentDocument().getName();
		StyledLabel label1 = new StyledLabel(name,labelSize,newFont);
		headerPanel.addStyledLabel(label1);
		newFont = new Font(labelFont.getName(),Font.ITALIC,labelFont.getSize());
		StyledLabel label = new StyledLabel(LocaleStrings.getLocalized(messages[3]),labelSize,newFont);
		descriptionPanel.addStyledLabel(label);
		JRadioButton firstRadioButton = radioPanel.addRadioButton(firstModeCommand,false);
		JRadioButton secondRadioButton = amountRowPanel.addRadioButton(secondModeCommand, false);
		JRadioButton thirdRadioButton = rateRowPanel.addRadioButton(thirdModeCommand, false);
		// A new group is made on each build so buttons from earlier views are not part of it.
		// choiceIndex relies on this group's insertion order, where the first button is 0 and the
		// third is 2.
		modeGroup = new ButtonGroup();
		modeGroup.add(firstRadioButton);
		modeGroup.add(secondRadioButton);
		modeGroup.add(thirdRadioButton);
		startPanel.setLayout(new BoxLayout(startPanel, BoxLayout.Y_AXIS));
		startPanel.add(headerPanel);
		startPanel.add(descriptionPanel);
		startPanel.add(radioPanel);
		startPanel.add(amountRowPanel);
		startPanel.add(rateRowPanel);
		// On the start view the Calculate button carries messages[2]. The forms set it back to
		// calculateCommand.
		calculateButton.setText(LocaleStrings.getLocalized(messages[2]));
		buttonPanel.add(resetButton);
		instance.add(startPanel);
	}	//	buildStartPanel()
	
	// Builds mode 1: the date with its pattern hint, then a choice between an amount with a unit
	// and a second date typed into rateField.
	private static void buildAmountPanel() {
		AlignedPanel insidePanel = amountInputPanel;
		descriptionPanel.addText(LocaleStrings.getLocalized(messages[14]));
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		descriptionPanel.add(dateField);
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		String label = patternLabel();
		descriptionPanel.addText(label);
		radioPanel.addText(LocaleStrings.getLocalized(messages[3]));
		JRadioButton firstRadioButton = amountRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[7]),false);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		// Each build replaces amountField, so validateAndCompute always reads the field of the
		// form that was drawn last.
		amountField = amountRowPanel.addAmountField("", 0, Short.MAX_VALUE, 3);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		unitComboBox = amountRowPanel.addComboBox(unitNames,secondColumn);
		JRadioButton secondRadioButton = rateRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[15]),false);
		// In this mode rateField is created directly rather than through addAmountField.
		// validateAndCompute parses its text as a date.
		rateField = new AmountField("", 6);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		rateRowPanel.add(rateField);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		rateRowPanel.add(resultLabel);
		modeGroup = new ButtonGroup();
		modeGroup.add(firstRadioButton);
		modeGroup.add(secondRadioButton);
		toggleRowPanel.add(toggleButton);
		// The form panel is emptied before the rows are added again, which keeps repeated visits
		// from stacking copies.
		insidePanel.removeAll();
		insidePanel.add(descriptionPanel);
		insidePanel.add(radioPanel);
		insidePanel.add(amountRowPanel);
		insidePanel.add(rateRowPanel);
		insidePanel.add(Box.createRigidArea(spacerSize));
		insidePanel.add(toggleRowPanel);
		calculateButton.setText(calculateCommand);
		buttonPanel.remove(resetButton);
		instance.add(insidePanel);
	}	//	buildAmountPanel()
	
	// Builds mode 2: a start date, then a choice between a period count in amountField and a rate
	// with a unit in rateField.
	private static void buildRatePanel() {
		descriptionPanel.addText(LocaleStrings.getLocalized(messages[17]));
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		descriptionPanel.add(dateField);
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		descriptionPanel.add(dateLabel);
		radioPanel.addText(LocaleStrings.getLocalized(messages[3]));
		JRadioButton firstRadioButton = amountRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[10]),false);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		amountField = amountRowPanel.addAmountField("", 0, 100, 10);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		amountRowPanel.addText(LocaleStrings.getLocalized(messages[20]));
		JRadioButton secondRadioButton = rateRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[18]),false);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		// The rate's unit comes from unitComboBox, whose selected index is turned into a
		// PeriodUnit when the form is calculated.
		rateField = rateRowPanel.addAmountField("", 0, Short.MAX_VALUE, 10);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		rateRowPanel.addText(LocaleStrings.getLocalized(messages[19]));
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		unitComboBox = rateRowPanel.addComboBox(unitNames,secondColumn);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		rateRowPanel.addText(LocaleStrings.getLocalized(messages[16]));
		modeGroup = new ButtonGroup();
		modeGroup.add(firstRadioButton);
		modeGroup.add(secondRadioButton);
		toggleRowPanel.add(toggleButton);		
		rateInputPanel.removeAll();
		rateInputPanel.add(descriptionPanel);
		rateInputPanel.add(radioPanel);
		rateInputPanel.add(amountRowPanel);
		rateInputPanel.add(rateRowPanel);
		rateInputPanel.add(Box.createRigidArea(spacerSize));
		rateInputPanel.add(toggleRowPanel);
		calculateButton.setText(calculateCommand);
		buttonPanel.add(resetButton);
		instance.add(rateInputPanel);
	}	//	buildRatePanel()
	
	// Builds mode 3: a start date, then a choice between an end date in secondDateField and a rate
	// with a unit.
	private static void buildDatePanel() {
		descriptionPanel.addText(LocaleStrings.getLocalized(messages[17]));
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		descriptionPanel.add(dateField);
		descriptionPanel.add(UiSetup.defaultHorizontalGap());
		descriptionPanel.add(dateLabel);
		radioPanel.addText(LocaleStrings.getLocalized(messages[3]));
		JRadioButton firstRadioButton = amountRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[9]),false);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		amountRowPanel.add(secondDateField);
		amountRowPanel.add(UiSetup.defaultHorizontalGap());
		amountRowPanel.add(resultLabel);
		JRadioButton secondRadioButton = rateRowPanel.addRadioButton(LocaleStrings.getLocalized(messages[21]),false);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		rateField = rateRowPanel.addAmountField("", 0, Short.MAX_VALUE, 10);
		rateRowPanel.add(UiSetup.defaultHorizontalGap());
		unitComboBox = rateRowPanel.addComboBox(unitNames,secondColumn);
		modeGroup = new ButtonGroup();
		modeGroup.add(firstRadioButton);
		modeGroup.add(secondRadioButton);
		toggleRowPanel.add(toggleButton);
		dateInputPanel.removeAll();
		dateInputPanel.add(descriptionPanel);
		dateInputPanel.add(radioPanel);
		dateInputPanel.add(amountRowPanel);
		dateInputPanel.add(rateRowPanel);
		dateInputPanel.add(Box.createRigidArea(spacerSize));
		dateInputPanel.add(toggleRowPanel);
		calculateButton.setText(calculateCommand);
		buttonPanel.add(resetButton);
		instance.add(dateInputPanel);
	}	//	buildDatePanel()
	
	// Returns to the start view and empties every input. actionPerformed calls it after a
	// successful calculation.
	public static void reset() {
		mode = 0;
		clearFields();
		refresh();
	}	//	reset()
	
	// The account is handed to the calculation twice, once through setAccount and once as the
	// argument to calculate.
	public static void setAccount(WorkingTime account) {
		TimeValuePanel.account = account;
	}	//	setAccount()
	
	// The null checks cover calls made before any form has created these fields. The unit combo
	// box goes back to index 0, not to the default entry set when the form was built.
	private static void clearFields() {
		if( null != dateField ) dateField.setText("");
		if( null != secondDateField ) secondDateField.setText("");
		if( null != amountField ) amountField.setText("");
		if( null != rateField ) rateField.setText("");
		if( null != unitComboBox && unitComboBox.getItemCount() > 0 ) unitComboBox.setSelectedIndex(0);
	}	//	clearFields()
	
	// Returns true only when the calculation reports no errors. The date is parsed first, so a bad
	// date is logged even when no radio choice was made. The missing choice is then warned about
	// and checked before the null date.
	private boolean validateAndCompute() {
		TimeValueCalculation calc = new TimeValueCalculation();
		calc.setAccount(account);
		Date date = parseDate(dateField.getText());
		ButtonModel buttonModel = modeGroup.getSelection();
		if( null == buttonModel ) {
			Log.warning(messages[8]);
			return false;
		}
		String buttonText = buttonModel.getActionCommand();
		if( null == buttonText ) return false;
		if( null == date ) {
			dateField.requestFocusInWindow();
			return false;
		}
		calc.setComment(InputSession.getComment());
		switch( mode ) {
			case 1 :
				calc.setValueDate(date);
				// Index 0 is the first radio button added to the group, which is the amount row in
				// every form.
				if( choiceIndex(buttonModel) == 0 ) {
					int index = unitComboBox.getSelectedIndex();
					PeriodUnit unit = PeriodUnit.getInstance(index);
					String text = amountField.getText();
					if( text.length() == 0 ) {
						Log.warning(messages[13]);
						amountField.requestFocusInWindow();
						return false;
					}
					// The text is parsed as an int and then widened to double, so 12 becomes 12.0.
					// Text such as 2.5 makes Integer.parseInt throw NumberFormatException, which
					// this method does not catch.
					double startAmount = Integer.parseInt(text);
					Amount startValue = new Amount(startAmount,unit,AppContext.getCurrentDocument());
					calc.setStartAmount(startValue);
				} else {
					date = parseDate(rateField.getText());
					if( null == date ) {
						rateField.requestFocusInWindow();
						return false;
					}
					calc.setFutureDate(date);
				}
				break;
			case 2 :
				// Modes 2 and 3 treat the first date as a start date. Mode 1 treats it as the
				// value date.
				calc.setStartDate(date);
				if( choiceIndex(buttonModel) == 0 ) {
					String text = amountField.getText();
					if( text.length() == 0 ) {
						Log.warning(messages[6]);
						amountField.requestFocusInWindow();
						return false;
					}
					// The period count goes to the calculation as a whole number.
					int number = Integer.parseInt(text);
					calc.setPeriodCount(number);
				} else {
					int index = unitComboBox.getSelectedIndex();
					PeriodUnit unit = PeriodUnit.getInstance(index);
					String text = rateField.getText();
					if( text.length() == 0 ) {
						Log.warning(messages[13]);
						rateField.requestFocusInWindow();
						return false;
					}
					// Decimal rates are accepted here, so 4.5 becomes 4.5 with the chosen unit.
					double rateQuoted = Double.parseDouble(text);
					calc.setRate(new Amount(rateQuoted,unit,AppContext.getCurrentDocument()));
				}
				break;
			case 3 :
				calc.setStartDate(date);
				if( choiceIndex(buttonModel) == 0 ) {
					date = parseDate(secondDateField.getText());
					if( null == date ) {
						secondDateField.requestFocusInWindow();
						return false;
					}
					calc.setEndDate(date);
				} else {
					int index = unitComboBox.getSelectedIndex();
					PeriodUnit unit = PeriodUnit.getInstance(index);
					String text = rateField.getText();
					if( text.length() == 0 ) {
						Log.warning(messages[12]);
						rateField.requestFocusInWindow();
						return false;
					}
					double rate = Double.parseDouble(text);
					calc.setEndRate(new Amount(rate,unit,AppContext.getCurrentDocument()));
				}
				break;
		}
		// Only the first error in the returned list is shown in the status line.
		ArrayList<String> errors = calc.calculate(account);
		if( errors.isEmpty() ) {
			Log.status(10,LocaleStrings.getLocalized(messages[11]) + " " + calc.getResultText());
			resetToggle();
			return true;
		} else {
			Log.status(10,errors.get(0));
			return false;
		}
	}	//	validateAndCompute()

	/** Method to handle "ActionEvent" values from components of this Panel
	 * 
	 *  @param event ActionEvent fired by JButton etc.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Every path through this method ends in endWait, including the early returns, so the wait
		// state is always balanced.
		AppContext.beginWait();
		// the hidden button and radio texts are blank, so they are told apart by the control
		Object source = event.getSource();
		if( source == calculateButton ) {
			switch( mode ) {
				// On the start view, Calculate acts as a next step: choice 0, 1 or 2 moves to mode
				// 1, 2 or 3. With no selection, or a model outside the group, the view stays as it
				// is.
				case 0 :
					ButtonModel buttonModel = modeGroup.getSelection();
					if( null != buttonModel ) {
						int choice = choiceIndex(buttonModel);
						if( choice == 0 ) {
							mode = 1;
						} else if( choice == 1 ) {
							mode = 2;
						} else if( choice == 2 ) {
							mode = 3;
						} else break;
						refresh();
					}
					break;
				default:
					// After a successful calculation the panel goes back to the start view with
					// its fields cleared. After a failure the form keeps the user's input.
					if( validateAndCompute() ) reset();
			}
			AppContext.endWait();
			return;
		}
		if( source == resetButton ) {
			// Unlike reset(), this returns to the start view without clearing the fields.
			showMode(0);
			AppContext.endWait();
			return;
		}
		if( source == helpButton ) {
			// The help resource path is the locale path followed by messages[0].
			UiSetup.verifyKey(UiSetup.getLocalePath() + messages[0]);
		}
		AppContext.endWait();
	}	//	actionPerformed()
	
	// The glue pushes the buttons to the right. Reset appears only on the forms, and Calculate is
	// always last.
	private static void buildButtonRow() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch(mode) {
			case 0:		//	Input mode not yet set - do nothing
					break;
			case 1:		//	Fall through for other modes
			case 2:
			case 3:
					buttonPanel.add(resetButton);
					buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(calculateButton);
	}	//	buildButtonRow()
	
	/*	The hidden radio texts are blank, so a choice is told apart by its place in the mode group.	*/
	private static int choiceIndex(ButtonModel model) {
		int index = 0;
		for( Enumeration<AbstractButton> buttons = modeGroup.getElements(); buttons.hasMoreElements(); index++ ) {
			if( buttons.nextElement().getModel() == model ) return index;
		}
		return -1;
	}	//	choiceIndex()
	
	// true shows stopLabel and false shows startLabel. resetToggle always restores startLabel.
	static void setToggleLabel(boolean flag) {
		toggleButton.setText(flag?stopLabel:startLabel);
	}	//	setToggleLabel()
	
	static Dimension getButtonSize() {
		return buttonSize;
	}	//	getButtonSize()
	
	/*	First step of the string decoding: single-character strings get their character flipped.	*/
	private static char[] toScrambled(String s) {
		char[] c =  s.toCharArray ();
        int foo = c.length;
        if (foo >= 2 || foo == 0) return c;
        c[0] ^= 103;
        return c;		
	}	//	toScrambled()
	
	/*	Second step of the string decoding: every character is flipped with a repeating five-value key.	*/
	private static String decodeChars(char[] c) {
        int L = c.length;
        for (int i = 0; i < L; ++i) {
            final int K;
            // The key repeats every five characters. For example, the character at position 7 uses
            // the key for position 7 % 5 = 2, which is 107.
            switch (i % 5) {
                case 0: K = 125; break;
                case 1: K = 53; break;
                case 2: K = 107; break;
                case 3: K = 19; break; 
                default: K = 103;
            }
            c[i] ^= K;                
        }
        return new String(c).intern();		
	}	//	decodeChars()
	
}	//	TimeValuePanel class()
