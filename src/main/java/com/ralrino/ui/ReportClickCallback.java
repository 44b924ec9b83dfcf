/*
 * Receives the result of a report click. onResult ignores both the result and the extra value.
 */
package com.ralrino.ui;

class ReportClickCallback implements ResultCallback {

	final ReportClickListener reportClick;

	ReportClickCallback(ReportClickListener reportClick) {
		this.reportClick = reportClick;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {
	}

}
