/*
 * Background thread that fetches the notice text from a newly created data source. It always posts
 * message 100 with the text to the feedback activity's handler, even if the fetch throws.
 */
package com.ralrino.ui;

import android.os.Message;

import com.ralrino.activity.UGFeedbackActivity;

public class FeedbackLoadThread extends Thread {
	public FeedbackLoadThread(UGFeedbackActivity extFeedbackBaseActivity) {
		mFeedbackActivity = extFeedbackBaseActivity;
	}
	
	@Override
	public void run()
	{
		// Starts as "", so a thrown exception still sends an empty text, and the handler then
		// hides the service view.
		String text = "";
		
		try
		{
			text = DataSourceFactory.createDataSource(mFeedbackActivity).getNoticeText(mFeedbackActivity);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// obtainMessage binds the message to the same handler that sendMessage uses.
		Message msg = UGFeedbackActivity.getHandler(mFeedbackActivity).obtainMessage();
		msg.what = 100;
		msg.obj = text;
		UGFeedbackActivity.getHandler(mFeedbackActivity).sendMessage(msg);
	}
	
	final UGFeedbackActivity mFeedbackActivity;
}
