package com.brabeza.ui;

// Blocks the filter combos' listeners while the window refills the ribbon combos.
public class FilterGuard {

	public static boolean isBlocked() {
		return null != AppContext.instance && AppContext.isUpdating();
	}
}
