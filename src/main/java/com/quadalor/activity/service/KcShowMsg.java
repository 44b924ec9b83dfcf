/*
 * Shows a pushed message as its own screen, or, for a local push, hands the link straight on and
 * closes at once. The launching Intent's extras carry the text, link, link type, button label and
 * an optional push id. Pressing the button closes the screen, reports the push id to the server if
 * one is present, then opens the link in the app or through an external viewer.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import java.util.Hashtable;

//显示长连接的消息提示
public class KcShowMsg extends Activity {
	private Context mContext = this;
	private TextView notice_content;//消息内容
	private Button notice_button;//根据状态显示
	private String content;
	private String link;
	private String type;//类型(in,out)
	private String buttonText;//按钮显示
	private String push_id;//cps获取的push_id反馈给服务器
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_notice_display);
		
		Intent intent = getIntent();
		// A local push never shows the layout: when KcApplication reports no registered
		// activities, the main screen is started with the link; otherwise the link is shown in the
		// running app. In both cases this screen then finishes.
		if(intent.getBooleanExtra("localpush", false)){
			
			link = intent.getStringExtra("messagelink");
			if(KcApplication.getInstance().getActivitySize() == 0){
				Intent intent1 = new Intent(getResources().getString(R.string.goMainAction));
				intent1.putExtra("messagelink", link);
				startActivity(intent1);
			}else{
				KcUtil.showInView(link, mContext, 0, null);
			}
			finish();
		}
		else{
			notice_content = (TextView) findViewById(R.id.notice_content);
			notice_button = (Button) findViewById(R.id.notice_buttontext);
			content = intent.getStringExtra("messagebody");
			link = intent.getStringExtra("messagelink");
			type = intent.getStringExtra("messagelinktype");
			buttonText = intent.getStringExtra("messagebuttontext");
			push_id = intent.getStringExtra("push_id");
			// A null or empty body or button label keeps the text set in the layout.
			if (content != null && content.length() > 0)
				notice_content.setText(content);
			if (buttonText != null && buttonText.length() > 0)
				notice_button.setText(buttonText);
			notice_button.setOnClickListener(goKcActivity);
		}
	}
	//点击详情
	private View.OnClickListener goKcActivity = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the screen first; the feedback request and the link opening below still run
			// within this same click.
			finish();
			//反馈已查看
			if(push_id!=null &&push_id.length()>0){
				Hashtable<String, String> feedBackParams = new Hashtable<String, String>();
				feedBackParams.put("push_id", push_id);	
				// Reports that this push was opened, sending the push id as the only parameter.
				KcCoreService.requstServiceMethod(mContext, "statistic/push_notify", feedBackParams,"com.kc.logic.feedback", "auto");
			}
			// A missing "messagelinktype" extra is handled like any unknown value.
			// Any value other than "in" or "out" just closes the screen.
			if ("in".equals(type)) {
				KcUtil.showInView(link, mContext, 0, null);
			} else if ("out".equals(type)) {
				Uri uri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		}
	};
}
