/*
 * Applies feedback screen results on the thread whose looper built this handler. Code 100 carries
 * the notice text to show or hide. Codes 200 and 201 report submit success or failure; both toast,
 * dismiss the progress and close the activity.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGFeedbackActivity;

public class FeedbackHandler extends Handler {
	public FeedbackHandler(UGFeedbackActivity extFeedbackBaseActivity) {
		mFeedbackActivity = extFeedbackBaseActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// The base call comes first; the switch then handles only codes 100, 200 and 201 and
		// ignores any other code.
		super.handleMessage(msg);

		switch (msg.what) {
		case 100:
		{
			// msg.obj must be a String or null, or the cast throws.
			final String text = (String)msg.obj;
			UGFeedbackActivity.getTipView(mFeedbackActivity).setVisibility(View.GONE);
			// TextUtils.isEmpty is true for null or "", so a notice that failed to load hides the
			// service view and clears its text.
			if(TextUtils.isEmpty(text))
			{
				UGFeedbackActivity.getServiceView(mFeedbackActivity).setText("");
				UGFeedbackActivity.getServiceView(mFeedbackActivity).setVisibility(View.GONE);
			}
			else
			{
				UGFeedbackActivity.getServiceView(mFeedbackActivity).setText(text);
				UGFeedbackActivity.getServiceView(mFeedbackActivity).setVisibility(View.VISIBLE);
			}
		}
			break;
		case 200:
			Toast.makeText(mFeedbackActivity, "提交成功！", Toast.LENGTH_SHORT).show();
			UGFeedbackActivity.callDismissProgress(mFeedbackActivity);
			mFeedbackActivity.finish();
			break;
		// Failure also finishes the activity, so the user leaves the screen after the toast either
		// way.
		case 201:
			Toast.makeText(mFeedbackActivity, "提交失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			UGFeedbackActivity.callDismissProgress(mFeedbackActivity);
			mFeedbackActivity.finish();
			break;
		}

	}
	
	final UGFeedbackActivity mFeedbackActivity;
}
