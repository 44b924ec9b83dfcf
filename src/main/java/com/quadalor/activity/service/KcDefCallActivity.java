/*
 * Shows a three-step guide for choosing a default dialer and lets the user remove this app's
 * default-handler choices. onCreate fills in the step texts, the title and the prompts, each built
 * by joining string resources, then registers the activity with the application. A click on the
 * setting button only posts a message to the base handler. handleBaseMessage then clears the
 * preferred activities for this package and shows a confirmation toast.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.normetix.R;

public class KcDefCallActivity extends KcBaseActivity{
	protected static final String TAG = "KcDefCallActivity";
	private Context mContext = this;
	private TextView firsttep;
	private TextView secondtep;
	private TextView thirdtep;
	private Button mDefCallSetting;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_def_call);
		firsttep = (TextView) findViewById(R.id.first_tep);
		secondtep = (TextView) findViewById(R.id.second_tep);
		thirdtep = (TextView) findViewById(R.id.third_tep);
		// Each step text starts with a colored label in HTML font markup, which Html.fromHtml
		// turns into styled text; the third step takes its body from a string resource.
		String firsttext = "<font color='#49997c'>第1步：</font>打开手机自带的拨号盘，输入手机号码并拨号，此时会弹出提示框";
		String secondtext = "<font color='#49997c'>第2步：</font>勾选提示框下方的“默认使用此方式打开”";
		String thirdtext = "<font color='#49997c'>第3步：</font> ";
		firsttep.setText(Html.fromHtml(firsttext));
		secondtep.setText(Html.fromHtml(secondtext));
		thirdtep.setText(Html.fromHtml(thirdtext+(getResources().getString(R.string.def_call_info_third))));

		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.cancel)
				+ getResources().getString(R.string.product)
				+ getResources().getString(R.string.def_call_small_title));
		showLeftNavaBtn(R.drawable.title_back_jt);

		init();
		KcApplication.getInstance().addActivity(this);
	}

	private TextView mPromptInfo;
	private TextView mOperatePrompt;

	private void init() {
		mPromptInfo = (TextView) findViewById(R.id.def_call_prompt_info);
		mPromptInfo
				.setText(getResources().getString(
						R.string.def_call_prompt_info_head)
						+ getResources().getString(R.string.product)
						+ getResources().getString(
								R.string.def_call_prompt_info_tail));

		mOperatePrompt = (TextView) findViewById(R.id.def_call_operate_prompt);
		mOperatePrompt.setText(getResources().getString(R.string.cancel)
				+ getResources().getString(R.string.product)
				+ getResources().getString(R.string.def_call_operate_prompt));

		mDefCallSetting = (Button) findViewById(R.id.def_call_setting);
		mDefCallSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clearing itself runs in handleBaseMessage, after the base class has handled
				// the same message.
				mBaseHandler.sendEmptyMessage(MSG_CLEAN_DEF_CALLSETTING);
			}
		});
	}
	
	/**
	 * The char value 10 widens to int, so it can be compared with msg.what in the switch below.
	 */
	private final char MSG_CLEAN_DEF_CALLSETTING = 10;

	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_CLEAN_DEF_CALLSETTING:
			PackageManager pm = mContext.getPackageManager();
			// Removes every "always use this app" default that points at this package's
			// activities, so the system asks again which app should handle the action.
			pm.clearPackagePreferredActivities(mContext.getPackageName());
			mToast.show(getString(R.string.def_call_clean_suc_str),Toast.LENGTH_SHORT);
			break;
		}
	}
}
