/*
 * Shows the user's offer information with two buttons. One closes this screen and opens another
 * view through KcUtil; the other opens a tariff page in KcHtmlActivity. Whether the tariff button
 * is shown depends on the cost_info key of the bundled config.properties asset. Both listeners are
 * field initializers, so they exist before onCreate attaches them to the buttons.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Properties;

public class KcFavourableActivity extends KcBaseActivity {
	private TextView mFavourableInfoView;
	private Button mBackButton;
	private Button mZfsmButton;
	private Long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);
		initTitleNavBar();
		mTitleTextView
				.setText(getResources().getString(R.string.favourate_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);

		mFavourableInfoView = (TextView) findViewById(R.id.favourableInfoView);
		String favourableInfoStr = KcUtil.getFavourableInfo(mContext);
		// An empty string from KcUtil.getFavourableInfo is treated as no offer, so a fixed "no
		// offer" resource is shown instead.
		if ("".equals(favourableInfoStr)) {
			mFavourableInfoView.setText(getResources().getString(
					R.string.favourate_no_facourate));
		} else {
			mFavourableInfoView.setText(favourableInfoStr);
		}

		mBackButton = (Button) findViewById(R.id.back1);
		mBackButton.setText(getResources().getString(
				R.string.favourate_button_recharge));
		mBackButton.setOnClickListener(favourMethod);

		mZfsmButton = (Button) findViewById(R.id.zfsm);
		// cost_info starts empty, so a failure to open or read config.properties leaves it "" and
		// hides the button, while a file without the key yields "yes" and shows it.
		String cost_info = "";
		try {
			Properties properties = new Properties();
			properties.load(getAssets().open("config.properties"));
			cost_info = properties.getProperty("cost_info", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cost_info.trim().equals("yes")) {
			mZfsmButton.setVisibility(View.VISIBLE);
		} else {
			mZfsmButton.setVisibility(View.GONE);
		}

		mZfsmButton.setText(getResources().getString(
				R.string.favourate_button_tariff));
		mZfsmButton.setOnClickListener(zfsmMethod);

		KcApplication.getInstance().addActivity(this);
	}

	private android.view.View.OnClickListener favourMethod = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "giRechargeClick");
			// The screen is finished before KcUtil.showInView opens the next view, so going back
			// does not return here.
			finish();
			KcUtil.showInView("200", mContext, 0, null);
		}
	};

	private android.view.View.OnClickListener zfsmMethod = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String urlTo1 = null;
			urlTo1 = KcUserConfig.getDataString(mContext,
					KcUserConfig.JKEY_URL_TARIFF);
			// When no tariff URL is stored, the page bundled in the app's assets is used.
			if (urlTo1 == null) {
				urlTo1 = "file:///android_asset/price.html";
			}
			Intent intent = new Intent(mContext, KcHtmlActivity.class);
			// KcHtmlActivity receives the page address, a window title and a "flag" extra, all as
			// strings.
			intent.putExtra("flag", "true");
			intent.putExtra("url", urlTo1);
			intent.putExtra("title", "资费说明");
			startActivity(intent);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
