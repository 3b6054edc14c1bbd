package com.brabeza.ui;

// The length of the period a date opens on the detail page.
public enum DateUnit {
    DAY
}
