package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import org.json.JSONObject;

import java.util.Hashtable;

/** Binds a new mobile number to the account (user/bind_phone, phone); stores it on success. */
public class KcRebindActivity extends KcBaseActivity {
	private static final String ACTION = "com.kc.logic.bindphone";
	private EditText mPhone;
	/**
	 * Holds the number that was sent, so the reply stores that number and not later edits of the
	 * field.
	 */
	private String phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_rebind);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.bind_top_title);
		String old = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
		((TextView) findViewById(R.id.rebind_old)).setText(old.length() > 0 ? getString(R.string.bind_old_phonenumber) + old : "");
		mPhone = (EditText) findViewById(R.id.rebind_phone);
		findViewById(R.id.rebind_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Spaces are removed before the check and the request. Example: "138 0013 8000" is
				// sent as "13800138000".
				phone = mPhone.getText().toString().replaceAll(" ", "");
				if (!KcCoreService.checkPhone(phone)) {
					mToast.show(getString(R.string.findpwd_right_phonenumber), 0);
					return;
				}
				loadProgressDialog(getString(R.string.seachbalance_loading));
				// Drops any earlier receiver first, so repeated taps never stack receivers that
				// would handle one reply twice.
				unregisterKcBroadcast();
				kcBroadcastReceiver = new KcBroadcastReceiver();
				registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION));
				Hashtable<String, String> p = new Hashtable<String, String>();
				p.put("phone", phone);
				// A second tap before the reply overwrites `phone`, so the number stored on
				// success is the last one sent.
				KcCoreService.requstServiceMethod(mContext, "user/bind_phone", p, ACTION, "uid");
			}
		});
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		Message m = mBaseHandler.obtainMessage(0);
		try {
			JSONObject o = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(KcJsonTool.GetStringFromJSON(o, "result"))) {
				// The bound number is stored only when result is "0".
				KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", phone);
				m.what = 1;
			}
			// The server's reason is shown on both success and failure.
			m.obj = KcJsonTool.GetStringFromJSON(o, "reason");
		} catch (Exception e) {
			m.obj = getString(R.string.servicer_busying);
		}
		m.sendToTarget();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		dismissProgressDialog();
		mToast.show((String) msg.obj, 0);
		// Closes only on success; on failure the page stays so the number can be corrected.
		if (msg.what == 1) {
			finish();
		}
	}
}
