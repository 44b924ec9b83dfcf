package com.ralrino.ui;

//资讯条目点击上报回调
class InfoClickCallback implements ResultCallback {
	final InfoClickListener2 owner;
	
	InfoClickCallback(InfoClickListener2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(ReportResult result,Object t) {
	}
}
