/*
 * Shows the welcome screen with register and login buttons, and runs a message-driven countdown
 * while a registration by outgoing message is awaited. The register button checks the network; if
 * the user is already logged in it opens KC2011, otherwise the register screen. The login button
 * opens the login screen without the stored id. handleBaseMessage uses progressPercent as a shared
 * counter and reads or writes static flags on KcCoreService. When a phone number arrives,
 * MSG_ID_GETPHONESUCC may broadcast a register request and start the MSG_MO_UpdateProgressDialog
 * tick, which reposts itself every 1.5 seconds until it decides success or failure.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Properties;

/***************************************
 * 功能说明: 欢迎界面
 **************************************/
public class KcWelcomeNewMainActivity extends KcBaseActivity {
	/**
	 * Message id for the countdown tick while waiting for the message-based registration to
	 * finish; each tick reposts itself.
	 */
	private static final char MSG_MO_UpdateProgressDialog = 103;
	private Button welcome_main_register_btn,welcome_login_ll;;
	/**
	 * Countdown shared by the phone-number wait and the registration wait; it starts at 30 and is
	 * reset to 30 when a wait ends or the next one begins.
	 */
	private int progressPercent = 30;
	private final char MSG_ID_MOREG_SUCC = 1003;
	private final char MSG_ID_MOREG_FAIL = 1004;
	private final char MSG_ID_CHANGEPHONEFAIL = 1005;
	private final char MSG_ID_WAITGETPHONETHREAD = 1006;
	private final char MSG_ID_GETPHONESUCC = 1007;
	/**
	 * Set when the phone-number thread has stopped while no reg_bind_type is stored.
	 */
	private boolean isNeedGetPhoneNumber=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_welcome_main);
		init();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * mo 注册失败，跳转到手动注册页面
	 */
	public void goMoRegisterFail() {
		Intent intent = new Intent(mContext, KcWelcomeNewRegisterActivity.class);
		intent.putExtra("isMoRegFail", true);
		startActivity(intent);
	}

	/**
	 * mo 注册成功，跳转到KC2011
	 */
	public void goKc2011() {
		Intent intent = new Intent(mContext, KC2011.class);
		startActivity(intent);
	}

	private void init() {

		welcome_main_register_btn = (Button) findViewById(R.id.welcome_main_register_btn);
		welcome_main_register_btn.setOnClickListener(mGetValidateCode);
		String register_welcome="";
		try {
			Properties properties = new Properties();
			properties.load(this.getAssets().open("config.properties"));
			register_welcome = properties.getProperty("register_welcome");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same assets flag as the login screen: the register button shows only when
		// register_welcome is "yes".
		if(register_welcome.trim().equals("yes")){
			welcome_main_register_btn.setVisibility(View.VISIBLE);
		}else{
			welcome_main_register_btn.setVisibility(View.GONE);
		}
		welcome_login_ll = (Button) findViewById(R.id.welcome_login_ll);
		welcome_login_ll.setOnClickListener(loginBtnListener);
		
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		switch (msg.what) {
		case MSG_MO_UpdateProgressDialog:
			CustomLog.i("GDK", "progressPercent=" + progressPercent + "mProgressDialog=" + mProgressDialog);
			// 如果mo发送成功，开始计时
			if (KcCoreService.sendMsSucc) {
				if (progressPercent > 1) {
					progressPercent--;
					if (KcCoreService.isAppOnForeground && isLogin()) {
						dismissProgressDialog();
						this.mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_SUCC);
					}
				} else {
					// When the count runs out, it resets the count, nulls the dialog and posts
					// success or failure only while the app is in the foreground. It then clears
					// moThreading.
					this.dismissProgressDialog();
					progressPercent = 30;
					mProgressDialog = null;
					if (KcCoreService.isAppOnForeground) {
						if (isLogin()) {
							this.mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_SUCC);
						} else
							this.mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_FAIL);
					}
					KcCoreService.moThreading = false;
				}
				// The next tick is scheduled only while mProgressDialog is non-null; the timeout
				// branch sets it to null, which ends the loop.
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("话费领取中，请稍后(" + progressPercent + ")");
					this.mBaseHandler.sendEmptyMessageDelayed(MSG_MO_UpdateProgressDialog, 1500);
				}
			} else {
				// If sendMsSucc is false, the wait stops at once without posting success or
				// failure.
				KcCoreService.moThreading = false;
				this.dismissProgressDialog();
			}
			break;
		case MSG_ID_MOREG_SUCC:
			this.dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
			goKc2011();
			break;
		case MSG_ID_MOREG_FAIL:
			this.dismissProgressDialog();
			goMoRegisterFail();
			break;
		case MSG_ID_CHANGEPHONEFAIL:
			this.dismissProgressDialog();
			mToast.show("领取失败,请确认网络状态！", Toast.LENGTH_LONG);
			break;
		case MSG_ID_WAITGETPHONETHREAD:
			// Polls once per second. It waits while the phone thread runs and no reg_bind_type is
			// stored. A stopped thread with nothing stored is a failure, and any stored type
			// counts as success. Reaching a count of 1 is also a failure.
			if (progressPercent > 1) {
				progressPercent--;
				if (KcCoreService.isGetPhoneThreading && KcUserConfig.getDataString(mContext, "reg_bind_type").length() == 0)
					this.mBaseHandler.sendEmptyMessageDelayed(MSG_ID_WAITGETPHONETHREAD, 1000);
				else if (!KcCoreService.isGetPhoneThreading && KcUserConfig.getDataString(mContext, "reg_bind_type").length() == 0) {
					isNeedGetPhoneNumber=true;
					this.mBaseHandler.sendEmptyMessage(MSG_ID_CHANGEPHONEFAIL);
				} else {
					this.mBaseHandler.sendEmptyMessage(MSG_ID_GETPHONESUCC);
				}
			} else {
				this.mBaseHandler.sendEmptyMessage(MSG_ID_CHANGEPHONEFAIL);
			}
			break;
		case MSG_ID_GETPHONESUCC:
			// The empty type is a failure. "auto" or "mo" marks moThreading, starts the tick and
			// broadcasts com.sangcall.moregister with type "reg". Any other type opens the manual
			// register screen.
			progressPercent = 30;
			String regType = KcUserConfig.getDataString(mContext, "reg_bind_type");
			if (regType.equals("")) {
				this.mBaseHandler.sendEmptyMessage(MSG_ID_CHANGEPHONEFAIL);
			} else{		
				if(regType.equals("auto") || regType.equals("mo")){
					KcCoreService.moThreading = true;
					this.mBaseHandler.sendEmptyMessage(MSG_MO_UpdateProgressDialog);
					Intent intent = new Intent();
					intent.setAction("com.sangcall.moregister");
					intent.putExtra("packname", mContext.getPackageName());
					intent.putExtra("type", "reg");
					mContext.sendBroadcast(intent);
				} else {
					Intent intent = new Intent(mContext, KcWelcomeNewRegisterActivity.class);
					startActivity(intent);
				}
			}
			break;
		}

	}

	private OnClickListener mGetValidateCode = new OnClickListener() {
		
		public void onClick(View v) {
			// Sets sendMsSucc and records StartMoTime before the network check, so they are set
			// even when the network dialog is shown.
			KcCoreService.sendMsSucc = true;
			MobclickAgent.onEvent(mContext, "bpUserRegMessageClick");
			KcCoreService.StartMoTime = System.currentTimeMillis();
			if (!KcNetWorkTools.isNetworkAvailable(KcWelcomeNewMainActivity.this)) {
				KcCommStaticFunction.showCustomDialog("提示", "网络连接异常，请检查您的网络是否连接！", "设置", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(intent);
					}
				}, KcWelcomeNewMainActivity.this);
			} else {
				if (isLogin()) { // 已登录，进入KC2011
					Intent intent = new Intent();
					intent.setClass(mContext, KC2011.class);
					startActivity(intent);
				} else {
					MobclickAgent.onEvent(mContext, "brUserRegPhoneClick");
					Intent intent = new Intent(mContext, KcWelcomeNewRegisterActivity.class);
					intent.putExtra("mtRegister", true);
					startActivity(intent);
				}
			}
		}

	};
	private OnClickListener loginBtnListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "bsUserRegLogin");
			Intent intent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			// Passing hideuserid true stops the login screen from prefilling the stored account
			// id.
			intent.putExtra("hideuserid", true);
			startActivity(intent);

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens KC2011 with isNormalFlow false and consumes the key, so this screen is not
		// finished here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(mContext, "btUserRegback");
			this.dismissProgressDialog();
			Intent intent = new Intent(mContext, KC2011.class);
			intent.putExtra("isNormalFlow", false);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
