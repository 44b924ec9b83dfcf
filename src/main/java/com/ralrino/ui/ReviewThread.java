/*
 * Submits a rating and review text off the UI thread and reports the outcome back through the
 * activity's handler. On a success code it copies app fields from the response into a new AppInfo,
 * puts that with the star count, the current time in milliseconds and the review text into a
 * result intent, sets RESULT_OK and finishes the activity. Every path, including an exception,
 * then posts message 0 with the text to show.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.ralrino.activity.UGUserReviewActivity;

public class ReviewThread extends Thread {
	final UGUserReviewActivity activity;

	public ReviewThread(UGUserReviewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A looper is prepared here; it is quit before loop() at the end so this thread ends after
		// the request.
		Looper.prepare();
		ApiRequestBuilder factory = DataSourceFactory.createDataSource(activity);
		String info = null;
		try {
			// The rating is sent as a string, so 4 becomes "4".
			ADDetailResult result = factory.getTripleInfo(activity, UGUserReviewActivity.getAdId(activity),
					String.valueOf(UGUserReviewActivity.getRating(activity)),
					UGUserReviewActivity.getReviewInput(activity).getText().toString());

			if (ResultCodes.getInstance().CODE_SUCCESS.equals(result.getCode())) {
				AppInfo review = new AppInfo();
				review.setVersionName(result.getApp().getVersionName());
				review.setUpdateTime(result.getApp().getUpdateTime());
				review.setUpdateNote(result.getApp().getUpdateNote());
				review.setDownloadCount(result.getApp().getDownloadCount());
				review.setAuthor(result.getApp().getAuthor());
				review.setTagLine(result.getApp().getTagLine());
				review.setKeywords(result.getApp().getKeywords());
				info = "评分成功!";
				Intent intent = new Intent();
				intent.putExtra("review", review);
				intent.putExtra("reviewstar", UGUserReviewActivity.getRating(activity));
				intent.putExtra("reviewtime", System.currentTimeMillis());
				intent.putExtra("reviewcontent", UGUserReviewActivity.getReviewInput(activity).getText().toString());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				// On a non-success code the server's message is what the toast shows.
				info = result.getMessage();
			}

			// Posted even after finish, so the toast still appears on success.
			Message msg = Message.obtain(activity.handler);
			msg.what = 0;
			msg.obj = info;
			msg.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain(activity.handler);
			msg.what = 0;
			msg.obj = "评分失败!";
			msg.sendToTarget();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
