/*
 * Asks the server to recover a password for an account number typed by the user. It reuses the
 * kc_login layout, showing only the account field, an info text and the login button relabelled
 * for this task. A click validates the number, opens a progress dialog, registers a receiver for
 * "com.kc.logic.findpassword" and sends a "user/find_pwd" request. The reply broadcast becomes a
 * handler message, and handleBaseMessage closes the dialog and shows its text.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcBaseActivity;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Hashtable;

public class KcFindPwdActivity extends KcBaseActivity {
	// 重新获取密码
	private EditText mEditTextNewnumber;
	private TextView mTextViewShowInfo;
	private Button mFindPwdButton;
	Long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView
				.setText(getResources().getString(R.string.findpwd_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);

		init();

		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		mEditTextNewnumber = (EditText) findViewById(R.id.e_acount);
		mEditTextNewnumber.setHint(R.string.hintfindpwd);
		mEditTextNewnumber.setVisibility(View.VISIBLE);
		setEditTextTextSize(mEditTextNewnumber);
		mTextViewShowInfo = (TextView) findViewById(R.id.v_showinfo);
		mTextViewShowInfo.setText(getResources().getString(
				R.string.getpwd_info));
		mTextViewShowInfo.setVisibility(View.VISIBLE);
		mFindPwdButton = (Button) findViewById(R.id.e_login);
		mFindPwdButton.setVisibility(View.VISIBLE);
		mFindPwdButton.setText(getResources().getString(
				R.string.findpwd_top_title));
		mFindPwdButton.setOnClickListener(mFindPwdListener);
	}

	private View.OnClickListener mFindPwdListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "hjjFindPswClick");
			// Spaces are stripped before the length check, so "138 00" becomes "13800" and passes
			// with five characters, while "1 2 3 4" becomes "1234" and is rejected.
			String PhoneNum = mEditTextNewnumber.getText().toString()
					.replaceAll(" ", "");
			if (PhoneNum == null || PhoneNum.length() < 5) {
				mToast.show(
						getResources().getString(R.string.findpwd_right_phonenumber), Toast.LENGTH_SHORT);
				return;
			}
			loadProgressDialog(getResources()
					.getString(R.string.findpwd_loading));
			// findPassword registers the receiver before the request is sent, so a receiver is in
			// place when the reply broadcast arrives.
			findPassword();
			Hashtable<String, String> bizparams = new Hashtable<String, String>();
			bizparams.put("account", PhoneNum);
			KcCoreService.requstServiceMethod(mContext,
					"user/find_pwd", bizparams,
					"com.kc.logic.findpassword", "key");
		}
	};

	private void findPassword() {
		// 重写注册广播接收器
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.findpassword");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		String jStr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();

		try {
			JSONObject jData = new JSONObject(jStr);
			// This reply is read from the "result" key: "0" means success, and any other value
			// takes the server's "reason" text.
			String retStr = jData.getString("result");
			if (retStr.equals("0")) {
				bundle.putString("msg",
						getResources().getString(R.string.findpwd_request_success));
				message.what = MSG_ID_Show_Succeed_Message;
			} else {
				// With "-99" and no network available, the dialog is closed and the method returns
				// before any message is sent, so no toast appears.
				if (retStr.equals("-99")) {
					dismissProgressDialog();
					if (KcTestAccessPoint
							.isCurrentNetworkAvailable(mContext) == false) {
						return;
					}
				}
				bundle.putString("msg", jData.getString("reason"));
				message.what = MSG_ID_Show_Fail_Message;
			}
		} catch (Exception e) {
			// Invalid JSON or a missing key ends here, and the fail message carries a fixed
			// failure string instead of a server reason.
			e.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.findpwd_request_fail));
			message.what = MSG_ID_Show_Fail_Message;
		}

		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	/**
	 * These char constants widen to int for comparison with msg.what; 0 marks success and 1 marks
	 * failure.
	 */
	private final char MSG_ID_Show_Fail_Message = 1;
	private final char MSG_ID_Show_Succeed_Message = 0;

	/**
	 * Both cases close the progress dialog and toast the "msg" text from the message bundle; they
	 * differ only in the constant that selects them.
	 */
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_Show_Succeed_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case MSG_ID_Show_Fail_Message:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}
}
