/*
 * Shows the about screen: version text, customer-service hours and phone number, a link that opens
 * the configured website, and an upgrade check. Values come from KcUserConfig, with
 * string-resource fallbacks. The upgrade check is a delayed handler round-trip: the click shows a
 * progress dialog and posts MSG_ID_SendUpgradeMsg, and handleBaseMessage later closes the dialog
 * and uses the stored upgrade URL to decide whether to offer a download. Tapping the phone row
 * either dials directly or, for a logged-in user with enough balance, offers a choice between
 * calling through the app and using the phone dialer.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcMd5;
import com.quadalor.util.KcUpdateAPK;
import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import it.sauronsoftware.base64.Base64;

import java.util.Properties;

public class KcAboutActivity extends KcBaseActivity{

	private final String TAG = "KcAboutActivity";
	
	//当前手机版本名称
	private TextView mVersionInfoTextView;
	private TextView mCheckUpgrade;
	private TextView mKfTime;
	private LinearLayout mKfMobileLinearLayout;
	private TextView mKfMobileTextView;
	private TextView mMobileWapTextView;	
	
	/**
	 * Compared with msg.what in handleBaseMessage; the char value 0 widens to the int 0.
	 */
	private static final char MSG_ID_SendUpgradeMsg = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_about);
		
		initTitleNavBar();		
		mTitleTextView.setText(getResources().getString(R.string.about_top_title)+getResources().getString(R.string.product));
		showLeftNavaBtn(R.drawable.title_back_jt);	
		
		init();
		KcApplication.getInstance().addActivity(this);
	}
	
	private void init(){
		// Stays empty if the asset cannot be read, and in that case the stored version string is
		// shown.
		String isTestV = "";
		try{
			Properties properties = new Properties();
			properties.load(getAssets().open("config.properties"));
		    // A missing key defaults to "no"; only the exact value "yes" shows the fixed
		    // about_version text instead of the stored DfineV.
		    isTestV = properties.getProperty("istestv", "no");
		    properties.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		mVersionInfoTextView = (TextView)findViewById(R.id.version_info_textview);
		// With an empty DfineV the version view keeps whatever text the layout gives it.
		if(KcUserConfig.getDataString(mContext,"DfineV").length()>0){
			if(isTestV.equals("yes")){
				mVersionInfoTextView.setText(getResources().getString(R.string.about_version));
			}else{
				mVersionInfoTextView.setText(KcUserConfig.getDataString(mContext,"DfineV"));
			}
		}			
		mCheckUpgrade = (TextView)findViewById(R.id.check_upgrade);			
		mCheckUpgrade.setOnClickListener(mCheckUpgradeListener);
		mKfTime = (TextView)findViewById(R.id.kf_time);
		mKfMobileTextView = (TextView)findViewById(R.id.kf_mobile);
		mKfMobileLinearLayout = (LinearLayout)findViewById(R.id.kf_mobile_layout);
		String serverPhone = KcUserConfig.getDataString(mContext,"service_phone");
		String serverTime = KcUserConfig.getDataString(mContext,"service_time");
		
		// Time and phone each fall back to their own resource, independently, when the stored
		// string is empty.
		if(serverTime.length()>0){
		   mKfTime.setText(serverTime);
		}else{
		   mKfTime.setText(R.string.ke_time);
		}		
		
		if(serverPhone.length()>0){
		   mKfMobileTextView.setText(serverPhone);
		}else{
		   mKfMobileTextView.setText(R.string.ap_kf_mobile);
		}
		
		// The listener gets the number shown in the view, stored or fallback.
		mKfMobileLinearLayout.setOnClickListener(new CustomerListener(mKfMobileTextView.getText().toString()));
		mMobileWapTextView = (TextView)findViewById(R.id.mobile_gw);
		mMobileWapTextView.setText(Html.fromHtml("<u>"+getResources().getString(R.string.about_mobile_wap)+"</u>"));
		mMobileWapTextView.setOnClickListener(mMobileWapListener);
	}
	
	//进入WAP操作
	private View.OnClickListener mMobileWapListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "htOfficeWebsite");
			// Without a network a toast is shown and no browser is opened.
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
				 String nameTmp=KcUserConfig.getDataString(mContext,"PREFS_ID_OF_KC");
				 String pwdTmp = KcMd5.md5(KcUserConfig.getDataString(mContext,"PREFS_PASSWORD_OF_KC"));
				 String destUrl = "index.php";
				 destUrl = Base64.encode(destUrl);
				 KcMd5.md5(nameTmp+pwdTmp+destUrl);
				// The browser is opened on the WAPURI resource string as it stands.
				String urlTo = getResources().getString(R.string.WAPURI);

				Intent intent = new Intent();			
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(urlTo);
				intent.setData(content_url);
				
				startActivity(intent);
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg),Toast.LENGTH_SHORT);
			}
		}
	};
	
	private View.OnClickListener mCheckUpgradeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 // The check runs one second later on mBaseHandler, so the progress dialog stays up
			 // for about that long.
			 loadProgressDialog(getResources().getString(R.string.upgrade_checking_version));
			 mBaseHandler.sendEmptyMessageDelayed(MSG_ID_SendUpgradeMsg, 1000);
		}
	};
	
    @Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch(msg.what){			
			case MSG_ID_SendUpgradeMsg:
				 this.dismissProgressDialog();
				 // Only the stored JKey_UpgradeUrl is consulted here. A value longer than five
				 // characters offers the upgrade, with JKey_UpgradeInfo as the message. An empty
				 // or shorter value gives the up-to-date toast instead.
				 if(KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length()>5){
					  this.showYesNoDialog(R.string.upgrade_check_title, KcUserConfig.getDataString(mContext, "JKey_UpgradeInfo" ), new okUpgradeBtnListener(),
						   new DialogInterface.OnClickListener() {
							    @Override
								public void onClick(DialogInterface dialog, int which) {	
							    	 dialog.dismiss();
								}
						  });
				 }else{
					  mToast.show("您的"+getResources().getString(R.string.product)+"版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
				 }
				break;
		}				
	}	
	
	
	/*应用升级模块*/
	private class okUpgradeBtnListener implements DialogInterface.OnClickListener{
		/**
		 * Closes the dialog, then passes the stored upgrade URL to
		 * KcUpdateAPK.NotificationDowndload.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();	
			
			KcUpdateAPK mUpdateAPK = new KcUpdateAPK(mContext);
			mUpdateAPK.NotificationDowndload(KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl" ), true,null);
		}	
	}
	
	/*客服电话*/
	private class CustomerListener implements View.OnClickListener{
		/**
		 * Holds the number captured when the listener was created, so later changes to the view's
		 * text do not reach it.
		 */
		private String callNumber = "";
		public CustomerListener(String callNumber){
			this.callNumber = callNumber;
		}
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "hwHotLineDialClick");
			// A null or empty balance counts as 0, while a non-numeric string makes
			// Float.parseFloat throw NumberFormatException.
			String basicBalanceStr = KcUserConfig.getDataString(mContext, "BASICBALANCE" );
			float basicBalance = 0f;
			if(basicBalanceStr != null && !basicBalanceStr.equals("")){
				basicBalance = Float.parseFloat(basicBalanceStr);
			}
			// Example: a logged-in user with balance "0.10" is below 0.15 and goes straight to the
			// dialer, while "0.20" shows the choice dialog with the same number passed to both
			// listeners.
			if(!isLogin() || basicBalance < 0.15f){
				Intent dial = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+callNumber));
				startActivity(dial);
			}else{
				KcAboutActivity.this.showYesNoDialog(getResources().getString(R.string.prompt),"您可以选择"+getResources().getString(R.string.product)+"网络电话或本地手机拨打客服热线",
						getResources().getString(R.string.product)+"拨打", getResources().getString(R.string.phone_call),new OkBtnListener(callNumber),new CancelBtnListener(callNumber));
			}
		}
	}
	/**
	 * The app-call choice closes this screen, calls KcUtil.showInView with "000", and then
	 * broadcasts the number from a background thread.
	 */
	private class OkBtnListener implements DialogInterface.OnClickListener{
		private String callNumber = "";
		public OkBtnListener(String callNumber){
			this.callNumber = callNumber;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			KcAboutActivity.this.finish();
			KcUtil.showInView("000", mContext,0,null);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The broadcast goes out half a second after the view switch; if the sleep
						// is interrupted the trace is printed and the broadcast is still sent.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Intent intent=new Intent();
					intent.putExtra("callNumber", callNumber);
					intent.setAction("com.sangcall.action.setcallphone");
					sendBroadcast(intent);
				}
			}).start();
		}
	}
	/**
	 * The phone choice opens the system dialer with the number filled in; the DIAL action does not
	 * place the call itself.
	 */
	private class CancelBtnListener implements  DialogInterface.OnClickListener{
		private String callNumber = "";
		public CancelBtnListener(String callNumber){
			this.callNumber = callNumber;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent dial = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+callNumber));
			startActivity(dial);
		}
	}
}
