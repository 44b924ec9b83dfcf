package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.normetix.R;

/** A list of up to three action buttons under an optional title (layout kc_alert_dialog). */
public class CustomAlertDialog extends Dialog {
	private final TextView title;
	private final Button one, two, three;

	public CustomAlertDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.kc_alert_dialog);
		title = (TextView) findViewById(R.id.alert_dialog_title);
		one = (Button) findViewById(R.id.alert_dialog_btn_1);
		two = (Button) findViewById(R.id.alert_dialog_btn_2);
		three = (Button) findViewById(R.id.alert_dialog_btn_3);
		// Title and third button stay hidden until setTitle gets non-empty text or showView3 is
		// called.
		title.setVisibility(View.GONE);
		three.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		title.setText(text);
		// Null or empty text hides the title again.
		title.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setButtonOneName(String name) { one.setText(name); }
	public void setButtonTwoName(String name) { two.setText(name); }
	public void setButtonThirdName(String name) { three.setText(name); }
	/**
	 * These listeners do not dismiss the dialog; the caller has to.
	 */
	public void setButtonOneListener(View.OnClickListener l) { one.setOnClickListener(l); }
	public void setButtonTwoListener(View.OnClickListener l) { two.setOnClickListener(l); }
	public void setButtonThirdListener(View.OnClickListener l) { three.setOnClickListener(l); }

	/** Shows the third button. */
	public void showView3() {
		// Naming the third button alone does not make it visible.
		three.setVisibility(View.VISIBLE);
	}

	/** Full width at the bottom of the screen, like the call chooser; call after show(). */
	public void setMyCallDialog() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Spans the full screen width and sits at the bottom edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}
}
