/*
 * Receives the report result of an activity card click; onResult ignores it.
 */
package com.ralrino.ui;

//列表事件
class ActItemCardCallback implements ResultCallback {
	final ActItemCardClickListener owner;
	
	ActItemCardCallback(ActItemCardClickListener owner) {
		this.owner = owner;
	}

	@Override 
	public void onResult(ReportResult result,Object t) {
	}
	
}
