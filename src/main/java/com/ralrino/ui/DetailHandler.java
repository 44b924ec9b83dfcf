package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGDetailActivity;

/**
 * Replies for the detail screen: 22/-22 the detail, 11/-11 a re-request of it, 33 the first page
 * of reviews, 55 a further page, -33/-55 a failed review page.
 */
public class DetailHandler extends Handler {
	final UGDetailActivity activity;

	public DetailHandler(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 22:
		case -22:
			UGDetailActivity.runHandleResultCode(activity, (ADDetailResult) msg.obj, msg.what,
					String.valueOf(msg.arg1));
			break;
		case 11:
		case -11:
			UGDetailActivity.runHandleActionCode(activity, (ADDetailResult) msg.obj, msg.what);
			break;
		case 33: {
			ReviewListResult page = (ReviewListResult) msg.obj;
			// Only the first review page sets the total, and only when its data size is numeric.
			if (StringUtils.isNumeric(page.getDataSize())) {
				UGDetailActivity.setTotalCount(activity, Integer.parseInt(page.getDataSize()));
			}
			UGDetailActivity.runBindUserReviews(activity, page.getReviews());
			break;
		}
		case 55: {
			ReviewListResult page = (ReviewListResult) msg.obj;
			// Later pages pass the size on as text to runAppendReviews.
			UGDetailActivity.runAppendReviews(activity, page.getReviews(), page.getDataSize());
			break;
		}
		case -33:
		case -55:
			// Both review-page failures share one error display, with arg1 passed on as the code
			// text.
			UGDetailActivity.runShowLoadError(activity, msg.obj, String.valueOf(msg.arg1));
			break;
		default:
			break;
		}
	}
}
