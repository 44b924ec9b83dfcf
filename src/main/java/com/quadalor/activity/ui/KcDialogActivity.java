package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import java.util.Hashtable;

/**
 * Dialog-themed notice: with extra NetworkError the "network unavailable" notice with a way to
 * the wireless settings; else messagetitle/messagebody and a button that reports push_id
 * (statistic/push_notify) and opens messagelink ("in" in the app, "out" in the browser).
 */
public class KcDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_custom_dialog);
		// Final so the click listeners can still read the extras when a button is pressed.
		final Intent in = getIntent();
		TextView title = (TextView) findViewById(R.id.dialog_title_tv);
		TextView body = (TextView) findViewById(R.id.dialog_text_tv);
		Button ok = (Button) findViewById(R.id.dialog_positive_btn);
		Button cancel = (Button) findViewById(R.id.dialog_negative_btn);
		cancel.setText(R.string.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The network notice returns early and ignores every message extra.
		if (in.getBooleanExtra("NetworkError", false)) {
			title.setText(R.string.prompt);
			body.setText(R.string.not_network_connon_msg);
			ok.setText(R.string.network_settings);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// finish only schedules the close, so the settings screen still opens and this
					// dialog is not left beneath it.
					finish();
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
			return;
		}
		title.setText(in.getStringExtra("messagetitle"));
		body.setText(in.getStringExtra("messagebody"));
		String buttonText = in.getStringExtra("messagebuttontext");
		// An absent or empty button text falls back to the plain OK label.
		ok.setText(buttonText != null && buttonText.length() > 0 ? buttonText : getString(R.string.ok));
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				String pushId = in.getStringExtra("push_id");
				// The report is sent even when no link follows.
				if (pushId != null && pushId.length() > 0) {
					Hashtable<String, String> p = new Hashtable<String, String>();
					p.put("push_id", pushId);
					KcCoreService.requstServiceMethod(KcDialogActivity.this, "statistic/push_notify", p, "com.kc.logic.feedback", "auto");
				}
				String link = in.getStringExtra("messagelink");
				String type = in.getStringExtra("messagelinktype");
				if (link == null || link.length() == 0) {
					return;
				}
				// Any type but "out", null included, opens inside the app.
				if ("out".equals(type)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				} else {
					KcUtil.showInView(link, KcDialogActivity.this, 0, null);
				}
			}
		});
	}
}
