/*
 * Shows a login screen where the user enters an account and password, sends them to a backend
 * service, and handles the reply that comes back as a broadcast. init reads the launch extras and
 * a flag in the bundled config file, then sets which links appear and what they do. A prefilled
 * phone number switches the screen into a prompt mode; otherwise the account and password fields
 * are prefilled and the forgot-password and register links are shown. Pressing login checks the
 * input, registers a receiver through loginAccount and sends the request. handleKcBroadcast parses
 * the JSON reply and stores the credentials on success, and handleBaseMessage turns the posted
 * result into a toast and navigation.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.msg.KcLoginPacket;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcMd5;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Hashtable;
import java.util.Properties;

/***************************************
 * 功能说明: 欢迎界面_输入账号登录
 **************************************/
public class KcWelcomeNewLoginActivity extends KcBaseActivity {
	private EditText mEditText_newnumber;
	private EditText mEditText_pwd;
	private TextView goRegister,goLoginTextView;
	private Button mGetPwdBack;
	private Button mWelcomeManualBackBtn;
	private TextView mLoginPromptTv;
	/**
	 * Holds the password as typed when login is pressed; on success handleKcBroadcast stores this
	 * plain value, not the hashed one that was sent.
	 */
	private String pwd;
	private String userid;
	private Long startTime;
	/**
	 * Result codes that handleKcBroadcast posts to mBaseHandler so handleBaseMessage knows whether
	 * to show success or failure.
	 */
	private final char MSG_ID_Show_Succeed_Message = 0;
	private final char MSG_ID_Show_Fail_Message = 1;
	

	/**
	 * When true (the main welcome screen passes true), the stored account id is not prefilled into
	 * the account field.
	 */
	private boolean hideuserid = false;
	boolean result=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_login);
		initTitleNavBar();
		mTitleTextView.setText("登录");
		showLeftNavaBtn(R.drawable.title_back_jt);
		init();
		KcApplication.getInstance().addActivity(this);
	}
	

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		MobclickAgent.onEvent(mContext, "cgUserLoginReturn");
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// Shows the card-login notice at most once: the flag is cleared right after it is read,
		// whether or not the dialog was shown.
		boolean cardLoagin=KcUserConfig.getDataBoolean(mContext, "CardLogin",false);
		if(cardLoagin){
		 String tip="\n"+getResources().getString(R.string.card_login)+"\n";
		 showMessageDialog(R.string.mo_home_succ_title,tip,0,null, mContext,"我知道了");
		}
		KcUserConfig.setData(mContext, "CardLogin", false);
		// PhoneNumber and bindType choose the layout mode; userid and pwd only prefill the fields
		// in the normal mode.
		Intent intent = this.getIntent();
		String phoneNumber = intent.getStringExtra("PhoneNumber");
		String bindType = intent.getStringExtra("bindType");
		userid = intent.getStringExtra("userid");
		pwd = intent.getStringExtra("pwd");
		hideuserid = intent.getBooleanExtra("hideuserid", false);
		mLoginPromptTv = (TextView) findViewById(R.id.login_prompt_tv);
		mEditText_newnumber = (EditText) findViewById(R.id.welcome_logon);
		mEditText_pwd = (EditText) findViewById(R.id.welcome_logon_pwd);
		goRegister= (TextView) findViewById(R.id.goRegister);
		String register_welcome="";
		// Reads register_welcome from the assets config; if loading throws, the empty default
		// leaves the register link hidden.
		try {
			Properties properties = new Properties();
			properties.load(this.getAssets().open("config.properties"));
			register_welcome = properties.getProperty("register_welcome");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(register_welcome.trim().equals("yes")){
			goRegister.setVisibility(View.VISIBLE);
		}else{
			goRegister.setVisibility(View.GONE);
		}
		goLoginTextView = (TextView) findViewById(R.id.goGetPwd);
		mWelcomeManualBackBtn = (Button) findViewById(R.id.welcome_manual_back_btn);
		// A number of 11 or more characters selects prompt mode: the account field shows that
		// number, and the bottom link opens KC2011 instead of password recovery.
		if(phoneNumber!=null&&phoneNumber.length()>=11){
			mLoginPromptTv.setVisibility(View.VISIBLE);
			mWelcomeManualBackBtn.setVisibility(View.VISIBLE);
			mLoginPromptTv.setText(R.string.main_login_prompt);
			mEditText_newnumber.setText(phoneNumber);
			goLoginTextView.setText(Html.fromHtml("<u>开始体验  ></u>"));
			goLoginTextView.setOnClickListener(mGoKc2011Activity);
			// With bindType "auto" the register link is forced visible and relabelled, even when
			// the config flag hid it.
			if(bindType!=null&&bindType.equals("auto")){
				goRegister.setVisibility(View.VISIBLE);
				goRegister.setText(Html.fromHtml("<u>重新注册  ></u>"));
				goRegister.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, KcWelcomeNewRegisterActivity.class);
						intent.putExtra("mtRegister", true);
						startActivity(intent);
					}
				});
			}
		}else{
			// Normal mode fills the fields from the extras first, then replaces the account with
			// the stored PREFS_ID_OF_KC when hideuserid is false and that id is non-empty.
			mEditText_newnumber.setText(userid);
			mEditText_pwd.setText(pwd);
			if(!hideuserid){
				String uid=KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
				if(uid.length()>0){
					mEditText_newnumber.setText(uid);
				}
			}
			
			goLoginTextView.setText(Html.fromHtml("<u>忘记密码?</u>"));
			goLoginTextView.setOnClickListener(mGoGetPwdActivity);
			goRegister.setText(Html.fromHtml("<u>注册新账号</u>"));
			goRegister.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Both branches open the register screen with mtRegister true, so the stored
					// reg_bind_type does not change the target.
					String reg_type = KcUserConfig.getDataString(mContext, "reg_bind_type");
					if(reg_type.length()==0||reg_type.equals("auto")||reg_type.equals("mo")){
						Intent intent=new Intent(mContext, KcWelcomeNewRegisterActivity.class);
						intent.putExtra("mtRegister", true);
						startActivity(intent);
					}else{
						Intent intent=new Intent(mContext, KcWelcomeNewRegisterActivity.class);
						intent.putExtra("mtRegister", true);
						startActivity(intent);
					}
				}
			});
		}
		setEditTextTextSize(mEditText_newnumber);
		setEditTextTextSize(mEditText_pwd);
		mGetPwdBack = (Button) findViewById(R.id.welcome_manual_login_btn);
		mGetPwdBack.setOnClickListener(mGetValidateCode);
		// Binds the back button in both modes; only prompt mode makes it visible above.
		mWelcomeManualBackBtn = (Button) findViewById(R.id.welcome_manual_back_btn);
		mWelcomeManualBackBtn.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "buUserRegreceive");
				finish();
			}
		});
	}
	
	private OnClickListener mGetValidateCode = new OnClickListener() {
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "cdUserLoginClick");
			MobclickAgent.onEvent(mContext, "buUserRegLoginbutton");
			// All spaces are stripped from the account, for example "138 0000 0000" becomes
			// "13800000000"; the password is kept exactly as typed.
			String number = mEditText_newnumber.getText().toString().replaceAll(" ", "");
			pwd = mEditText_pwd.getText().toString();
			if (number != null && number.length() >= 1) {
				if (pwd != null && pwd.length() >= 1) {
					// Only the analytics event depends on whether the account looks like a phone
					// number; both kinds follow the same login path.
					if(KcCoreService.checkPhone(number)){
						MobclickAgent.onEvent(mContext,"chUserLoginPhone");
					}else{
						MobclickAgent.onEvent(mContext,"ciUserLoginAccount");
					}
					// Clears any earlier progress dialog before showing the login one.
					dismissProgressDialog();
					loadProgressDialog("正在登录,请稍候...");
					login(number,pwd);
				} else {
					mToast.show("请输入密码", Toast.LENGTH_SHORT);
				}
			} else {
				mToast.show("请输入账号", Toast.LENGTH_SHORT);
			}
		}
	};
	/**
	 * [忘记密码]的点击事件
	 */
	private OnClickListener mGoGetPwdActivity = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "ckUserLoginForgetPsw");
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			String bind_type = KcUserConfig.getDataString(mContext, "reg_bind_type","auto");
			if (bind_type.equals("mo") || bind_type.equals("voice")) {  // mo注册使用故障页面
				intent.setClass(mContext, KcMtErrorActivity.class);
				intent.putExtra("link", "410");
			} else {
				intent.setClass(mContext, KcFindPwdActivity.class);
			}
			startActivity(intent);
		}
	};
	
	/**
	 * [开始体验]的点击事件
	 */
	private OnClickListener mGoKc2011Activity = new OnClickListener() {
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "bwUserEps");
			Intent intent = new Intent(KcWelcomeNewLoginActivity.this,KC2011.class);
			startActivity(intent);
			finish();
		}
	};

	
	/**
	 * 登录
	 * 
	 * @param acount 账号
	 * @param pwd 密码
	 */
	private void login(String acount, String pwd) {
		// Registers the reply receiver before the request goes out, so the reply broadcast has a
		// listener.
		loginAccount();
		String netType = KcLoginPacket.getNetTypeString();
		Hashtable<String, String> bizparams = new Hashtable<String, String>();
		// Removes a leading "+86" only at index 0; for example "+8613800000000" is sent as
		// "13800000000".
		if( acount.indexOf("+86")==0){
			acount = acount.substring(3, acount.length());
		}
		bizparams.put("account",acount);
		// The password is sent as its MD5 digest, together with the network type string and the
		// device model.
		bizparams.put("passwd", KcMd5.md5(pwd));
		bizparams.put("netmode", netType);		
		bizparams.put("ptype", Build.MODEL);
		// The reply is expected as a broadcast with action com.kc.logic.login, which is the action
		// loginAccount listens for.
		KcCoreService.requstServiceMethod(mContext, "account/nobind_login", bizparams, "com.kc.logic.login", "key");
			
	}

	/** 注册登录结果的广播接收器 */
	private void loginAccount() {
		// Unregisters any earlier receiver first, so repeated login presses leave only one
		// receiver registered.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		this.registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jStr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jData = new JSONObject(jStr);
			if (jData.getString("result").equals("0")) {
				// On success, clears the logout flag, stores the uid, the typed password and the
				// mobile number, and broadcasts com.kc.succeed_register with the package name.
				KcUserConfig.setData(mContext,KcUserConfig.JKEY_ISLOGOUTBUTTON, false);
				//获取登陆的手机号
				String phonecard_number=jData.getString("mobile");
				String kcId = jData.getString("uid");
				KcUserConfig.setData(mContext,"PREFS_ID_OF_KC", kcId);
				KcUserConfig.setData(mContext,"PREFS_PASSWORD_OF_KC", pwd);
				//将手机号保存到本地
				KcUserConfig.setData(mContext,"PREFS_PHONE_NUMBER", phonecard_number);
				Intent intent2 = new Intent("com.kc.succeed_register");
				intent2.putExtra("packname", mContext.getPackageName());
				sendBroadcast(intent2);
				bundle.putString("msg", "保存成功！您现在就可以拨打电话啦！");
				message.what = MSG_ID_Show_Succeed_Message;
			} else {
				bundle.putString("msg", jData.getString("reason"));
				message.what = MSG_ID_Show_Fail_Message;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("msg", "登录失败，请稍后再试！");
			message.what = MSG_ID_Show_Fail_Message;
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_Show_Succeed_Message:
			this.dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			// Success opens KC2011 with CLEAR_TOP so activities above it are removed, finishes
			// this screen, then asks the activity manager to restart the package.
			Intent intent = new Intent(KcWelcomeNewLoginActivity.this,KC2011.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			//清除application
			ActivityManager activityMgr=(ActivityManager)getSystemService(ACTIVITY_SERVICE); 
			activityMgr.restartPackage(getPackageName());
		case MSG_ID_Show_Fail_Message:
			this.dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取imsi号
	 */
	public String getIMSI() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	/**
	 * Back logs an event and finishes, then still passes the key to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(mContext, "cfUserLoginPhoneReturn");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
