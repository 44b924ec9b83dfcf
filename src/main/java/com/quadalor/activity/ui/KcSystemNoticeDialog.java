/*
 * Shows a system notice as a dialog anchored to the top of the window, holding a sliding panel
 * with a message, an action button and a close image. The constructor inflates the layout,
 * registers itself as the panel's listener with an elastic interpolator, and makes the close image
 * cancel the dialog. Callers set the text, button label and button listener, then call show, which
 * also passes the stored context to the panel.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetix.R;

import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;

public class KcSystemNoticeDialog extends Dialog implements Panel.OnPanelListener {

	private Context context;
	private Window mWindow;
	private TextView mSystemNoticeTextView;
	private Button mSystemNoticeButton;
	private ImageView mSystemNoticeDeleteImageView;
	private Panel topPanel;

	public KcSystemNoticeDialog(Context context) {

		super(context, R.style.SystemNoticeDialog);
		// Kept so show can hand it to the panel once the dialog is on screen.
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 得到加载view
		View layout = inflater.inflate(R.layout.kc_system_notice_dialog, null);
		topPanel = (Panel) layout.findViewById(R.id.system_notice);
		mSystemNoticeTextView = (TextView) layout.findViewById(R.id.system_notice_text_tv);
		mSystemNoticeButton = (Button) layout.findViewById(R.id.system_notice_button);
		mSystemNoticeDeleteImageView = (ImageView) layout.findViewById(R.id.system_notice_delete_iv);
		topPanel.setOnPanelListener(this);
		topPanel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1f, 0.3f));
		mSystemNoticeDeleteImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel rather than dismiss, so a cancel listener set on the dialog also runs
				// before it closes.
				cancel();
			}
		});

		// 设置窗口
		setContentView(layout);
		// Gravity.TOP places the dialog window against the top edge instead of the default centre.
		setViewSizeAndLocation();
	}

	/**
	 * 设置窗口属性
	 */
	private void setViewSizeAndLocation() {
		mWindow = getWindow();
		mWindow.setGravity(Gravity.TOP);
	}

	public void setMsg(String msg) {
		mSystemNoticeTextView.setText(msg);
	}

	/**
	 * The int overloads take a string resource id, not a number to display.
	 */
	public void setMsg(int msgId) {
		mSystemNoticeTextView.setText(msgId);
	}

	public void setButtonName(String btnName) {
		mSystemNoticeButton.setText(btnName);
	}

	public void setButtonName(int btnNameId) {
		mSystemNoticeButton.setText(btnNameId);
	}

	public void setButtonOnClickListener(View.OnClickListener btnListener) {
		mSystemNoticeButton.setOnClickListener(btnListener);
	}

	@Override
	public void show() {
		super.show();
		if (topPanel != null) {
			// Runs only after super.show, so the panel is triggered once the dialog is already
			// visible.
			topPanel.buttonOnTouch(context);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both panel callbacks are empty, so opening or closing the panel changes nothing in the
	 * dialog.
	 */
	@Override
	public void onPanelClosed(Panel panel) {

	}

	@Override
	public void onPanelOpened(Panel panel) {

	}

}
