/*
 * Lets the user change the account password on a screen built from the login layout. The button
 * listener checks the old password against the one stored in user config, unless the activity was
 * opened with isUpdatePwdTip, which hides that field. It then checks that the two new entries
 * match, registers a receiver for the result action, and sends the RC4-encrypted old and new
 * passwords to the user/change_pwd service. The result arrives as a broadcast carrying JSON, which
 * handleKcBroadcast turns into a handler message for handleBaseMessage to show as a toast.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcRc4;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Hashtable;

public class KcUpdatePwdActivity extends KcBaseActivity {
	/**
	 * Handler message codes: these char constants widen to int when compared with Message.what,
	 * giving 0 for success and 1 for failure.
	 */
	private static final char MSG_ID_UpdatePwdSucceed = 0;
	private static final char MSG_ID_UpdatePwdFail = 1;
	private EditText mOldPwd, mNewPwd, mNewPwd2;
	private TextView mGetPwd;
	private Button mUpdatePwdBtn;
	private TextView mShowHintTitle, mShowHintInfo;
	Long startTime;
	/**
	 * Read from the launching intent; when true, the old-password field is hidden and the
	 * old-password check is skipped.
	 */
	private boolean isUpdatePwdTip = false;
	/**
	 * Set on a valid click and read again when the result broadcast arrives, so the value saved on
	 * success is the one that was sent.
	 */
	private String new_pwd = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// Reuses the login layout; init repurposes its fields, tip text and button for the
		// change-password form.
		setContentView(R.layout.kc_login);
		// 设置标题
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.setting_changepwd));
		showLeftNavaBtn(R.drawable.title_back_jt);
		init();
		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		isUpdatePwdTip = getIntent().getBooleanExtra("isUpdatePwdTip", false);
		if (isUpdatePwdTip) {
			mOldPwd = (EditText) findViewById(R.id.e_pwd);
			mOldPwd.setVisibility(View.GONE);

		} else {
			mOldPwd = (EditText) findViewById(R.id.e_pwd);
			mOldPwd.setHint(R.string.login_hint_oldpwd);
			mOldPwd.setVisibility(View.VISIBLE);
			// 设置字体大小
			setEditTextTextSize(mOldPwd);
		}

		mNewPwd = (EditText) findViewById(R.id.new_pwd);
		mNewPwd.setVisibility(View.VISIBLE);
		// 设置字体大小
		setEditTextTextSize(mNewPwd);

		mNewPwd2 = (EditText) findViewById(R.id.new_pwd2);
		mNewPwd2.setVisibility(View.VISIBLE);
		// 设置字体大小
		setEditTextTextSize(mNewPwd2);

		// 忘记密码
		mGetPwd = (TextView) findViewById(R.id.login_tips);
		mGetPwd.setText(Html.fromHtml("<u>忘记密码?</u>"));
		mGetPwd.setVisibility(View.VISIBLE);
		mGetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "hklForgetPswClick");
				Intent intent = new Intent();
				// Defaults to auto when unset; only the mo and voice bind types go to the error
				// screen with link 410, and every other value goes to the find-password screen.
				String bind_type = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
				if (bind_type.equals("mo") || bind_type.equals("voice")) {
					intent.setClass(mContext, KcMtErrorActivity.class);
					intent.putExtra("link", "410");
				} else {
					intent.setClass(mContext, KcFindPwdActivity.class);
				}
				startActivity(intent);

			}
		});

		mUpdatePwdBtn = (Button) findViewById(R.id.e_login);
		mUpdatePwdBtn.setVisibility(View.VISIBLE);
		mUpdatePwdBtn.setText(getResources().getString(R.string.setting_changepwd));
		mUpdatePwdBtn.setOnClickListener(mUpdatePwdListener);

		mShowHintTitle = (TextView) findViewById(R.id.v_showmoretitle);
		mShowHintInfo = (TextView) findViewById(R.id.v_showmoreinfo);
		mShowHintTitle.setVisibility(View.VISIBLE);
		mShowHintInfo.setText(R.string.updatepwd_warm);
		mShowHintInfo.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener mUpdatePwdListener = new View.OnClickListener() {
		String old_pwd = "";
		String new_pwd2 = "";

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "hk3GhangePswClick");
			Resources res = getResources();

			// The stored password, not the typed one, is what gets sent as old_passwd, so a value
			// exists even when the old-password field is hidden.
			old_pwd = KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC");
			if (!isUpdatePwdTip) {
				String old_pwd1 = mOldPwd.getText().toString();
				if (old_pwd1.length() == 0) {
					mToast.show(res.getString(R.string.updatepwd_oldpwd_notnull), 0);
					return;
				} else {
					// The match ignores case, so typing the stored password with different letter
					// case passes this check.
					if (!old_pwd1.equalsIgnoreCase(old_pwd)) {
						mToast.show(res.getString(R.string.updatepwd_oldpwd_error), 0);
						return;
					}
				}
			}
			new_pwd = mNewPwd.getText().toString();
			new_pwd2 = mNewPwd2.getText().toString();
			// Checks run in order: empty new password, empty repeat, then mismatch; each shows its
			// own toast and sends nothing.
			if (new_pwd.length() == 0)
				mToast.show(res.getString(R.string.updatepwd_newpwd_notnull), 0);
			else if (new_pwd2.length() == 0) {
				mToast.show(res.getString(R.string.login_hint_again_newpwd), 0);
			} else if (!new_pwd.equalsIgnoreCase(new_pwd2)) {
				mToast.show(res.getString(R.string.updatepwd_pwd_notsame), 0);
			} else {
				// 修改密码
				loadProgressDialog(res.getString(R.string.updatepwd_changing_pwd));
				// Registers the result receiver before the request goes out, so the reply
				// broadcast has a listener when it arrives.
				updatePassword();
				Hashtable<String, String> bizparams = new Hashtable<String, String>();
				// 加密参数
				bizparams.put("old_passwd", KcRc4.encry_RC4_string(old_pwd, getResources().getString(R.string.passwad_key)));
				bizparams.put("new_passwd", KcRc4.encry_RC4_string(new_pwd, getResources().getString(R.string.passwad_key)));
				// The reply comes back as a broadcast with action com.kc.logic.updatepwd, the
				// action registered in updatePassword.
				KcCoreService.requstServiceMethod(mContext, "user/change_pwd", bizparams, "com.kc.logic.updatepwd", "uid");
			}
		}
	};

	/**
	 * 注册修改密码结果的广播接收
	 */
	private void updatePassword() {
		// Drops any earlier receiver first, so repeated clicks do not leave several receivers
		// handling the same result.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.updatepwd");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	/**
	 * 处理修改密码结果广播
	 * 
	 * @param context
	 * @param intent
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String str = intent.getStringExtra("msg");
		// 返回JSON 消息
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(str);
			String retStr = jData.getString("result");
			// Result 0 saves new_pwd as the stored password, so the next old-password check
			// compares against it, and announces success on com.kc.succeed_register.
			if (retStr.equals("0")) {
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", new_pwd);
				bundle.putString("msg", getResources().getString(R.string.updatepwd_change_success));
				message.what = MSG_ID_UpdatePwdSucceed;
				// 发送成功广播
				Intent intent2 = new Intent("com.kc.succeed_register");
				intent2.putExtra("sucessRegister", true);
				intent2.putExtra("packname", mContext.getPackageName());
				sendBroadcast(intent2);
			} else {
				// For -99, the dialog is closed here; with no network it returns without sending a
				// message, so no toast appears, otherwise it falls through to show the server
				// reason.
				if (retStr.equals("-99")) {
					dismissProgressDialog();
					if (!KcTestAccessPoint.isCurrentNetworkAvailable(mContext)) {
						return;
					}
				}
				bundle.putString("msg", jData.getString("reason"));
				message.what = MSG_ID_UpdatePwdFail;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.updatepwd_change_fail));
			message.what = MSG_ID_UpdatePwdFail;
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	/**
	 * 处理修改密码结果消息
	 * 
	 * @param msg
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_UpdatePwdSucceed:
			dismissProgressDialog();
			// The old-password field is cleared only when it is in use.
			if (!isUpdatePwdTip) {
				mOldPwd.setText(null);
			}
			mNewPwd.setText(null);
			mNewPwd2.setText(null);
			// 更改密码成功
			mToast.show(msg.getData().getString("msg"), 0);
			break;
		case MSG_ID_UpdatePwdFail:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), 0);
			break;
		}
	}

}
