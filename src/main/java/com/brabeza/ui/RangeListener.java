package com.brabeza.ui;

import java.util.Date;

// Told when the timeline's date range changes.
public interface RangeListener {
    void setRange(Date startDate, Date endDate);
}
