/*
 * Receives the result of a subject click report and does nothing with it.
 */
package com.ralrino.ui;

class SubjectClickCallback implements ResultCallback {
	final GameItemClickListener owner;
	
	SubjectClickCallback(GameItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(ReportResult result,Object t) {
	}
}
