package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * Caller-ID ("来电显示") switch: user/call_display with op=get reads the state ("on"/"off"), op=set
 * and state changes it; the reply's state is shown.
 */
public class KcCallDisplayActivity extends KcBaseActivity {
	private static final String ACTION = "com.kc.logic.calldisplay";
	private TextView mState;
	private ImageView mSwitch;
	private boolean on;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_call_display);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.call_display_title);
		mState = (TextView) findViewById(R.id.call_display_state);
		mSwitch = (ImageView) findViewById(R.id.call_display_switch);
		mSwitch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks for the opposite of the last confirmed state. `on` changes only when a
				// reply arrives, so taps before that all ask for the same state.
				send("set", on ? "off" : "on");
			}
		});
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION));
		// Until this reply arrives, the switch keeps the layout's look and `on` is false.
		send("get", null);
		KcApplication.getInstance().addActivity(this);
	}

	private void send(String op, String state) {
		loadProgressDialog(getString(R.string.seachbalance_loading));
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("op", op);
		// A get request carries no state parameter.
		if (state != null) {
			p.put("state", state);
		}
		KcCoreService.requstServiceMethod(mContext, "user/call_display", p, ACTION, "uid");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		// what 0 carries a text to toast; what 1 carries the reported state.
		Message m = mBaseHandler.obtainMessage(0);
		try {
			JSONObject o = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(KcJsonTool.GetStringFromJSON(o, "result"))) {
				m.what = 1;
				m.obj = KcJsonTool.GetStringFromJSON(o, "state");
			} else {
				m.obj = KcJsonTool.GetStringFromJSON(o, "reason");
			}
		} catch (Exception e) {
			m.obj = getString(R.string.servicer_busying);
		}
		m.sendToTarget();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		dismissProgressDialog();
		if (msg.what == 1) {
			// Any state other than "on", including a missing one, is shown as off.
			on = "on".equals(msg.obj);
			mState.setText(on ? R.string.display_haveopen : R.string.display_haveclose);
			mSwitch.setImageResource(on ? R.drawable.choose_yes : R.drawable.choose_no);
		} else {
			mToast.show((String) msg.obj, 0);
		}
	}
}
