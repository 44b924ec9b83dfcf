/*
 * Handles clicks on the like and dislike views of a UGSpeicalActivity: while no vote is stored it
 * starts a FeedbackVoteTask thread with the choice, otherwise it shows a toast saying the user has
 * already voted.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 专题投票点击事件监听器
 */
public class FeedbackVoteClickListener implements View.OnClickListener {

	final UGSpeicalActivity activity;

	public FeedbackVoteClickListener(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	/**
	 * 响应投票过程的接口
	 */
	@Override
	public void onClick(View view) {

		// A like state of -1 means no vote is stored yet; FeedbackVoteTask saves the choice only
		// after the server answers with the success code.
		if (UGSpeicalActivity.getLikeState(activity) == -1) {
			// 判断是否点击了喜欢按钮
			int choice = 0;
			// Every view other than the like view counts as a dislike, so choice stays 0; the like
			// view gives 1.
			if (view.getId() == UGSpeicalActivity.getLikeView(activity).getId()) {
				choice = 1;
			}
			// 和服务器端进行投票
			FeedbackVoteTask task = new FeedbackVoteTask(this, choice);
			task.start();
		} else {
			Toast.makeText(activity, "您已经投过了", Toast.LENGTH_SHORT).show();
		}
	}
}
