package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Daily sign-in (user/signin): once a day; the reply's reason tells what was given. */
public class KcSigninFirstActivity extends KcBaseActivity {
	private static final String ACTION = "com.kc.logic.signin";
	private TextView mNotice;
	private Button mButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_everyday_signin_first);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.signin_title);
		mNotice = (TextView) findViewById(R.id.SigninNoticeViewFirst);
		mButton = (Button) findViewById(R.id.SignInButton_now_first);
		// Today's date and the stored day are compared as "yyyy-MM-dd" strings, so the button
		// enables again on the next calendar day by the device clock and time zone.
		mButton.setEnabled(!today().equals(KcUserConfig.getDataString(mContext, "SigninDay")));
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadProgressDialog(getString(R.string.seachbalance_loading));
				// Replaces any earlier receiver so each tap's reply is handled once.
				unregisterKcBroadcast();
				kcBroadcastReceiver = new KcBroadcastReceiver();
				registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION));
				KcCoreService.requstServiceMethod(mContext, "user/signin", null, ACTION, "uid");
			}
		});
		KcApplication.getInstance().addActivity(this);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		Message m = mBaseHandler.obtainMessage(0);
		try {
			JSONObject o = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(KcJsonTool.GetStringFromJSON(o, "result"))) {
				// The day is recorded only on success; after a failure the button stays enabled
				// for a retry.
				KcUserConfig.setData(mContext, "SigninDay", today());
				m.what = 1;
			}
			m.obj = KcJsonTool.GetStringFromJSON(o, "reason");
		} catch (Exception e) {
			m.obj = getString(R.string.servicer_busying);
		}
		m.sendToTarget();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		dismissProgressDialog();
		// The reason is shown whether or not the sign-in succeeded.
		mNotice.setText((String) msg.obj);
		if (msg.what == 1) {
			mButton.setEnabled(false);
		}
	}
}
