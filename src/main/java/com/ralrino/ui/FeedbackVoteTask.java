/*
 * Background thread that sends one vote through GameStoreApi and reports the outcome to the
 * UGSpeicalActivity's handler. On the success code it posts a message with what 0 and arg1 set to
 * the choice, then saves the choice as the like state; on any other code it posts what 0 with arg1
 * -1. Both branches put the current page index in arg2.
 */
package com.ralrino.ui;

import android.os.Message;

import com.ralrino.activity.UGSpeicalActivity;

class FeedbackVoteTask extends Thread {

	final FeedbackVoteClickListener listener;
	final int choice;

	FeedbackVoteTask(FeedbackVoteClickListener listener, int choice) {
		this.listener = listener;
		this.choice = choice;
	}

	public void run() {

		ApiRequestBuilder api = new GameStoreApi(listener.activity);
		try {
			// 和服务器进行投票
			String code = api.getItemPage(
					UGSpeicalActivity.getContext(listener.activity),
					Integer.valueOf(UGSpeicalActivity
							.getKeyId(listener.activity)), choice).getCode();
			// SpecialPageHandler treats arg1 -1 as neither 0 nor 1, so it keeps its failure text
			// for the toast.
			if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				Message msg = Message.obtain(UGSpeicalActivity
						.getHandler(listener.activity));
				msg.what = 0;
				msg.arg1 = choice;
				msg.arg2 = UGSpeicalActivity.getPageIndex(listener.activity);
				// The message is queued before the like state is saved, so the handler may run
				// before the saved state changes.
				msg.sendToTarget();
				// 保存状态
				UGSpeicalActivity.saveLikeStateFrom(listener.activity, choice);
			} else {
				// 发送未成功的消息
				Message msg = Message.obtain(UGSpeicalActivity
						.getHandler(listener.activity));
				msg.what = 0;
				msg.arg1 = -1;
				msg.arg2 = UGSpeicalActivity.getPageIndex(listener.activity);
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// Any exception is printed and ends the thread; no message reaches the handler and the
			// like state is not saved.
			e.printStackTrace();
		}
	}
}
