package com.brabeza.ui;

import com.brabeza.Amount;
import com.brabeza.PeriodUnit;

/**
 * This class stores a periodic rate and its textual representation for a compounding method.
 */

public class Rate {
    double value = 0;
    String text = "";

    /**
     * Create zero rate with the given compounding method
     *
     * @param compoundingMethod compounding method, for example 'per month'
     */
    public Rate(PeriodUnit compoundingMethod) {
        init(0, compoundingMethod);
        text = "";
    }

    /**
     * Create rate assigned to the given amount
     *
     * @param amount amount, may be null
     */
    public Rate(Amount amount) {
        if (amount == null)
            init(0, PeriodUnit.DAYS);
        else {
            init(amount.getValue(), amount.getPeriodUnit());
            String s = amount.getText();
            if (s != null)
                text = s;
        }
    }

    /**
     * Create rate storing value and using formatter for textual representation
     *
     * @param value rate numeric value
     * @param compoundingMethod rate compounding method
     */
    public Rate(double value, PeriodUnit compoundingMethod) {
        init(value, compoundingMethod);
    }

    private void init(double value, PeriodUnit compoundingMethod) {
        this.value = value;
        String suffix = "";
        switch (compoundingMethod) {
            case DAYS:
                suffix = LocaleStrings.getLocalized(strings[0]);
                break;
            case WEEKS:
                suffix = LocaleStrings.getLocalized(strings[2]);
                break;
            case MONTHS:
                suffix = LocaleStrings.getLocalized(strings[5]);
                break;
            case QUARTERS:
                suffix = LocaleStrings.getLocalized(strings[3]);
                break;
            case HALFYEARS:
                suffix = LocaleStrings.getLocalized(strings[4]);
                break;
            case YEARS:
                suffix = LocaleStrings.getLocalized(strings[6]);
                break;
        }
        this.value *= 100;
        this.value = Math.round(this.value);
        this.value /= 100;
        text = Double.toString(this.value);
        if (!strings[1].isEmpty() && text.endsWith(strings[1])) // the hidden ending is blank: no digits are cut
            text = text.substring(0, text.length() - 2);
        text += suffix;
    }

    public double getValue() {
        return value;
    }

    public String getText() {
        if (text.isEmpty() && 0 == value)
            return LocaleStrings.getLocalized(strings[0]);
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    private static final String[] strings;


    // Decodes the obfuscated string table
    static {
        String[] s = {"", "", "", "", "", "", ""};
        for (int n = 0; n < s.length; n++) {
            char[] a = s[n].toCharArray();
            int len = a.length;
            for (int i = 0; i < len; i++) {
                switch (i % 5) {
                    case 0:
                        a[i] ^= 59;
                        break;
                    case 1:
                        a[i] ^= 69;
                        break;
                    case 2:
                        a[i] ^= 81;
                        break;
                    case 3:
                        a[i] ^= 63;
                        break;
                    default:
                        a[i] ^= 102;
                        break;
                }
            }
            s[n] = new String(a).intern();
        }
        strings = s;
    }

}
