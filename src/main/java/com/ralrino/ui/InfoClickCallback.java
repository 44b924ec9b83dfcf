/*
 * Receives the result of an info row's click report and ignores it.
 */
package com.ralrino.ui;

//资讯条目点击上报回调
class InfoClickCallback implements ResultCallback {
	final InfoItemClickListener owner;
	
	InfoClickCallback(InfoItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(ReportResult result,Object t) {
	}
}
