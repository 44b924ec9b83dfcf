/*
 * Receives the outcome of a row click report and takes no action on it.
 */
package com.ralrino.ui;

class ItemClickCallback implements ResultCallback {
	final ItemClickListener listener;

	ItemClickCallback(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(ReportResult result, Object value) {
	}
}
