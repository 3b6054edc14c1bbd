/*
 * Accepts a blank field, or text that is parsed completely by the current document's NumberFormat,
 * or by the default locale's format when there is no document or no format.
 */
package com.brabeza.ui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

// Accepts an empty field or a number in the document's number format.
public class DecimalInputVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {
		String text = ((JTextComponent) input).getText().trim();
		// Whitespace is trimmed first, so a field holding only spaces also passes.
		if(text.length() == 0) {
			return true;
		}
		NumberFormat nf = null;
		if(null != AppContext.getCurrentDocument()) {
			nf = AppContext.getCurrentDocument().getNumberFormat();
		}
		if(null == nf) {
			nf = NumberFormat.getInstance();
		}
		ParsePosition pos = new ParsePosition(0);
		nf.parse(text, pos);
		// parse stops at the first character it cannot use, so the field is valid only when the
		// position reached the end. For example, "12x" stops at index 2 of 3 and is rejected.
		return pos.getIndex() == text.length();
	}
}
