/*
 * Collects a star rating and a review text for the ad id given in the intent, using the hint text
 * also passed in. The bar starts at 5 and showRatingText maps a rating to a label word. Send
 * disables the button and, for a non-zero rating, starts ReviewThread. Back and the back key
 * finish with result 0. ReviewThread, ReviewHandler and RatingChangeListener are given the
 * activity, and the static accessors expose its private fields.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrino.ui.RatingChangeListener;
import com.ralrino.ui.ReviewThread;
import com.ralrino.ui.ReviewHandler;
import com.ralrino.ui.ResourceHelper;

/**
 * 用户评论
 */

public class UGUserReviewActivity extends Activity implements View.OnClickListener
{

	private ResourceHelper resourceHelper;
	private Button sendButton;
	private LinearLayout backLayout;
	private RatingBar ratingBar;
	private TextView reviewLabel;
	private EditText reviewInput;
	/**
	 * The default of 5 is also the bar's starting value set in initViews.
	 */
	private int rating = 5;

	private String adId, reviewCue;

	public Handler handler = new ReviewHandler(UGUserReviewActivity.this);

	public static String getAdId(UGUserReviewActivity activity)
	{
		return activity.adId;
	}
	
	public static int getRating(UGUserReviewActivity activity)
	{
		return activity.rating;
	}
	
	public static void showRatingTextFrom(UGUserReviewActivity activity, int rating)
	{
		activity.showRatingText(rating);
	}
	
	public static int setRating(UGUserReviewActivity activity, int rating)
	{
		return activity.rating = rating;
	}
	
	public static Button getSendButton(UGUserReviewActivity activity) {
		return activity.sendButton;
	}
	
	public static EditText getReviewInput(UGUserReviewActivity activity) {
		return activity.reviewInput;
	}
	
	/**
	 * 读取意图传递过来的数据
	 */
	void readIntentExtras()
	{
		adId = getIntent().getStringExtra("adid");
		reviewCue = getIntent().getStringExtra("reviewcue");
		resourceHelper = ResourceHelper.getInstance();
		this.initViews();
	}

	/**
	 * 根据评分改变显示文字
	 * @param rating 评分
	 */
	private void showRatingText(int rating)
	{
		// Ratings 0 and 1 share a label, and any value outside 0 to 5 leaves the text unchanged.
		switch (rating)
		{
		case 0:
			reviewLabel.setText("不喜欢");
			break;
		case 1:
			reviewLabel.setText("不喜欢");
			break;
		case 2:
			reviewLabel.setText("还行");
			break;
		case 3:
			reviewLabel.setText("推荐");
			break;
		case 4:
			reviewLabel.setText("力荐");
			break;
		case 5:
			reviewLabel.setText("必玩");
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	void initViews()
	{ // 设置界面
		// The layout is set here rather than in onCreate, so every view lookup below has to follow
		// this call.
		setContentView(resourceHelper.inflateLayout(this, "ux_game_userreviews"));
		// 返回按钮
		backLayout = (LinearLayout) resourceHelper.findView(UGUserReviewActivity.this, "lay_back", getWindow().getDecorView());
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		// 发送按钮
		sendButton = (Button) resourceHelper.findView(UGUserReviewActivity.this, "sendup", getWindow().getDecorView());
		ratingBar = (RatingBar) resourceHelper.findView(UGUserReviewActivity.this, "ux_game_userstar", getWindow().getDecorView());
		// 初始化默认评分
		ratingBar.setRating(rating);
		reviewLabel = (TextView) resourceHelper.findView(UGUserReviewActivity.this, "ux_game_review", getWindow().getDecorView());
		reviewInput = (EditText) resourceHelper.findView(UGUserReviewActivity.this, "ux_game_edit", getWindow().getDecorView());
		reviewInput.setHint(reviewCue);
		sendButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		this.readIntentExtras();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 0 equals Activity.RESULT_CANCELED, the same result the back view sets.
			setResult(0);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == backLayout.getId())
		{
			setResult(0);
			finish();
		} else if (view.getId() == sendButton.getId())
		{ // 用户评论
			sendButton.setEnabled(false);
			// The float rating is truncated, so 3.5 becomes 3; with 0 nothing is sent and the
			// button stays disabled.
			rating = (int) ratingBar.getRating();
			if (rating != 0)
			{
				ReviewThread thread = new ReviewThread(UGUserReviewActivity.this);
				thread.start();
			}
		}
	}
}
