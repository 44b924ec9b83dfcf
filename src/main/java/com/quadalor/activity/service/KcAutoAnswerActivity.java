/*
 * Lets the user turn automatic answering of calls on or off, keeping the choice under
 * call_answer_switch in KcUserConfig. init reads the stored flag and shows the matching check
 * image. Each tap flips the flag, saves it and then swaps the image, so the view and the stored
 * value stay in step.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

public class KcAutoAnswerActivity extends KcBaseActivity {
	private final String TAG = "KcCallDisplayActivity";
	
	private ImageView mAutoAnswerSwitch;
	
	/* 呼叫自动接听开关 */
	private boolean callAnswerSwitch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_auto_answer);
		
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.call_answer_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		
		init();
		KcApplication.getInstance().addActivity(this);
	}
	
	private void init(){
		mAutoAnswerSwitch = (ImageView)findViewById(R.id.auto_answer_switch);
		// The default of true applies when the key was never saved, and this read replaces the
		// field's initial value.
		callAnswerSwitch = KcUserConfig.getDataBoolean(mContext, "call_answer_switch",true);
		if(callAnswerSwitch){
			mAutoAnswerSwitch.setImageResource(R.drawable.choose_yes);
		}else{
			mAutoAnswerSwitch.setImageResource(R.drawable.choose_no);	
		}
		mAutoAnswerSwitch.setOnClickListener(mSettingCallAnswerSwitch);
	}
	
	/**
	 * 自动接听开关
	 */
	private View.OnClickListener mSettingCallAnswerSwitch  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The value is saved on every tap, so leaving the screen needs no separate save step.
			callAnswerSwitch = !callAnswerSwitch;
			KcUserConfig.setData(mContext, "call_answer_switch", callAnswerSwitch);
			if(callAnswerSwitch){
				mAutoAnswerSwitch.setImageResource(R.drawable.choose_yes);
			}
			else{
				mAutoAnswerSwitch.setImageResource(R.drawable.choose_no);
			}
		}
	};
}
