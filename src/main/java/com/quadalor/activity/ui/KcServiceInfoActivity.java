/*
 * Shows a diagnostic screen that fills a single TextView with stored client settings: the pv
 * string resource, several values read from KcUserConfig by key, the channel with
 * DfineAction.invite as its default, and the server prefix from KcHttpTools. Every value is read
 * once in onCreate, so changes made while the screen is open are not shown.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quadalor.DfineAction;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/**
 * 把应用中的存有的信息显示出来供测试使用
 */
public class KcServiceInfoActivity extends Activity {
	TextView mTextView;
	/**
	 * Refers to the activity itself and is passed as the context for the config and HTTP-tool
	 * reads below.
	 */
	Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_services_info);
        mTextView=(TextView)findViewById(R.id.servce_info);
        // The "invited" key is read twice: once with the DfineAction.invite default for the
        // channel line, and once without a default for the INVITEDFLAG line.
        mTextView.setText("当前客服端保存的一些信息:\n"+
        		"pv:"+getResources().getString(R.string.pv)+"\n"+
        		"V:"+KcUserConfig.getDataString(context, "DfineV")+"\n"+
        		"客服电话:"+KcUserConfig.getDataString(context, "service_phone")+"\n"+ 
        		"当前渠道号:"+KcUserConfig.getDataString(context, "invited", DfineAction.invite)+"\n"+
        		"INVITEDWAY:"+KcUserConfig.getDataString(context, "invitedway")+"\n"+
        		"INVITEDFLAG:"+KcUserConfig.getDataString(context, "invited")+"\n"+
        		"当前服务器地址:"+KcHttpTools.getInstance(context).getUri_prefix()+"\n"+
        		"本地PUSH状态："+KcUserConfig.getDataInt(context, "jkey_localpushstate")+"\n"+
        		"下次闹铃时间："+KcUserConfig.getDataString(this, "JKey_PushAlarmStartDate")+"\n"+
        		"PUSH消息时间："+KcUserConfig.getDataString(this, "JKey_PushSendMsgDate")+"\n"+
        		"多点接入状态："+KcUserConfig.getDataInt(context, "jkey_testaccesspointstate")
        		);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
