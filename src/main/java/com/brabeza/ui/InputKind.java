package com.brabeza.ui;

// What ValuePromptDialog asks for.
public enum InputKind {
	DATE, NUMBER
}
