package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/** Personal data: account, bound phone, balance and VIP time as stored; change password or account. */
public class KcPersonalActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_personal_data);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.personal_title);
		findViewById(R.id.personal_change_pwd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only a logged-in user reaches the password page; otherwise isLogin is given the
				// call-display login prompt.
				if (isLogin(R.string.call_display_login_prompt)) {
					startActivity(new Intent(mContext, KcUpdatePwdActivity.class));
				}
			}
		});
		findViewById(R.id.personal_change_account).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Changing account opens the login page with no login check.
				startActivity(new Intent(mContext, KcLoginActivity.class));
			}
		});
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		// Read on every resume rather than once in onCreate, so values changed on the login,
		// password or rebind pages show on return. Each field shows the stored string unformatted.
		super.onResume();
		((TextView) findViewById(R.id.personal_uid)).setText(KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC"));
		((TextView) findViewById(R.id.personal_phone)).setText(KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"));
		((TextView) findViewById(R.id.personal_balance)).setText(KcUserConfig.getDataString(mContext, "total_balance"));
		((TextView) findViewById(R.id.personal_vip)).setText(KcUserConfig.getDataString(mContext, "VipValidtime"));
	}
}
