/*
 * Receives the result of a gift click report and does nothing with it; the owner reference is only
 * stored.
 */
package com.ralrino.ui;

class GiftRequestCallback implements ResultCallback {

	final GiftItemClickListener owner;

	GiftRequestCallback(GiftItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {

	}

}
