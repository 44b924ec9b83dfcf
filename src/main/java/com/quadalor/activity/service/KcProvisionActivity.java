package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/** Service terms shown on first start: agree stores the consent and starts the launcher again, refuse exits. */
public class KcProvisionActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_provision_dialog);
		((WebView) findViewById(R.id.provision_terms)).loadUrl("file:///android_asset/service_terms.html");
		findViewById(R.id.provision_agree).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both flags are stored before the launcher restarts, so the new start already
				// sees the consent.
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_AGREE_SERVISE, true);
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_YESORNOT_SHOW, true);
				startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
				// Finishes so the terms page is not left under the restarted launcher.
				finish();
			}
		});
		findViewById(R.id.provision_refuse).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refusing stores nothing, so the terms are shown again on the next start.
				KcApplication.getInstance().exit();
			}
		});
		KcApplication.getInstance().addActivity(this);
	}
}
