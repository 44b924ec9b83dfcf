/*
 * Receives the report result of a join button click; onResult ignores it.
 */
package com.ralrino.ui;

//参与点击事件
class ActItemJoinCallback implements ResultCallback {
	final ActItemJoinClickListener owner;
	
	ActItemJoinCallback(ActItemJoinClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(ReportResult result,Object t) {
	}
}
