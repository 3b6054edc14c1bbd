/*
 * Setters collect the inputs, then calculate chooses one of two sums. fromDate plus an amount (or
 * periodCount days) gives a formatted date; the span from fromDate to toDate gives a Duration
 * text. The result stays in resultText for getResultText, and the returned list is empty on
 * success.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.WorkingTime;
import com.brabeza.Amount;
import com.brabeza.PeriodUnit;

// The time-value calculator's sum over the project calendar: a date plus an amount of working time (or a count of
// working days) gives a date; two dates give the working time between them. calculate returns the errors.
public class TimeValueCalculation {
    private WorkingTime account = null;
    private String comment = "";
    private Date fromDate = null;
    private Date toDate = null;
    private Amount amount = null;
    /**
     * Minus one means no day count; any value of zero or more replaces amount when calculate runs.
     */
    private int periodCount = -1;
    private String resultText = "";

    public void setAccount(WorkingTime account) {
        this.account = account;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setValueDate(Date date) {
        fromDate = date;
    }

    public void setStartDate(Date date) {
        fromDate = date;
    }

    public void setFutureDate(Date date) {
        toDate = date;
    }

    public void setEndDate(Date date) {
        toDate = date;
    }

    public void setStartAmount(Amount amount) {
        this.amount = amount;
    }

    public void setRate(Amount amount) {
        this.amount = amount;
    }

    public void setEndRate(Amount amount) {
        this.amount = amount;
    }

    public void setPeriodCount(int count) {
        periodCount = count;
    }

    public ArrayList<String> calculate(WorkingTime given) {
        ArrayList<String> errors = new ArrayList<String>();
        // The calendar is the argument if given, else the account set earlier, else a fresh one
        // for the current document.
        WorkingTime calendar = given != null ? given : account != null ? account : new WorkingTime(AppContext.getCurrentDocument());
        if (!calendar.hasCalendar() || fromDate == null) {
            errors.add("");
            return errors;
        }
        // The day count overwrites the amount field itself, so it also holds for later calls.
        if (periodCount >= 0) amount = new Amount(periodCount, PeriodUnit.DAYS, calendar.getDocument());
        if (amount != null) {
            resultText = DateFormats.formatCurrentDate(calendar.add(fromDate, amount));
        } else if (toDate != null && !toDate.before(fromDate)) {
            resultText = new Duration(calendar.between(fromDate, toDate, PeriodUnit.DAYS)).toText();
        } else {
            // A reversed pair, say toDate the 5th and fromDate the 10th, gives one entry: the
            // formatted 5th, " < ", then the 10th. Error returns leave resultText as it was.
            errors.add(toDate == null ? "" : DateFormats.formatCurrentDate(toDate) + " < " + DateFormats.formatCurrentDate(fromDate));
            return errors;
        }
        if (comment != null && comment.length() > 0) resultText += " " + comment;
        return errors;
    }

    public String getResultText() {
        return resultText;
    }
}
