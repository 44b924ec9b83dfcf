/*
 * Lets the user turn the keypad tone on or off. init loads the stored boolean, defaulting to off,
 * and posts a message so that handleBaseMessage draws the state text and switch image. Each tap on
 * the layout flips the field, saves it and posts the same message to redraw. keypadToneSwitch is
 * the in-memory value that both the listener and the handler read, so the display follows the
 * field and does not re-read storage.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/**
 * 设置按键音
 */
public class KcSetKeypadToneActivity extends KcBaseActivity {

	private LinearLayout keypadToneLayout;

	private ImageView keypadToneSwitchIv;

	private boolean keypadToneSwitch = false;

	private TextView keypadToneStateTv;

	private static final char MSG_SET_KEYPAD_TONE_BUTTON_IMG = 0x0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_set_keypad_tone);
		initTitleNavBar();
		mTitleTextView.setText((getResources().getString(
				R.string.keypad_top_title)));
		showLeftNavaBtn(R.drawable.title_back_jt);
		init();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		keypadToneStateTv = (TextView) findViewById(R.id.set_keypad_tone_state);
		keypadToneSwitchIv = (ImageView) findViewById(R.id.keypad_tone_switch);
		keypadToneLayout = (LinearLayout) findViewById(R.id.keypad_tone_layout);
		keypadToneSwitch = KcUserConfig.getDataBoolean(mContext,
				KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		// Posted after the field is loaded, so the first draw shows the stored value.
		mBaseHandler.sendEmptyMessage(MSG_SET_KEYPAD_TONE_BUTTON_IMG);
		keypadToneLayout.setOnClickListener(new KeypadToneSwitchListener());

	}

	/**
	 * 使用handler来管理显示按键音的开关图片
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_SET_KEYPAD_TONE_BUTTON_IMG:
			if (keypadToneSwitch) {
				// 已打开
				keypadToneStateTv.setText(getResources().getString(
						R.string.display_haveopen));
				keypadToneSwitchIv.setImageDrawable(getResources().getDrawable(
						R.drawable.choose_yes));
			} else {
				// 已关闭
				keypadToneStateTv.setText(getResources().getString(
						R.string.display_haveclose));
				keypadToneSwitchIv.setImageDrawable(getResources().getDrawable(
						R.drawable.choose_no));

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 按键音开关切换
	 */
	private class KeypadToneSwitchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The value is flipped, then saved, then redrawn, which keeps storage and display in
			// step on every tap.
			keypadToneSwitch = !keypadToneSwitch;
			KcUserConfig.setData(mContext,
					KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneSwitch);
			mBaseHandler.sendEmptyMessage(MSG_SET_KEYPAD_TONE_BUTTON_IMG);

		}
	}

}
