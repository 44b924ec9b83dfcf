/*
 * Receives the wap page click report outcome and takes no action on it.
 */
package com.ralrino.ui;

class ReportCallback implements ResultCallback {
	final WapMessageHandler handler;

	ReportCallback(WapMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(ReportResult result, Object value) {
	}
}
