/*
 * Handles review thread messages on the handler's thread: code 0 re-enables the send button and
 * shows the message text as a short toast.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrino.activity.UGUserReviewActivity;

public class ReviewHandler extends Handler {
	final UGUserReviewActivity activity;

	public ReviewHandler(UGUserReviewActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				UGUserReviewActivity.getSendButton(activity).setEnabled(true);
				String info = (String) msg.obj;
				Toast.makeText(this.activity, info, Toast.LENGTH_SHORT).show();
				break;
			// Other codes are ignored.
			default:
				break;
		}
	}
}
