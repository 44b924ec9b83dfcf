/*
 * Handles a tap on a row's action button exactly as a card tap is handled. It starts UGWapActivity
 * with the item's author as title and its tag as data. It then sends an asynchronous type 2 report
 * keyed by the item's title, whose result ActItemJoinCallback discards.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGWapActivity;

//参与点击事件
class ActItemJoinClickListener implements View.OnClickListener {
	final GameAdapter adapter;
	final SimpleInfo item;
	
	ActItemJoinClickListener(GameAdapter adapter, SimpleInfo item) { 
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, UGWapActivity.class);

		intent.putExtra(ResultCodes.getInstance().WAP_TITLE, item.getAuthor());
		intent.putExtra(ResultCodes.getInstance().WAP_DATA, item.getTag());
		adapter.context.startActivity(intent);

		ReportManager.getInstance().queryAsync(new ActItemJoinCallback(this), adapter.context, 2, item.getTitle(), null);
	}
}
