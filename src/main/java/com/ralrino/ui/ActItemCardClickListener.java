/*
 * Handles a tap on an activity card. It opens UGWapActivity with the item's author as the page
 * title and its tag as the page data. It then sends an asynchronous report of type 2 keyed by the
 * item's title, and ActItemCardCallback discards the result.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGWapActivity;

//列表事件
class ActItemCardClickListener implements View.OnClickListener {
	final GameAdapter adapter;
	final SimpleInfo item;
	
	ActItemCardClickListener(GameAdapter adapterAct, SimpleInfo item) {
		this.adapter = adapterAct;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		intent.setClass(adapter.context, UGWapActivity.class);
		intent.putExtra(ResultCodes.getInstance().WAP_TITLE, item.getAuthor()); 
		intent.putExtra(ResultCodes.getInstance().WAP_DATA, item.getTag());
		adapter.context.startActivity(intent);

		ReportManager.getInstance().queryAsync(new ActItemCardCallback(this), adapter.context, 2, item.getTitle(), null);
	}
	
}
