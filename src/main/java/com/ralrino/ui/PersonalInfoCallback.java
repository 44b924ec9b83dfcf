/*
 * Receives the result of the query sent when an entry is tapped; onResult does nothing with it.
 */
package com.ralrino.ui;

class PersonalInfoCallback implements ResultCallback {
	final PersonalInfoClickListener handler;

	PersonalInfoCallback(final PersonalInfoClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(ReportResult result, Object query) {
	}
}
