/*
 * Receives the result of a game-click report; onResult does nothing with it.
 */
package com.ralrino.ui;

class HotItemCallback implements ResultCallback {
	final HotItemClickListener handler;

	HotItemCallback(final HotItemClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(ReportResult result, Object message) {
	}
}
