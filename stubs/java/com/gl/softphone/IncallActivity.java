/*
 * Stand-in for the VoIP engine's in-call screen (com.gl.softphone.IncallActivity), which is a
 * native SIP engine not in this build. It shows the callee (extras called_name, called_num,
 * local_name) and a hang-up button that closes it; no call is placed.
 */
package com.gl.softphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IncallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		String name = getIntent().getStringExtra("called_name");
		String number = getIntent().getStringExtra("called_num");
		TextView callee = new TextView(this);
		callee.setTextSize(22);
		callee.setText(name == null || name.length() == 0 ? number : name + "\n" + number);
		TextView local = new TextView(this);
		local.setText(getIntent().getStringExtra("local_name"));
		TextView state = new TextView(this);
		state.setText("直拨引擎不在本版本中");
		Button hangUp = new Button(this);
		hangUp.setText("挂断");
		hangUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(callee);
		root.addView(local);
		root.addView(state);
		root.addView(hangUp);
		setContentView(root);
	}
}
