package com.ralrino.ui;

/**
 * Result callback for click reports; the result is ignored.
 */
class ItemCallback2 implements ResultCallback {

	final ItemClickHandler handler;

	ItemCallback2(ItemClickHandler handler) {
		this.handler = handler;

	}

	@Override
	public void onResult(ReportResult result, Object data) {
		
	}
	
}
