package com.quadalor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/** Base of the screens with the title bar (layout systitle): toasts, progress and yes/no dialogs. */
public class KcBaseActivity extends KcBaseLibActivity {
	protected CustomToast mToast;
	protected TextView mTitleTextView;
	protected ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mToast exists only after super.onCreate, so subclasses must call that first.
		mToast = new CustomToast(this);
	}

	/** Finds the title text of the included title bar. */
	protected void initTitleNavBar() {
		// Call after setContentView; until then mTitleTextView is null.
		mTitleTextView = (TextView) findViewById(R.id.sys_title_txt);
	}

	/** Shows the left (back) button with the drawable; it calls HandleLeftNavBtn. */
	protected void showLeftNavaBtn(int drawableRes) {
		// The layout must include btn_nav_left; otherwise findViewById returns null and this
		// throws.
		ImageButton left = (ImageButton) findViewById(R.id.btn_nav_left);
		left.setImageResource(drawableRes);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HandleLeftNavBtn();
			}
		});
	}

	/**
	 * Override to change what the back button does.
	 */
	protected void HandleLeftNavBtn() {
		finish();
	}

	protected void loadProgressDialog(String msg) {
		loadProgressDialog(msg, true);
	}

	protected void loadProgressDialog(String msg, boolean cancelable) {
		// Each call builds a new dialog, and the field then refers only to it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.show();
	}

	/** Dismisses the progress dialog; the field is kept (callers null it to stop countdowns). */
	protected void dismissProgressDialog() {
		// Does nothing when no dialog was made or it is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	protected void setEditTextTextSize(EditText editText) {
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	protected boolean isLogin() {
		return KcUserConfig.checkHasAccount(mContext);
	}

	/** True when logged in; else shows the prompt with a way to the login screen. */
	protected boolean isLogin(int promptRes) {
		if (isLogin()) {
			return true;
		}
		// The cancel button has a null listener, so it only closes the dialog. The method returns
		// false at once, before the user chooses.
		showYesNoDialog(getString(R.string.prompt), getString(promptRes), getString(R.string.welcome_manual_login),
				getString(R.string.cancel), new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(mContext, KcWelcomeNewLoginActivity.class));
					}
				}, null);
		return false;
	}

	public void showYesNoDialog(String title, String msg, OnClickListener ok, OnClickListener cancel, OnCancelListener onCancel) {
		AlertDialog d = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton(getString(R.string.ok), ok).setNegativeButton(getString(R.string.cancel), cancel).create();
		// onCancel fires on the back key or an outside touch, not on the cancel button, which
		// calls the cancel listener.
		d.setOnCancelListener(onCancel);
		d.show();
	}

	public void showYesNoDialog(int titleRes, int msgRes, OnClickListener ok, OnClickListener cancel) {
		showYesNoDialog(getString(titleRes), getString(msgRes), ok, cancel, null);
	}

	public void showYesNoDialog(int titleRes, String msg, OnClickListener ok, OnClickListener cancel) {
		showYesNoDialog(getString(titleRes), msg, ok, cancel, null);
	}

	public void showYesNoDialog(String title, String msg, OnClickListener ok, OnClickListener cancel) {
		showYesNoDialog(title, msg, ok, cancel, null);
	}

	/** Yes/no dialog with own button texts; a null listener just closes. */
	public void showYesNoDialog(String title, String msg, String okText, String cancelText, OnClickListener ok,
			OnClickListener cancel) {
		// No cancel listener is set, so the back key only closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(okText, ok)
				.setNegativeButton(cancelText, cancel).show();
	}

	/** One-button message dialog; the int argument is not used. */
	public void showMessageDialog(int titleRes, String msg, int unused, OnClickListener ok, Context context, String buttonText) {
		// The dialog is built on the given context, not on this activity.
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msg).setPositiveButton(buttonText, ok).show();
	}
}
