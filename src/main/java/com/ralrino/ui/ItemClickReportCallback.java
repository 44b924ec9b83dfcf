/*
 * Report callback for ItemClickHandler that keeps a handler reference and ignores the result.
 */
package com.ralrino.ui;

class ItemClickReportCallback implements ResultCallback {

	final ItemClickHandler handler;

	ItemClickReportCallback(ItemClickHandler handler) {
		this.handler = handler;

	}

	@Override
	public void onResult(ReportResult result, Object data) {
		
	}
	
}
