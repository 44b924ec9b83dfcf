/*
 * Receives the outcome of the special item query and takes no action on it.
 */
package com.ralrino.ui;

class SpecialCallback implements ResultCallback {
	final WapMessageHandler handler;

	SpecialCallback(WapMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(ReportResult result, Object value) {
	}
}
