/*
 * Shows the referral screen: an optional sliding banner built from a stored ad config, a headline
 * and detail text read from user config with resource fallbacks, and a button that opens the SMS
 * composer prefilled with an invitation. onCreate sets up the banner, title bar and views in that
 * order. init must run after setContentView because it looks up views in the inflated layout. The
 * invitation text is built at click time, so config values changed while the screen is open are
 * used.
 */
package com.quadalor.activity.recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.phone.SendNoteObserver;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.Resource;
import com.quadalor.util.SlideImageLayout;
import com.normetix.R;

public class KcMakeMoneyActivity extends SlideImageLayout{

	private TextView SigninNoticeView;
	private TextView mTextView;
	private Button SignInButton;
	private LinearLayout slid_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passes action code 1121 and the current time in whole seconds (milliseconds divided by
		// 1000) to Resource.appendJsonAction before the base class is created.
		Resource.appendJsonAction(1121,(Long.valueOf(System.currentTimeMillis())/1000));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_makemoney);
		
		// An empty stored ad config hides the slide title bar; any other value is handed to
		// initSlide to build the banner.
		String ad_conf_str= KcUserConfig.getDataString(mContext,"JKEY_AD_CONFIG_300201");
		if("".equals(ad_conf_str)){
			slid_title = (LinearLayout)findViewById(R.id.slid_title);
			slid_title.setVisibility(View.GONE);
		}else{
			initSlide(ad_conf_str);
		}
		
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(R.string.makemoney_top_title));
		
		
		init();
		
		KcApplication.getInstance().addActivity(this);
	}
	
	private void init(){
		SigninNoticeView = (TextView) findViewById(R.id.SigninNoticeView);
		
		// The stored headline is rendered as HTML; when it is null or empty the make_info resource
		// is rendered the same way.
		String headline = KcUserConfig.getDataString(mContext,"friend_headline");
        if(headline!=null && headline.length()>0){
        	SigninNoticeView.setText(Html.fromHtml(headline));
        }else{
        	String noticetext=getResources().getString(R.string.make_info);
     	   	SigninNoticeView.setText(Html.fromHtml(noticetext));
        }
        
        // Unlike the headline, the detail text is set as plain text, with makemoney_point_first as
        // the fallback when it is null or empty.
        String detail = KcUserConfig.getDataString(mContext,"friend_detail");
        mTextView =(TextView)findViewById(R.id.FirstSignContentView);
        if(detail!=null && detail.length()>0){
        	mTextView.setText(detail);
        }else{
        	mTextView.setText(getResources().getString(R.string.makemoney_point_first));
        }
        
        SignInButton = (Button)findViewById(R.id.SignInButton);
        SignInButton.setText(getResources().getString(R.string.makemoney_message_recommend));
        SignInButton.setOnClickListener(SignInButtonListenter);

	}
	
	/**
	 * The invitation text is chosen in this order: a non-empty stored friend_invite wins;
	 * otherwise the InviteFriendInfo resource is used, with a link appended only when
	 * PREFS_ID_OF_KC is non-empty.
	 */
	private View.OnClickListener SignInButtonListenter = new View.OnClickListener() {     
	    @Override
		public void onClick(View v) {
	    	
	        String mRecommendInfo = "";
	           
	        if(KcUserConfig.getDataString(mContext, "friend_invite")!=null && !"".equals(KcUserConfig.getDataString(mContext, "friend_invite")))
	        {
	        	mRecommendInfo = KcUserConfig.getDataString(mContext, "friend_invite");
	        }
	        else
	        {
	        	String InviteFriendInfo=getResources().getString(R.string.InviteFriendInfo);
	 		    if(KcUserConfig.getDataString(mContext,"PREFS_ID_OF_KC")!=null && !"".equals(KcUserConfig.getDataString(mContext,"PREFS_ID_OF_KC")))
	 		    {
		        	// Example: with PREFS_ID_OF_KC set to 12345, the body becomes the
		        	// InviteFriendInfo text followed by "/wap/lx.c?a=%12345&s=txl".
		        	StringBuilder builder = new StringBuilder(InviteFriendInfo);
			        builder.append("/wap/lx.c?a=%");
			        builder.append(KcUserConfig.getDataString(mContext,"PREFS_ID_OF_KC"));
					builder.append("&s=txl");
					mRecommendInfo = builder.toString();
	 		    }
	 		    else
	 		    {
	 		    	mRecommendInfo = getResources().getString(R.string.InviteFriendInfo);
	 		    }
	        }  
	       
	    	// Sets the static field on SendNoteObserver to 1 before the composer opens.
	    	SendNoteObserver.sendSendNoteNumber=1;
	        // SENDTO with an sms URI and an empty recipient opens the messaging app with no number
	        // filled in, and the text is passed in the sms_body extra.
	        Intent intent=new Intent("android.intent.action.SENDTO",Uri.fromParts("sms", "", null));
	 		intent.putExtra("sms_body",mRecommendInfo);
	 		startActivity(intent);
	    }
	};


}
