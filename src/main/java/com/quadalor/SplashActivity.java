/*
 * Serves as the launch screen. On creation it sets up push and error reporting, makes sure an
 * access-point address is set, and starts KcTestAccessPoint in the background. It then routes the
 * user. Users who have not seen or accepted the terms go to KcProvisionActivity, and a logged-out
 * user with no account goes to login. Shortcut or dial intents place a call at once. Everyone else
 * gets the welcome screen or a delayed GOTO_KCMAIN message, which handleBaseMessage turns into
 * opening KC2011. A second thread loads config.properties settings and runs account-dependent
 * start-up work.
 */
package com.quadalor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import com.jalmetix.common.bean.JZADBase;
import com.quadalor.activity.service.KcProvisionActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.quadalor.util.Resource;
import com.quadalor.util.SlideImageLayout;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Properties;

public class SplashActivity extends SlideImageLayout{

	/**
	 * Message link taken from the launching intent and passed on to KC2011.
	 */
	private String link;
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch(msg.what){
		// Posted by showKC2011 after its delay. It opens KC2011, forwarding the link only when it
		// is non-empty, and closes the splash.
		case GOTO_KCMAIN:
			Intent intent = new Intent();
			intent.setClass(mContext, KC2011.class);
			if (link != null && link.length() > 0) {
				intent.putExtra("messagelink", link);
			}
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * As a final field with a constant initialiser it is a compile-time constant, which the case
	 * label above requires.
	 */
	private final int GOTO_KCMAIN = 1;//跳转主页

	/**
	 * 跳轉到主頁
	 */
	public void dispatcherAty(){
		
		// Used when there is no account and no message link: the welcome screen replaces the
		// splash.
		Intent intent = new Intent();
		intent.setClass(this, KcWelcomeNewMainActivity.class);
		startActivity(intent);
				
		finish();
	}

	/**
	 * 动态设置桌面快捷方式
	 */
	public void createDeskShortCut() {
		// 创建快捷方式的Intent
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 需要现实的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 快捷图片
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 点击快捷图片，运行的程序主入口
		Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
		// 设置了快捷方式的动作，点击快捷方式后会运行主程序
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// The launch intent points back to this activity, so tapping the shortcut runs the same
		// start-up routing.
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
		// 发送广播
		sendBroadcast(shortcutintent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JZADBase base = new JZADBase();
		base.setUsername(KcUserConfig.getDataString(mContext,  "PREFS_ID_OF_KC"));
		base.setM("2");
		base.setAppid(getResources().getString(R.string.jzad_appid).trim());
		base.initPush(mContext);
		
		MobclickAgent.onError(this);

		// Must come before any setContentView, which unRgisterGO may call later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		KcApplication.getInstance().addActivity(this);
		
		//为应用程序设置默认接入点
		if (KcUserConfig.getDataString(mContext,"jkey_url_port") == null || "".equals(KcUserConfig.getDataString(mContext,"jkey_url_port"))) {
			KcHttpTools.getInstance(mContext).setUrl_and_port(KcApplication.getContext().getResources().getString(R.string.uri_and_port));
		}

		//检测接入点，找到最快接入点
		new KcTestAccessPoint(mContext).start();

		// Either flag counts as the terms having been shown. Otherwise the provision screen opens
		// and this activity stays open.
		if(KcUserConfig.getDataBoolean(mContext,KcUserConfig.JKEY_YESORNOT_SHOW,false) || KcUserConfig.getDataBoolean(mContext,KcUserConfig.JKEY_AGREE_SERVISE,false)){//已经显示过了
			// A user who logged out and has no account left goes straight to login.
			if(KcUserConfig.getDataBoolean(mContext,KcUserConfig.JKEY_ISLOGOUTBUTTON,false) && !KcUserConfig.checkHasAccount(mContext)){
				Intent intent = new Intent(mContext,KcWelcomeNewLoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = getIntent();
				if(intent != null){
					String callNumber = intent.getStringExtra("SHORTCUTCALLNUMBER");
					// A shortcut carrying a number dials it at once and closes the splash,
					// skipping the rest of start-up.
					if(callNumber != null && !"".equals(callNumber)){
						String callName = intent.getStringExtra("SHORTCUTCALLNAME");
						String body = intent.getStringExtra("SHORTCUTCALLLOCAL");
						KcCommStaticFunction.callNumber(callName, callNumber, body , mContext);
						finish();
						return;
					}
					
					Uri uri = intent.getData();
					if(uri != null){
						String shortNumber = uri.toString();
						// Order matters: "%2B86" is removed before "%2B", so "tel:%2B86123"
						// becomes "tel:123", and cutting the first four characters leaves "123".
						shortNumber = shortNumber.replaceAll("%20", "");
						shortNumber = shortNumber.replaceAll("%2B86", "");
						shortNumber = shortNumber.replaceAll("%2B", "");
						shortNumber = shortNumber.substring(4);
						// If any encoded character remains, the number isn't dialled and start-up
						// continues normally.
						if(shortNumber.indexOf("%") == -1){
							KcCommStaticFunction.callNumber("", shortNumber , "" , mContext);								
							finish();
							return;
						}

					}
				}
				
				// Read here so handleBaseMessage can forward it when KC2011 opens.
				link = intent.getStringExtra("messagelink");

				// Without an account, only a message link leads to KC2011; with an account, KC2011
				// always follows.
				if(!KcUserConfig.checkHasAccount(mContext)){
					if (link != null && link.length() > 0) {//消息跳转过来
						unRgisterGO();
					} else {
						dispatcherAty();
					}
				}else{
					unRgisterGO();
				}
				KcApplication.getInstance().addActivity(this);

				new Thread(new Runnable() {//创建线程，加载通用服务
					@Override
					public void run() {
						try {
							// Missing keys fall back to defaults: invite "5", moRegister "yes",
							// and cpcswitch and istestv "no".
							Properties pro = new Properties();
							pro.load(getAssets().open("config.properties"));
							DfineAction.invite = pro.getProperty("inviete", "5");							
							KcUserConfig.setData(mContext, "DfineV", KcUtil.getAppVersionName(mContext));
							Resource.moRegister = pro.getProperty("moRegister", "yes");

							String value = pro.getProperty("cpcswitch","no");
							if("yes".equals(value)){
								DfineAction.cpcswitch = true;
							}else{
								DfineAction.cpcswitch = false;
							}

							String istestv = pro.getProperty("istestv","no");
							if(istestv.equals("yes")){
								CustomLog.setPrintlog(true);
							}else{
								CustomLog.setPrintlog(false);
							}
							
							pro.clear();
						} catch (Exception e) {
							e.printStackTrace();
						}
						KcUtil.setInstallTime(mContext);
						
						//CPC开关打开  统计活跃用户
						if(!KcUserConfig.checkHasAccount(mContext)){
							if(DfineAction.cpcswitch && KcUserConfig.getDataBoolean(mContext,"recordinstall",true)){
								KcCoreService.requstServiceMethod(mContext, "statistic/cpc", null, "com.quadalor.action.sas_cpcactive", "auto");
							}else{
								KcCoreService.StartAutoRegister(mContext);
							}
						}else{
							// With an account, user data is loaded instead.
							KcUtil.startLoadSm(mContext);
							KcUtil.loadUserInfoForUid(mContext);
							KcUtil.getRegGiftTime(mContext);
						}
												
						KcUtil.loadCallLog(mContext);
						
						// The shortcut is created once: the flag defaults to true and is cleared
						// right after.
						if(KcUserConfig.getDataBoolean(mContext,"ShortCut", true)){
							createDeskShortCut();
							KcUserConfig.setData(mContext,"ShortCut", false);
						}
					}
				}).start();
			}
		}else{//还没有显示过
			Intent intent = new Intent(mContext,KcProvisionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void unRgisterGO() {
		try {
			Properties pro = new Properties();
			pro.load(getAssets().open("config.properties"));
			String value = pro.getProperty("displaysplash", "no");
			// displaysplash "yes" shows the splash layout for 3000 ms. Otherwise, or if the file
			// can't be read, KC2011 opens after 100 ms.
			if ("yes".equals(value)) {
				setContentView(R.layout.splashregister);
				initSplashScreenView();
				showKC2011(3000);
			} else {
				showKC2011(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showKC2011(100);
		}
	}
	
	private void initSplashScreenView(){
		String adConfigInKcConfig = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_303801");
		// With no stored ad config, the slide title is hidden and the logo stays. Otherwise the
		// logo and splash image give way to slides built from the config.
		if("".equals(adConfigInKcConfig)){
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}else{
			findViewById(R.id.logo_iv).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_iv).setVisibility(View.GONE);
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			initSlide(adConfigInKcConfig, "303801", false);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 延时跳转到主界面
	 */
	public void showKC2011( int milliSecond) {
		// Posts GOTO_KCMAIN to the inherited handler, which delivers it to handleBaseMessage after
		// the delay.
		mBaseHandler.sendEmptyMessageDelayed(GOTO_KCMAIN, milliSecond);
	}
}
