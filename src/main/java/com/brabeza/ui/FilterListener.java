package com.brabeza.ui;

// Told the deepest outline level of the document so the level and resource combos can be refilled.
public interface FilterListener {
	void updateLevels(int maxLevel);
}
