/*
 * Receives the result of a gift-detail click report and ignores it; the owner reference is only
 * stored.
 */
package com.ralrino.ui;

class GiftDetailRequestCallback implements ResultCallback {

	final GiftDetailListener owner;

	GiftDetailRequestCallback(GiftDetailListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {

	}

}
