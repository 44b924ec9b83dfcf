/*
 * Receives the result of an area click report and does nothing with it; the owner reference is
 * only stored.
 */
package com.ralrino.ui;

class AreaRequestCallback implements ResultCallback {

	final AreaItemClickListener owner;

	AreaRequestCallback(AreaItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {

	}

}
