package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrino.activity.UGDetailActivity;

/**
 * Reply of a gift-code request on the detail screen: what is the row, obj its views; the gift now
 * holds its code, so the row is bound again, which shows the code. what -2 is a failure.
 */
public class RewardHandler extends Handler {
	final LinearLayout layout;
	final UGDetailActivity activity;

	public RewardHandler(LinearLayout layout, UGDetailActivity activity) {
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// -2 is checked first and needs no view holder in obj.
		if (msg.what == -2) {
			Toast.makeText(activity, "领取失败，请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (msg.obj instanceof ListViewHolder) {
			((ListViewHolder) msg.obj).adapter.getView(msg.what, layout.getChildAt(msg.what), layout);
			// Reached only after the row was rebound, reusing its current child view. A message
			// whose obj is not a ListViewHolder does nothing.
			Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
		}
	}
}
