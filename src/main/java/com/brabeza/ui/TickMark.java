package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

// One tick on the timeline axis: its date, the format of its label and its distance from the axis start.
public class TickMark {
    private final Date date;
    private final SimpleDateFormat format;
    private final float position;

    public TickMark(Date date, SimpleDateFormat format, float position) {
        this.date = date;
        this.format = format;
        this.position = position;
    }

    public Date getDate() {
        return date;
    }

    public SimpleDateFormat getFormat() {
        return format;
    }

    public float getPosition() {
        return position;
    }
}
