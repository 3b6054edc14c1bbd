package com.brabeza.ui;

// Keeps a filter state from being applied while the window refills the ribbon combos.
public class ReentryGuard {

	public static boolean isActive() {
		return FilterGuard.isBlocked();
	}
}
