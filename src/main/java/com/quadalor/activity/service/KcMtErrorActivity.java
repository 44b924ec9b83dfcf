/*
 * Shows a help screen whose title and message depend on the "link" extra, and makes the
 * customer-service number at the end of one text line tappable. The values "410", "411" and "403"
 * select find-password, change-password and bind-phone texts, and "403" also shows the stored
 * phone number when one exists. When the user is not logged in, tapping the number opens the
 * system dialer directly. When logged in, a yes/no dialog lets OkBtnListener send the number out
 * in a broadcast, or CancelBtnListener open the dialer.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;
import com.normetix.R;


public class KcMtErrorActivity extends KcBaseActivity {

	String callNumber=null;
	
	private TextView mt_error_qq;
	private TextView mt_error_mobile;
	private TextView mt_error_context;
	private TextView mt_bindphone;
	
	private String link=null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_mt_error);
		initTitleNavBar();
	    showLeftNavaBtn(R.drawable.title_back_jt);
	    // May be null; init checks for null before each comparison, and any other value leaves the
	    // title and message as the layout set them.
	    link=getIntent().getStringExtra("link");
	    init();
	    KcApplication.getInstance().addActivity(this); 
	}
	
	private void init() {
		mt_error_qq=(TextView) findViewById(R.id.mt_error_qq);
		mt_error_mobile=(TextView) findViewById(R.id.mt_error_mobile);
		mt_error_context=(TextView) findViewById(R.id.mt_error_context);
		mt_bindphone=(TextView) findViewById(R.id.mt_bindphone);
		if(link!=null && link.equals("410")){
			mTitleTextView.setText(getResources().getString( R.string.setting_findpwd ) );
			mt_error_context.setText(getResources().getString(R.string.find_pwd_nomt));
		}else if(link!=null && link.equals("411")){
			mTitleTextView.setText(getResources().getString( R.string.setting_changepwd ) );
			mt_error_context.setText(getResources().getString(R.string.update_pwd_nomt));
		}else if(link!=null && link.equals("403")){
			mTitleTextView.setText(getResources().getString( R.string.bind_top_title ) );
			mt_error_context.setText(getResources().getString(R.string.bind_phone_nomt));
			String phoneNumber=KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
			if(phoneNumber.length()>0){
				mt_bindphone.setText(getResources().getString(R.string.bind_old_phonenumber)+phoneNumber);
				mt_bindphone.setVisibility(View.VISIBLE);
			}
		}
		
		// An empty stored service number falls back to the bundled string resource.
		callNumber=KcUserConfig.getDataString( mContext, "service_phone" );
		if(callNumber.length() == 0){
			callNumber=getResources().getString(R.string.ap_kf_mobile);
		}
		// The number is placed last so the span can be found by length: with the 5-character
		// prefix and an 11-digit number, it covers offsets 5 to 16.
		mt_error_mobile.setText("客服热线:"+callNumber);
		mt_error_mobile.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = mt_error_mobile.getText();
		// The movement method is set first so the text can be spannable; if it is not, the number
		// is shown but cannot be tapped.
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) mt_error_mobile.getText();
			// 让号码部分可点击拨打
			sp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if(isLogin()){
						showYesNoDialog("提示","您可以选择"+getResources().getString( R.string.product)+"网络电话或本地手机拨打客服热线"
								,getResources().getString( R.string.product )+"拨打",
								"手机拨打"
								,new OkBtnListener(callNumber),
								new CancelBtnListener(callNumber));
					}else{
				    	Intent intent = new Intent(Intent.ACTION_DIAL,
		                        Uri.parse("tel:"+callNumber));
		                 startActivity(intent);
					}
				}
			}, sp.length()-callNumber.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	  private class OkBtnListener implements DialogInterface.OnClickListener {
	    	
	    	private String callNumber="";
	    	
			public OkBtnListener(String callNumber){
				this.callNumber=callNumber;
			}

			public void onClick(DialogInterface dialog,
					int which) {
			    // The activity finishes first, and the broadcast goes out from a separate thread
			    // after a 500 ms pause.
			    finish();
			    KcUtil.showInView( "000", mContext, 0, null );
            	new Thread(new Runnable() {
        			@Override
        			public void run() {
        				try {
        					Thread.sleep(500);
        				} catch (InterruptedException e1) {
        					e1.printStackTrace();
        				}
        				Intent intent = new Intent();
        				intent.putExtra( "callNumber",callNumber);
        				// The number travels as the callNumber extra on this action.
        				intent.setAction("com.sangcall.action.setcallphone");
        				sendBroadcast(intent);
        			}
        		}).start();
				
			}
				
		}
		
		
    	private class CancelBtnListener implements DialogInterface.OnClickListener {
	    	
	    	private String callNumber="";
	    	
			public CancelBtnListener(String callNumber){
				this.callNumber=callNumber;
			}

			public void onClick(DialogInterface dialog,
					int which) {
				// Same dialer intent as the logged-out path: ACTION_DIAL fills in the number
				// without placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
	                    Uri.parse("tel:"+callNumber));
	             startActivity(intent);
			}	
		}
		
}
