/*
 * Handler for the UGSpeicalActivity page that applies each message in three steps. It stores any
 * non-null result object, takes the page index from arg2 unless arg2 is -1, and then acts on
 * msg.what. Codes 11/-11 and 55/-55 report whether a load succeeded, and both failure codes roll
 * the page index back. Code 0 updates the like and dislike views after a vote.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 专题界面的消息处理器
 */
public class SpecialPageHandler extends Handler {
	final UGSpeicalActivity activity;

	public SpecialPageHandler(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			// With what 55 or -55 the result is stored through setPageData; with every other code
			// it is stored as the recom data.
			if (msg.what != 55 && msg.what != -55) {
				UGSpeicalActivity.setRecomDataField(activity, (SortResult) msg.obj);
			} else {
				UGSpeicalActivity.setPageData(activity, (SortResult) msg.obj);
			}
		}

		// arg2 carries a page index, and -1 leaves the index unchanged; FeedbackVoteTask always
		// fills it with the current index.
		if (msg.arg2 != -1) {
			UGSpeicalActivity.setPageIndex(activity, msg.arg2);
		}

		switch (msg.what) {
		case 11:
			activity.onDataResult("succ");			
			break;
		case -11:
			activity.onDataResult("fail");
			UGSpeicalActivity.decrementPageIndex(activity);
			break;
		case 55: 
			UGSpeicalActivity.showLoadResult(activity, "succ");
			break;
		case -55: 
			UGSpeicalActivity.showLoadResult(activity, "fail");
			UGSpeicalActivity.decrementPageIndex(activity);
			break;
		// arg1 is the vote choice from FeedbackVoteTask: 0 for dislike, 1 for like, and -1 keeps
		// the failure text.
		case 0:
			String text = "未反馈成功！";
			switch (msg.arg1) {
			case 0:
				// 点击了不喜欢
				UGSpeicalActivity.getLikeView(activity).setSelected(false);
				UGSpeicalActivity.getDislikeView(activity).setSelected(true);			
				// The label shows the stored total plus one, so a total of 4 displays as 不喜欢5; the
				// stored total is not changed here.
				UGSpeicalActivity.getDislikeView(activity).setText(
						"不喜欢" + (UGSpeicalActivity.getDislikeTotal(activity) + 1));
				text = "谢谢您的反馈！";
				break;
			case 1:
				// 点击了喜欢			
				UGSpeicalActivity.getLikeView(activity).setText(
						"喜欢" + (UGSpeicalActivity.getLikeTotal(activity) + 1));
				UGSpeicalActivity.getLikeView(activity).setSelected(true);
				UGSpeicalActivity.getDislikeView(activity).setSelected(false);
				text = "谢谢您的反馈！";
				break;
			}
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		// The gauge info view is hidden after every message, including ones with unknown codes.
		UGSpeicalActivity.getGaugeInfoView(activity).setVisibility(View.GONE);
	}
}
