/*
 * Receives the UserProfile and list position acted on, plus an optional value.
 */
package com.ralrino.ui;

public interface ItemActionListener {

	public void onItemAction(UserProfile item, int position, Object value);

}
