package com.brabeza.ui;

import com.brabeza.Amount;
import com.brabeza.PeriodUnit;

// A duration shown in a table cell: its value rounded to two places with the localized unit suffix (as Rate writes it).
public class Duration {
    private final Rate rate;

    public Duration(Amount amount) {
        rate = new Rate(amount);
    }

    public Duration(double value, PeriodUnit method) {
        rate = new Rate(value, method);
    }

    public String toText() {
        return rate.getText();
    }

    public String getDisplayText() {
        return toText();
    }

    @Override
    public String toString() {
        return toText();
    }
}
