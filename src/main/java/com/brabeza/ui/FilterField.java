package com.brabeza.ui;

// The filter bar's categories; the ordinals index its selections and combo indexes.
public enum FilterField {
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}
