/*
 * Makes the search button clickable again; RefreshClickListener posts it 1000 ms after it disables
 * the button.
 */
package com.jalmetix.download;

final class EnableClickRunnable implements Runnable {
	final RefreshClickListener outer;

	EnableClickRunnable(RefreshClickListener refreshClickListener) {
		this.outer = refreshClickListener;
	}

	@Override
	public void run() {
		outer.controller.searchButton.setClickable(true);
	}
}
