package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;

/*点击图片关闭页面*/
public class DetailCloseListener implements AdapterView.OnItemClickListener {
	final DetailImageAdapter owner;
	
	public DetailCloseListener(DetailImageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		owner.activity.finish();
	}
}
