/*
 * Receives the result of a list query and does nothing with it; the owner reference is only
 * stored.
 */
package com.ralrino.ui;

class ListRequestCallback implements ResultCallback {

	final ListItemClickListener owner;

	ListRequestCallback(ListItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {

	}

}
