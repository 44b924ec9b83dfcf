package com.ralrino.ui;

/**
 * This callback ignores every result.
 */
class ReportCallback2 implements ResultCallback {

	final ReportClickListener reportClick;

	ReportCallback2(ReportClickListener reportClick) {
		this.reportClick = reportClick;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {
	}

}
