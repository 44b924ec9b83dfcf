/*
 * Single query reporting whether something is currently checked.
 */
package com.ralrino.ui;

public interface SelectionCheck {
	
	public boolean isChecked();
	
}
