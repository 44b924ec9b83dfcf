/*
 * Lets the user pick one of four dial modes, stored under the "userDialValue" key as "0" to "3".
 * init wires both the icon and the surrounding row of each mode to the same onClick. It then marks
 * the saved mode, using "0" when none is stored. Each click saves the new value and then calls
 * changeImage, so the stored setting and the check mark stay in step.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

public class KcDialSettingActivity extends KcBaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "KcDialSettingActivity";
	private LinearLayout mDialDefTypeLayout;
	private LinearLayout mDialDirectTypeLayout;
	private ImageButton mDefDialImageView;
	private ImageButton mDirDialImageView;
	private LinearLayout mIntelligenceTypeLayout;
	private ImageButton mIntelligenceImageView;
	private LinearLayout mDialManualLayout;
	private ImageButton mDialManualView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_setting);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("拨打设置");
		init();

		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		mDialManualLayout = (LinearLayout) findViewById(R.id.dial_manual_type);
		mDialDefTypeLayout = (LinearLayout) findViewById(R.id.dial_def_type);
		mDialDirectTypeLayout = (LinearLayout) findViewById(R.id.dial_direct_type);
		mIntelligenceTypeLayout = (LinearLayout) findViewById(R.id.dial_intelligence_type);

		mDialManualView = (ImageButton) findViewById(R.id.select_diasetting_manual_icon);
		mDefDialImageView = (ImageButton) findViewById(R.id.select_diasetting_defalut_icon);
		mDirDialImageView = (ImageButton) findViewById(R.id.select_diasetting_direct_icon);
		mIntelligenceImageView = (ImageButton) findViewById(R.id.select_diasetting_intelligence_icon);
		mDialManualView.setOnClickListener(this);
		mDefDialImageView.setOnClickListener(this);
		mDirDialImageView.setOnClickListener(this);
		mIntelligenceImageView.setOnClickListener(this);
		mDialManualLayout.setOnClickListener(this);
		mDialDefTypeLayout.setOnClickListener(this);
		mDialDirectTypeLayout.setOnClickListener(this);
		mIntelligenceTypeLayout.setOnClickListener(this);

		// The third argument is the fallback, so a user who never chose a mode sees mode "0"
		// checked.
		changeImage(KcUserConfig.getDataString(mContext, "userDialValue", "0"));
	}

	/**
	 * Shows the check drawable on the icon whose code equals type and a transparent drawable on
	 * the other three. For type "2" only the intelligence icon is checked, and a value outside "0"
	 * to "3" leaves all four unchecked.
	 */
	private void changeImage(String type) {
		mDefDialImageView.setImageResource(type.equals("0") ? R.drawable.sel_yes_img
				: R.drawable.transparent);
		mDirDialImageView.setImageResource(type.equals("1") ? R.drawable.sel_yes_img
				: R.drawable.transparent);
		mIntelligenceImageView
				.setImageResource(type.equals("2") ? R.drawable.sel_yes_img
						: R.drawable.transparent);
		mDialManualView
				.setImageResource(type.equals("3") ? R.drawable.sel_yes_img
						: R.drawable.transparent);
	}

	/**
	 * Icon and row ids share a case, so tapping either one selects the same mode; any other id
	 * matches no case and has no effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_diasetting_manual_icon:
		case R.id.dial_manual_type:
			// Modes "3" and "0" log the same analytics event name, mode "2" logs its own, and mode
			// "1" logs none.
			MobclickAgent.onEvent(mContext, "hrtUndirectCallStyleClick");
			KcUserConfig.setData(mContext, "userDialValue", "3");
			changeImage("3");
			break;
		case R.id.select_diasetting_defalut_icon:
		case R.id.dial_def_type:
			MobclickAgent.onEvent(mContext, "hrtUndirectCallStyleClick");
			KcUserConfig.setData(mContext, "userDialValue", "0");
			changeImage("0");
			break;
		case R.id.select_diasetting_direct_icon:
		case R.id.dial_direct_type:
			KcUserConfig.setData(mContext, "userDialValue", "1");
			changeImage("1");
			break;
		case R.id.select_diasetting_intelligence_icon:
		case R.id.dial_intelligence_type:
			MobclickAgent.onEvent(mContext, "hrsDirectDialStyleClick");
			KcUserConfig.setData(mContext, "userDialValue", "2");
			changeImage("2");
			break;
		}
	}

}
