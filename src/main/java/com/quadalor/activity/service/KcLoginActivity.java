/*
 * Runs a login screen that collects an account and password, sends them to the server through
 * KcCoreService and handles the reply, which arrives as a broadcast. A click checks both fields,
 * resets the retry counter and shows a progress dialog before login runs. login registers a
 * receiver for the result action, strips a leading +86 and sends the MD5 of the password.
 * handleKcBroadcast parses the JSON reply and posts a success or failure message to mBaseHandler,
 * whose handleBaseMessage closes the dialog and shows a toast. On result "0" the phone number, uid
 * and typed password are stored, and a broadcast announces the login.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.msg.KcLoginPacket;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcMd5;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Hashtable;

public class KcLoginActivity extends KcBaseActivity {
	
	private Button    mLoginButton ;
	
	private EditText  mAcountEditText;
	private EditText  mPwdEditText;
	private TextView mGetPwdTextView;
	private TextView mRegisterTv;
	
 	/**
 	 * The what codes that handleBaseMessage switches on to choose the failure or success path.
 	 */
 	private final char MSG_ID_Show_Succeed_Message = 0;
 	private final char MSG_ID_Show_Fail_Message = 1;
 			
	/**
	 * Counts the requests sent for the current click: reset to 0 by the click listener and raised
	 * by login, it caps automatic resends on result "-10".
	 */
	private char TryTime = 0 ;
	
	private String acount = "";
	private String pwd = "";
	
	private View.OnClickListener mLoginListener = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			MobclickAgent.onEvent( mContext, "hooLoginClick" );
			TryTime = 0 ;
			// Spaces are stripped from the account only; the password is used exactly as typed.
			acount = mAcountEditText.getText().toString().replaceAll(" ", "");
			pwd = mPwdEditText.getText().toString();
			if( acount == null || acount.length() == 0 )
			{
				mToast.show( getResources().getString( R.string.login_input_account ), Toast.LENGTH_SHORT );
			}
			else if( pwd == null || pwd.length() == 0 )
			{
				mToast.show( getResources().getString( R.string.login_input_pwd ), Toast.LENGTH_SHORT );
			}
			else{
				loadProgressDialog( getResources().getString( R.string.welcome_loading_login ) );
				login();
			}
		}
	};
			
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_login);
        initTitleNavBar();
        // When a user is already logged in, the title reads as changing account.
        if ( isLogin() )
        {
        	mTitleTextView.setText(getResources().getString(R.string.setting_changeaccount));
        }
        else
        {
        	mTitleTextView.setText(getResources().getString(R.string.login_top_title));
        }
        showLeftNavaBtn(R.drawable.title_back_jt);
        init();
        KcApplication.getInstance().addActivity(this); 
    }  	
    
	private void init( )
	{
		mAcountEditText = (EditText)findViewById( R.id.e_acount );
		setEditTextTextSize( mAcountEditText );
		mAcountEditText.setVisibility(View.VISIBLE);
		
		mPwdEditText = (EditText)findViewById( R.id.e_pwd );
		setEditTextTextSize( mPwdEditText );
		mPwdEditText.setVisibility(View.VISIBLE);

		mGetPwdTextView = (TextView)findViewById( R.id.login_tips );
		mGetPwdTextView.setText(Html.fromHtml( "<u>忘记密码?</u>"));
		mGetPwdTextView.setVisibility(View.VISIBLE);
		mGetPwdTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent( mContext, "hoqForgetPswClick" );
				Intent intent=new Intent();
				// Bind types "mo" and "voice" open KcMtErrorActivity with link "410", which that
				// screen uses to show its find-password text; any other value, including the
				// "auto" default, opens KcFindPwdActivity.
				String bind_type = KcUserConfig.getDataString( mContext, "reg_bind_type", "auto" );
				if(bind_type.equals("mo") || bind_type.equals("voice")){
					intent.setClass(mContext, KcMtErrorActivity.class);
					intent.putExtra("link", "410");
				}else{
					intent.setClass(mContext, KcFindPwdActivity.class);
				}
				startActivity(intent);
			}
		});
		mLoginButton = (Button)findViewById( R.id.e_login );
		mLoginButton.setVisibility( View.VISIBLE );
		mLoginButton.setText( getResources().getString( R.string.welcome_manual_login ) );
		mLoginButton.setOnClickListener( mLoginListener );
	}
	
	/**
	 * 登录服务器
	 */
	private void login(){
		//初始化广播接收对象
		TryTime++;
		// The receiver is registered before the request goes out, so the reply has somewhere to
		// land.
		loginAccount();
		
		String netType = KcLoginPacket.getNetTypeString( );
		
		Hashtable<String, String> bizparams = new Hashtable< String, String >();
		// Only a prefix at index 0 is removed, e.g. "+86123" becomes "123"; acount itself is
		// overwritten, so a retry sends the stripped value.
		if( acount.indexOf( "+86" ) == 0 ){
			acount = acount.substring( 3, acount.length() ); 
		}
		
		bizparams.put( "account", acount );
		// The request carries only the MD5 of the password; the typed text is kept in pwd for
		// storage on success.
		bizparams.put( "passwd", KcMd5.md5( pwd ));
		bizparams.put( "netmode", netType );
		bizparams.put( "ptype", android.os.Build.MODEL );
		// The action passed here is the one loginAccount's receiver filters on.
		KcCoreService.requstServiceMethod(mContext, "account/nobind_login"
                , bizparams, "com.kc.logic.login", "key" );
	}
	private Long startTime;
	/**
	 * 注册登录结果的广播接收器
	 */
	private void loginAccount(){
		//初始化广播接收对象
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login" );
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}
	 @Override
	protected void handleKcBroadcast(Context context, Intent intent) {
			super.handleKcBroadcast(context, intent);
			String jStr = intent.getStringExtra("msg");
			Message message = mBaseHandler.obtainMessage();
			Bundle bundle = new Bundle();
			try
			{
				JSONObject jData = new JSONObject( jStr );
				String retStr = jData.getString( "result");
				if ( retStr.equals( "0" ) ) {
					KcUserConfig.setData( mContext, "PREFS_PHONE_NUMBER", jData.getString( "mobile" ) );
					KcUserConfig.setData( mContext, "PREFS_ID_OF_KC", jData.getString( "uid" ) );
					KcUserConfig.setData( mContext, "PREFS_PASSWORD_OF_KC", pwd );

					Intent breceiver = new Intent( "com.kc.succeed_register" );
					breceiver.putExtra( "packname", mContext.getPackageName() );
					sendBroadcast( breceiver );
					bundle.putString("msg", getResources().getString(R.string.login_success) );
					message.what = MSG_ID_Show_Succeed_Message;
				}else if ( retStr.equals( "-10" )) {
					// After the first request TryTime is 1, so two "-10" replies trigger resends
					// at 1 and 2, and a third falls through to the failure message with the
					// server's reason.
					if ( TryTime < 3 )
					{
						login();
						// No handler message is sent here, so the progress dialog stays up across
						// the resend.
						return;
					} 
					bundle.putString("msg", jData.getString( "reason" ));
					message.what = MSG_ID_Show_Fail_Message;
				}else{
					// For "-99" the dialog is closed at once; if KcTestAccessPoint reports no
					// usable network the method returns with no toast, otherwise the server's
					// reason is shown as for any other failure.
					if (retStr.equals("-99")) {
						dismissProgressDialog();
						boolean flag = KcTestAccessPoint.isCurrentNetworkAvailable(mContext);
						if (!flag) {
							return;
						}
					}
					bundle.putString("msg", jData.getString( "reason" ));
					message.what = MSG_ID_Show_Fail_Message;
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
				// A reply that is not JSON or lacks a field lands here and shows the generic
				// failure text instead of a server reason.
				bundle.putString("msg", getResources().getString(R.string.login_fail_info) );
				message.what = MSG_ID_Show_Fail_Message;
			}
			message.setData( bundle);
			mBaseHandler.sendMessage(message);
		}

		@Override
		protected void handleBaseMessage(Message msg) {
			super.handleBaseMessage(msg);
			switch( msg.what )
			{
				case MSG_ID_Show_Fail_Message:
					dismissProgressDialog();
					mToast.show( msg.getData().getString("msg"), Toast.LENGTH_SHORT );
					break;
				case MSG_ID_Show_Succeed_Message:
					dismissProgressDialog();
					finish();
					mToast.show( msg.getData().getString("msg"), Toast.LENGTH_SHORT );
					break;
				default:
					break;
			}
		}
}
