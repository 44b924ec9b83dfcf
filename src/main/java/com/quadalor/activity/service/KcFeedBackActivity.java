/*
 * Collects a feedback message plus a QQ number or email address and posts them to the
 * "statistic/feedback" service through KcCoreService. A text watcher keeps a live count of the
 * characters left out of 200. The submit listener validates both fields before sending. The reply
 * arrives as a broadcast with the action "com.kc.logic.submitfeedback", which the submit listener
 * registers just before the request; handleKcBroadcast then reads its JSON and shows the result.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.DfineAction;
import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import java.util.Hashtable;

public class KcFeedBackActivity extends KcBaseActivity{
	private EditText mYxQqEditText;
	private TextView mInputHintTextView;
	private EditText mContentEditText;
	private Button mFeedbackButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_feedback);
		initTitleNavBar();
		mTitleTextView.setText(R.string.feedback_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		
		initView();

		KcApplication.getInstance().addActivity(this);
	}

	
	private void initView(){
		mYxQqEditText = (EditText)findViewById(R.id.yx_qq_et);
		mInputHintTextView = (TextView)findViewById(R.id.input_hint_tv);
		mContentEditText = (EditText)findViewById(R.id.content_et);
		mFeedbackButton = (Button)findViewById(R.id.feedback_btn);
		
		mContentEditText.addTextChangedListener(new TextChangedListener());
		mFeedbackButton.setOnClickListener(new SubmitFeedBack());
		
		// Sets the counter's starting text before anything is typed; the text watcher rewrites it
		// on each change.
		mInputHintTextView.setText(Html.fromHtml("还剩<font color='#FF8237'>200</font>字"));
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The progress dialog opened on submit is closed first, so it goes away on every reply,
		// including one that cannot be parsed.
		dismissProgressDialog();
		String jStr = intent.getStringExtra("msg");
		try {
			JSONObject jData = new JSONObject(jStr);
			// 提交信息是否成功标志
			String retStr = jData.getString("code");
			// On code "0" the message box is cleared for the next entry, while the contact field
			// keeps its text.
			if (retStr.equals("0")) {
				mContentEditText.setText(null);
				mToast.show("提交成功！！", Toast.LENGTH_SHORT);
			} else {
				// For "-99" with no network available, the method returns without a toast; in
				// every other case the server's "reason" text is shown.
				if (retStr.equals("-99")) {
					dismissProgressDialog();
					if (KcTestAccessPoint
							.isCurrentNetworkAvailable(mContext) == false) {
						return;
					}
				}
				mToast.show(jData.getString("reason"), Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mToast.show("提交失败，请稍后再试！！", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 
	 * 请返回true是qq或email, false不是qq或email.String
	 */
	private boolean isQQOrEmail(String text){
		// Spaces are removed before checking, so "12345 678" is tested as "12345678" and passes as
		// a QQ number.
		String t=text.replaceAll(" ", "");
		if(checkQq(t)||checkMail(t)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * 请返回true是email, false不是email.String
	 */
	private boolean checkMail(String mail){
		// The local part may contain dots; the domain needs at least one "." between its labels.
		String regex = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
		return mail.matches(regex);
	}
	
	/**
	 * 
	 * 请返回true是QQ, false不是QQ.String
	 */
	private boolean checkQq(String qq){
		// Accepts only five to twelve digits: "1234" and "12345a" fail, and "123456789012" passes.
		String regex = "[0-9]{5,12}";
		return qq.matches(regex);
	}
	
	private class TextChangedListener implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The remaining count is 200 minus the current length, so 15 characters show 185 and
			// past 200 the number goes below zero; the 200 limit itself is enforced only at
			// submit.
			mInputHintTextView.setText(Html.fromHtml("还剩<font color='#FF8237'>"+(200-s.length())+"</font>字"));
		}
	} 
	
	private class SubmitFeedBack implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String yxOrqq = mYxQqEditText.getText().toString();
			if("".equals(yxOrqq)){ 
				mToast.show(R.string.feedback_qqoryxisnull, Toast.LENGTH_SHORT);
				return;
			}else if(!isQQOrEmail(yxOrqq)){
				mToast.show(R.string.feedback_qqoryxerror, Toast.LENGTH_SHORT);
				return;
			}	
			String content = mContentEditText.getText().toString();
			if("".equals(content)){
				mToast.show(R.string.feedback_content_isnull, Toast.LENGTH_SHORT);
				return;
			}else if(content.length()>200){
				mToast.show(R.string.feedback_content_error, Toast.LENGTH_SHORT);
				return;
			}
			loadProgressDialog(getResources()
					.getString(R.string.submit_feedback_hint));
			// Any earlier receiver is removed and a new one registered for the reply action before
			// the request is sent, so a receiver is already waiting when the reply broadcast
			// arrives.
			unregisterKcBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kc.logic.submitfeedback");
			kcBroadcastReceiver = new KcBroadcastReceiver();
			registerReceiver(kcBroadcastReceiver, filter);
			Hashtable<String, String> bizparams = new Hashtable<String, String>();
			bizparams.put("title", "");
			// The contact is sent as typed, spaces included, while validation checked the
			// space-stripped form.
			bizparams.put("email", mYxQqEditText.getText().toString());
			bizparams.put("content", mContentEditText.getText().toString());
			bizparams.put("invitedby",
					KcUserConfig.getDataString(mContext, "invited", DfineAction.invite));
			bizparams.put("pv",
					mContext.getResources().getString(R.string.pv));
			bizparams.put("clientVer",
					KcUserConfig.getDataString(mContext, "DfineV"));
			bizparams.put("productId",
					mContext.getResources().getString(
							R.string.feedbackbid));
			bizparams.put("mobile", KcUserConfig.getDataString(mContext,
					"PREFS_PHONE_NUMBER"));
			// The fourth argument is the same action string that the receiver registered above
			// filters on.
			KcCoreService.requstServiceMethod(mContext,
					"statistic/feedback", bizparams,
					"com.kc.logic.submitfeedback", "uid");	
		}
	}
}
