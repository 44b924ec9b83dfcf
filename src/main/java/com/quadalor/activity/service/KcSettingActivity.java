/*
 * Builds the settings screen as a list of rows that all send clicks to one onClick, which opens a
 * sub-screen, flips a stored switch or logs the user out. onCreate inflates the layout, then init
 * binds every row and reads the two stored switches, then setVisible hides rows according to the
 * bundled config.properties asset; setVisible must run after init because it uses the fields init
 * fills. KcUserConfig preferences are the shared state: the two switches, the help, tariff and
 * recharge URLs, and the account keys that logout blanks. Back leaves the whole application, not
 * only this screen.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCodeAddActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.ui.IKcInputNumberListener;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Properties;

//设置界面

public class KcSettingActivity extends KcBaseActivity implements View.OnClickListener{

	/**
	 * Row views filled by init and read later by setVisible and onClick; they stay null until init
	 * has run, so neither method may be called before it.
	 */
	private RelativeLayout mSetPersonalUserLayout;
	private RelativeLayout mSetCheckBalanceLayout;
	private RelativeLayout mSetBackUpLayout;
	private RelativeLayout mSetCallDisplayLayout;
	private RelativeLayout mSetCodeLayout;
	private RelativeLayout mSetCallAnswerLayout;
	private RelativeLayout mSetKeypadToneLayout;
	private RelativeLayout mSetDialSettingLayout;
	private RelativeLayout mSetDefCallLayout;
	private RelativeLayout mSetCostInfoLayout;
	private RelativeLayout mSetRechargeInfoLayout;
	private RelativeLayout mSetHelpLayout;
	private RelativeLayout mSetAboutLayout;
	private RelativeLayout mSetRebindLayout;
	private RelativeLayout mSetFeedbackLayout;
	private Button mSettingExitBtn;
	
	/**
	 * Daily sign-in and friends rows; setVisible does not touch them, so their visibility comes
	 * only from the layout file.
	 */
	private RelativeLayout mfriensSettingLayout;
	private RelativeLayout msignSettingLayout;
	
	//按键音ImageView
	private ImageView mSetKeypadToneIv;
	//自动接听ImageView
	private ImageView mImageAnswer;
	//按键音开关
	private boolean keypadToneSwitch = false;
	//自动接听开关
	private boolean autoanswerSwitch = false;
	/**
	 * Static, so it is shared by every instance and outlives this activity; onCreate overwrites it
	 * each time the screen is created.
	 */
	public static IKcInputNumberListener inputNumberListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_setting);
				
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.setting_top_title));
		
		init();//初始化标签
		
		setVisible();//配置标签是否显示
		
		//是否提示更改密码
		if(KcUserConfig.getDataBoolean(mContext, "UpdatePwdTip", true) && KcUserConfig.checkHasAccount(mContext)){
			Resources res = getResources();
			// Message body: a blank line, then the stored account id and the stored password, each
			// after its label, then the hint text, each on its own line.
			String detailText = "\n"+res.getString(R.string.app_name_uid)+KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")+"\n"+
					res.getString(R.string.app_name_pwd)+KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC")+"\n"+
					res.getString(R.string.app_update_pwd_hint)+"\n";
			// The positive button opens the password screen with isUpdatePwdTip set to true; the
			// negative listener is null, so cancel only closes the dialog.
			showYesNoDialog(res.getString(R.string.setting_changepwd), detailText, "立即修改", res.getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClass(mContext, KcUpdatePwdActivity.class);
					intent.putExtra("isUpdatePwdTip", true);
					startActivity(intent);
				}
			}, null );
			// Cleared right after the dialog is requested, whichever button is pressed later, so
			// the prompt appears at most once.
			KcUserConfig.setData(mContext, "UpdatePwdTip", false);
		}
			
		// The cast throws ClassCastException if KC2011.inputThis is not an IKcInputNumberListener;
		// if it is null, the field simply becomes null.
		inputNumberListener = (IKcInputNumberListener) KC2011.inputThis;
		
		// Registers this activity with KcApplication, the same object that exit() is called on and
		// that KcShowMsg asks for getActivitySize.
		KcApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Looks up each row and sends its clicks to onClick. For the auto answer and keypad tone
	 * switches the listener goes on the ImageView, not on the row, which is why onClick matches
	 * the image ids and not the row ids.
	 */
	private void init() {
		
		mSetPersonalUserLayout = (RelativeLayout)findViewById(R.id.set_personal_user);//个人资料
		mSetPersonalUserLayout.setOnClickListener(this);
		
		mSetCheckBalanceLayout = (RelativeLayout)findViewById(R.id.set_check_balance_id);//查询余额
		mSetCheckBalanceLayout.setOnClickListener(this);
		
		mSetBackUpLayout = (RelativeLayout)findViewById(R.id.set_backup_id);//备份联系人
		mSetBackUpLayout.setOnClickListener(this);

		mSetCallDisplayLayout = (RelativeLayout)findViewById(R.id.set_call_disp_id);//呼叫显示
		mSetCallDisplayLayout.setOnClickListener(this);
		
		mSetCodeLayout = (RelativeLayout)findViewById(R.id.set_code_id);//附加码
		mSetCodeLayout.setOnClickListener(this);

		mSetCallAnswerLayout = (RelativeLayout)findViewById(R.id.set_auto_answer_id);//自动接听
		mImageAnswer = (ImageView)findViewById(R.id.set_auto_answer_img);
		autoanswerSwitch = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true);
		mImageAnswer.setImageResource(autoanswerSwitch ? R.drawable.choose_yes : R.drawable.choose_no);
		mImageAnswer.setOnClickListener(this);
				
		mSetKeypadToneLayout = (RelativeLayout)findViewById(R.id.set_keypad_tone_id);//按键音
		mSetKeypadToneIv = (ImageView)findViewById(R.id.set_keypad_tone_img);
		keypadToneSwitch = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		mSetKeypadToneIv.setImageResource(keypadToneSwitch ? R.drawable.choose_yes : R.drawable.choose_no);
		mSetKeypadToneIv.setOnClickListener(this);

		mSetDialSettingLayout = (RelativeLayout)findViewById(R.id.set_dial_setting);//拨号设置
		mSetDialSettingLayout.setOnClickListener(this);
		
		mSetDefCallLayout = (RelativeLayout)findViewById(R.id.set_def_call_id);//默认拨号
		mSetDefCallLayout.setOnClickListener(this);
		
		mSetCostInfoLayout = (RelativeLayout)findViewById(R.id.set_cost_info_id);//资费说明
		mSetCostInfoLayout.setOnClickListener(this);

		mSetRechargeInfoLayout = (RelativeLayout)findViewById(R.id.set_recharge_info_id);//充值说明
		mSetRechargeInfoLayout.setOnClickListener(this);

		mSetHelpLayout = (RelativeLayout)findViewById(R.id.set_help_id);//帮助中心
		mSetHelpLayout.setOnClickListener(this);

		mSetAboutLayout = (RelativeLayout)findViewById(R.id.set_about_id);//关于我们
		mSetAboutLayout.setOnClickListener(this);
		
		mSettingExitBtn = (Button)findViewById(R.id.setting_exit_btn);
		mSettingExitBtn.setOnClickListener(this);
				
		mSetRebindLayout = (RelativeLayout)findViewById(R.id.set_bind_phone_id);//手机绑定
		mSetRebindLayout.setOnClickListener(this);
		
		mSetFeedbackLayout = (RelativeLayout)findViewById(R.id.set_feedback_id);//意见反馈
		mSetFeedbackLayout.setOnClickListener(this);
		
		msignSettingLayout = (RelativeLayout)findViewById(R.id.sign_setting);//每日一签
		msignSettingLayout.setOnClickListener(this);
		
		mfriensSettingLayout = (RelativeLayout)findViewById(R.id.friends_setting);//一起赚钱的事
		mfriensSettingLayout.setOnClickListener(this);
	}
	
	//配置标签是否显示
	private void setVisible(){
		// Every value starts empty, so if the asset cannot be opened or read, the exception is
		// caught, every value stays "" and every row tested below is set GONE.
		String personal_user = "";//个人资料
		String check_balance = "";//查询余额
		String backup = "";//备份联系人
		String call_disp = "";//呼叫显示
		String keypad_tone = "";//按键音
		String dial = "";//拨号设置
		String def_call = "";//默认拨号
		String cost_info = "";//资费说明
		String recharge_info = "";//充值说明
		String help = "";//帮助中心
		String about = "";//关于我们
		String bind_phone = "";//手机绑定
		String feedback = "";//意见反馈
		String setCode = "";//附加码
		try {
			Properties pps = new Properties();  
			pps.load(getAssets().open("config.properties"));  
			// A key missing from the file falls back to "yes", so a row is shown unless the file
			// names it with some other value.
			personal_user = pps.getProperty("personal_user", "yes");//默认显示
			check_balance = pps.getProperty("check_balance", "yes");//默认显示
			backup = pps.getProperty("backup", "yes");//默认显示
			call_disp = pps.getProperty("call_disp", "yes");//默认显示
			keypad_tone = pps.getProperty("keypad_tone", "yes");//默认显示
			dial = pps.getProperty("dial", "yes");//默认显示
			def_call = pps.getProperty("def_call", "yes");//默认显示
			cost_info = pps.getProperty("cost_info", "yes");//默认显示
			recharge_info = pps.getProperty("recharge_info", "yes");//默认显示
			bind_phone = pps.getProperty("bind_phone", "yes");//默认显示
			help = pps.getProperty("help", "yes");//默认显示
			about = pps.getProperty("about", "yes");//默认显示
			bind_phone = pps.getProperty("bind_phone", "yes");//默认显示
			feedback = pps.getProperty("feedback", "yes");//默认显示
			setCode = pps.getProperty("setCode", "yes");//默认显示		
			// The values have already been copied into locals, so the Properties table is no
			// longer needed.
			pps.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The test trims the value and is case-sensitive: " yes " shows the row, while "Yes" or
		// "no" hides it with GONE, which also frees the row's space in the layout.
		if(personal_user.trim().equals("yes")){
			mSetPersonalUserLayout.setVisibility(View.VISIBLE);//显示个人资料
		}else{
			mSetPersonalUserLayout.setVisibility(View.GONE);//不显示个人资料
		}
		
		if(check_balance.trim().equals("yes")){
			mSetCheckBalanceLayout.setVisibility(View.VISIBLE);//显示查询余额
		}else{
			mSetCheckBalanceLayout.setVisibility(View.GONE);//不显示查询余额
		}
		
		if(backup.trim().equals("yes")){
			mSetBackUpLayout.setVisibility(View.VISIBLE);//显示备份联系人
		}else{
			mSetBackUpLayout.setVisibility(View.GONE);//不显示备份联系人
		}
		
		if(call_disp.trim().equals("yes")){
			mSetCallDisplayLayout.setVisibility(View.VISIBLE);//显示呼叫显示
		}else{
			mSetCallDisplayLayout.setVisibility(View.GONE);//不显示呼叫显示
		}

		if(keypad_tone.trim().equals("yes")){
			mSetKeypadToneLayout.setVisibility(View.VISIBLE);//显示按键音
		}else{
			mSetKeypadToneLayout.setVisibility(View.GONE);//不显示按键音
		}
		
		if(dial.trim().equals("yes")){
			mSetDialSettingLayout.setVisibility(View.VISIBLE);//显示拨号设置
		}else{
			mSetDialSettingLayout.setVisibility(View.GONE);//不显示拨号设置
		}
		
		if(def_call.trim().equals("yes")){
			mSetDefCallLayout.setVisibility(View.VISIBLE);//显示默认拨号
		}else{
			mSetDefCallLayout.setVisibility(View.GONE);//不显示默认拨号
		}
		
		if(cost_info.trim().equals("yes")){
			mSetCostInfoLayout.setVisibility(View.VISIBLE);//显示资费说明
		}else{
			mSetCostInfoLayout.setVisibility(View.GONE);//不显示资费说明
		}
		
		if(recharge_info.trim().equals("yes")){
			mSetRechargeInfoLayout.setVisibility(View.VISIBLE);//显示充值说明
		}else{
			mSetRechargeInfoLayout.setVisibility(View.GONE);//不显示充值说明
		}
		
		if(help.trim().equals("yes")){
			mSetHelpLayout.setVisibility(View.VISIBLE);//显示帮助中心
		}else{
			mSetHelpLayout.setVisibility(View.GONE);//不显示帮助中心
		}
		
		if(about.trim().equals("yes")){
			mSetAboutLayout.setVisibility(View.VISIBLE);//显示关于我们
		}else{
			mSetAboutLayout.setVisibility(View.GONE);//不显示关于我们
		}
		
		if(feedback.trim().equals("yes")){
			mSetFeedbackLayout.setVisibility(View.VISIBLE);//显示意见反馈
		}else{
			mSetFeedbackLayout.setVisibility(View.GONE);//不显示意见反馈
		}
		
		if(bind_phone.trim().equals("yes")){
			mSetRebindLayout.setVisibility(View.VISIBLE);//显示手机绑定
		}else{
			mSetRebindLayout.setVisibility(View.GONE);//不显示手机绑定
		}
		
		if(setCode.trim().equals("yes")){
			mSetCodeLayout.setVisibility(View.VISIBLE);//附加码
		}else{
			mSetCodeLayout.setVisibility(View.GONE);//附加码
		}
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Checked on every resume, not only in onCreate, so the exit button follows a login or
		// logout done on another screen.
		if(isLogin()){//登录用户显示
			mSettingExitBtn.setVisibility(View.VISIBLE);
		}else{
			mSettingExitBtn.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		// The network-bound rows (call display, balance, backup, phone binding, daily sign-in)
		// first test connectivity and show a toast when offline; they open their screen only when
		// isLogin with the given prompt string returns true. The other rows open their screen
		// directly.
		switch (v.getId()) {
		case R.id.set_call_disp_id://呼叫显示
			if(KcNetWorkTools.isNetworkAvailable(mContext)){	
				if(isLogin(R.string.call_display_login_prompt)){
					Intent intent = new Intent(mContext,KcCallDisplayActivity.class);//呼叫显示界面
					startActivity(intent);			
				}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), 0);
			}
			break;
		case R.id.set_dial_setting://拨号设置
			Intent intent_setting = new Intent(mContext,KcDialSettingActivity.class);//拨号设置界面
			startActivity(intent_setting);
			break;
		
		case R.id.set_personal_user://个人资料
			Intent intent_user = new Intent(mContext, KcPersonalActivity.class);//个人资料界面
			startActivity(intent_user);
			break;
		case R.id.set_check_balance_id://查询余额
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
				if(isLogin(R.string.seach_balance_login_prompt)){
					Intent intent_balance = new Intent(mContext, KcSearchBalanceActivity.class);//查询余额界面
					startActivity(intent_balance);
				}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), 0);
			}
			break;
		case R.id.set_backup_id://备份联系人
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
				if(isLogin(R.string.seach_balance_login_prompt)){
					Intent intent_backup = new Intent(mContext, KcBakContactActivity.class);//备份联系人界面
					mContext.startActivity(intent_backup);
				}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), 0);
			}
			break;
		case R.id.set_bind_phone_id://手机绑定
			// Logged before the network check, so the event is counted even when the user is
			// offline or not logged in.
			MobclickAgent.onEvent(mContext, "hpBindPhone");
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
				if(isLogin(R.string.login_bind_prompt)){
					Intent intent_rebind = new Intent();//手机绑定界面
					intent_rebind.setClass(mContext, KcRebindActivity.class);
					startActivity(intent_rebind);
				}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), 0);
			}
			break;
		case R.id.set_code_id:
			Intent intent_code = new Intent(mContext, KcCodeAddActivity.class);//附加码
			startActivity(intent_code);
			break;
		case R.id.set_auto_answer_img://自动接听
			// Flips the field, saves it under the same key that init reads, then swaps the icon,
			// so the next visit starts in the new state.
			autoanswerSwitch = !autoanswerSwitch;
			KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, autoanswerSwitch);
			mImageAnswer.setImageResource(autoanswerSwitch ? R.drawable.choose_yes : R.drawable.choose_no);
			break;
		case R.id.set_keypad_tone_img://按键音
			keypadToneSwitch = !keypadToneSwitch;
			KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneSwitch);
			mSetKeypadToneIv.setImageResource(keypadToneSwitch ? R.drawable.choose_yes : R.drawable.choose_no);
			break;
		case R.id.set_def_call_id://设置默认拨号
			Intent intent_call = new Intent(mContext,KcDefCallActivity.class);
			startActivity(intent_call);
			break;
		case R.id.set_feedback_id://意见反馈
			Intent intent_feedback = new Intent(mContext,KcFeedBackActivity.class);
			startActivity(intent_feedback);
			break;
		case R.id.sign_setting://每日一签
			if(KcNetWorkTools.isNetworkAvailable(mContext)){	
				if(isLogin(R.string.call_display_login_prompt)){
					Intent intent2 = new Intent(mContext,KcSigninFirstActivity.class);//每日一签界面
					startActivity(intent2);			
				}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), 0);
			}
			break;
		case R.id.friends_setting://一起赚钱的事
			Intent intent_friends = new Intent(mContext,KcMakeMoneyActivity.class);//一起赚钱的事界面
			startActivity(intent_friends);
			break;
		case R.id.set_about_id://关于我们
			Intent intent_about = new Intent(mContext, KcAboutActivity.class);
			startActivity(intent_about);
			break;
		case R.id.set_help_id://帮助中心
			String helpurl = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_HELP);//帮助url
			// A stored URL that is null or empty falls back to the page bundled in the app's
			// assets; the tariff and recharge cases below use the same fallback.
			if(helpurl == null || helpurl.length() == 0){
				helpurl = "file:///android_asset/help.html";
			}
			Intent intent_help = new Intent(mContext,KcHtmlActivity.class);
			// The help page passes flag "false", while the tariff and recharge pages pass "true";
			// KcHtmlActivity reads it together with url and title.
			intent_help.putExtra("flag", "false");
			intent_help.putExtra("url", helpurl);
			intent_help.putExtra("title", "帮助中心");
			startActivity(intent_help);
			break;
		case R.id.set_cost_info_id: //资费说明
			String urlTo = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_TARIFF);//资费说明url
			if(urlTo == null || urlTo.length() == 0){
				urlTo = "file:///android_asset/price.html";
			}
			Intent intent_cost = new Intent(mContext, KcHtmlActivity.class);
			intent_cost.putExtra("flag", "true");
			intent_cost.putExtra("url", urlTo);
			intent_cost.putExtra("title", "资费说明");
			startActivity(intent_cost);
			break;
		case R.id.set_recharge_info_id: //充值说明
			String urlBybalance = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_CHARGE);//充值说明url
			if(urlBybalance == null || urlBybalance.length() == 0){
				urlBybalance = "file:///android_asset/recharge.html";
			}
			Intent intent_recharge = new Intent(mContext, KcHtmlActivity.class);
			intent_recharge.putExtra("flag", "true");
			intent_recharge.putExtra("url", urlBybalance);
			intent_recharge.putExtra("title", "充值说明");
			startActivity(intent_recharge);
			break;	
		case R.id.setting_exit_btn:
			// Nothing changes until the user confirms; the cancel listener is null.
			showYesNoDialog(getResources().getString(R.string.lb_alter), 
					getResources().getString(R.string.setting_logoutsoft),//退出账户
					getResources().getString(R.string.ok),
					getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Blanks the stored account id, password, phone number and VIP time,
							// sets the logout-button flag and clears the service agreement flag;
							// the same id and password keys feed the password prompt in onCreate.
							KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", "");
							KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", "");
							KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", "");
							KcUserConfig.setData(mContext, KcUserConfig.JKEY_ISLOGOUTBUTTON, true);
							KcUserConfig.setData(mContext, "VipValidtime", "");
							KcUserConfig.setData(mContext, KcUserConfig.JKEY_AGREE_SERVISE, false);
							// The application exit runs before the usage count is posted here;
							// onKeyDown calls the two in the reverse order.
							KcApplication.getInstance().exit();
							KcUtil.PostCountAction(mContext);
							
						}
					}, null);
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every saved state carries HomeExit set to true, so a restored instance finds it in its
		// Bundle.
		outState.putBoolean("HomeExit", true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the default finish never runs; instead
		// the usage count is posted and the whole application exits. Every other key goes to the
		// superclass.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			KcUtil.PostCountAction(mContext);
			KcApplication.getInstance().exit();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}	
}
