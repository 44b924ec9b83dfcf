/*
 * Background thread that sends the feedback activity's problem type, content, contact type and
 * contact through checkPayment on a new data source. It posts 200 when the call returns true and
 * 201 otherwise, and the handler closes the screen for either code.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGFeedbackActivity;

public class FeedbackSubmitThread extends Thread {
	public FeedbackSubmitThread(UGFeedbackActivity extFeedbackBaseActivity, String content, String contact) {
		mFeedbackActivity = extFeedbackBaseActivity;
		mContent = content;
		mContact = contact;
	}
	
	@Override
	public void run()
	{
		// Stays false if checkPayment throws, so an exception is reported as failure code 201.
		boolean success = false;
		
		try
		{
			success = DataSourceFactory.createDataSource(mFeedbackActivity).checkPayment(mFeedbackActivity, UGFeedbackActivity.getProblemType(mFeedbackActivity), mContent, UGFeedbackActivity.getContactType(mFeedbackActivity), mContact);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (success) {
			UGFeedbackActivity.getHandler(mFeedbackActivity).sendEmptyMessage(200);
		}
		else
		{
			UGFeedbackActivity.getHandler(mFeedbackActivity).sendEmptyMessage(201);
		}
	}

	final UGFeedbackActivity mFeedbackActivity;
	final String mContent;
	final String mContact;
}
