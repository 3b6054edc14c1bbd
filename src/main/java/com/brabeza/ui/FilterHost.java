package com.brabeza.ui;

// The page that owns a filter bar and applies its filters (all of them again when refresh is true).
public interface FilterHost {
	void update(boolean refresh, FilterToolBar toolBar);
}
