package com.brabeza.ui;

// What DatePromptDialog2 asks for.
public enum InputKind {
	DATE, NUMBER
}
