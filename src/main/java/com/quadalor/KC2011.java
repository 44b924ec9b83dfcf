/*
 * Hosts the app's main tabbed screen: dial and contacts tabs always, plus recharge, more and
 * setting tabs switched on by assets/config.properties, with a call bar that replaces the tab
 * indicators while the dial pad holds input. On creation it builds the tabs, registers a receiver
 * and asks the core service for system messages, and may queue an upgrade prompt. Server replies
 * arrive in handleKcBroadcast, which merges unread notices into one Message; handleBaseMessage
 * later shows that notice or the upgrade dialog. Read notice IDs and the upgrade-tip counters
 * persist through KcUserConfig.
 */
package com.quadalor;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quadalor.activity.KcBaseLibTabActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.IKcInputNumberListener;
import com.quadalor.activity.ui.IKcOnTabReselectListener;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.activity.ui.KcSystemNoticeDialog;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import org.json.JSONArray;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUpdateAPK;
import com.quadalor.util.KcUtil;
import com.quadalor.util.Resource;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

public class KC2011 extends KcBaseLibTabActivity implements IKcInputNumberListener {

	private static final String TAG = "KcActivityMain";

	public static final String DIAL = "dial";
	public static final String CONTACT = "contact";
	public static final String RECHARGE = "recharge";
	public static final String MORE = "more";
	public static final String SETTING = "setting";

	/**
	 * Set at the start of onCreate and used by the tab-change listener as the context for
	 * analytics events.
	 */
	public static Context inputThis;

	/**
	 * Static so that changeTab can switch tabs without an instance; it stays null until onCreate
	 * runs.
	 */
	private static TabHost tabHost = null;

	/**
	 * Indicator views of the first two tabs, assigned in getLayout and exposed statically.
	 */
	public static View dialTabView = null;
	public static View contactsTabView = null;

	public static String[] stringName = { "拨号", "联系人", "充值", "发现", "设置" };

	private LayoutInflater mInflater = null;

	/**
	 * Handler codes read in handleBaseMessage: 0 opens the upgrade dialog and 1 shows a system
	 * notice.
	 */
	private final int MSG_UPDATE = 0;

	public static boolean isEnterCallScreen = false;
	private TabWidget tabWidget;

	
	private LinearLayout tab_call_layout;
	private LinearLayout tab_add_contact_laout;
	private ImageView tab_dia_icon;
	private ImageButton tab_call_image_button;
	ContentResolver mContentResolver;
	private String link;
	private final int AUTOREGISTER_TOAST = 1;

	/**
	 * Set to "invalid" in onDestroy so that a notice message delivered after the 500 ms delay does
	 * not open a dialog on a destroyed activity.
	 */
	String mActivityStatu = "valid";

	/**
	 * Each flag enables an optional tab only when it trims to "yes". If config.properties fails to
	 * load they stay empty, so none of the optional tabs is added.
	 */
	String tab_charge = "";
	String tab_msg = "";
	String tab_setting = "";
	
	@Override
	public void onCreate(Bundle icicle) {
		inputThis = this;
		super.onCreate(icicle);
		// requestWindowFeature must be called before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_tab_main);

		// The flags must be loaded before getLayout runs below, because getLayout uses them to
		// decide which tabs to add.
		try {
			Properties p = new Properties();
			p.load(getAssets().open("config.properties"));
			tab_charge = p.getProperty("tab_charge", "yes");
			tab_msg = p.getProperty("tab_msg", "yes");
			tab_setting = p.getProperty("tab_setting", "yes");
			p.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();
		tab_call_layout = (LinearLayout) findViewById(R.id.tab_call_layout);
		tab_dia_icon = (ImageView) findViewById(R.id.tab_dia_icon);
		tab_call_image_button =(ImageButton) findViewById(R.id.tab_call_image_button);
		tab_add_contact_laout = (LinearLayout) findViewById(R.id.tab_add_contact_laout);
		
		// The call button only broadcasts an action; the call is handled by whichever receiver
		// listens for it.
		tab_call_image_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.xin007.dial.call");
				sendBroadcast(intent);
			}
		});
		
		
		// Undoes the dial-input mode: it broadcasts a request to clear the input, shows every tab
		// indicator again, hides the call bar and moves to the contacts tab at index 1.
		tab_add_contact_laout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("RECEIVER_SET_EDITTECT_NULL");
				sendBroadcast(intent);
				//切换Vsiable
				tabWidget.getChildTabViewAt(0).setVisibility(View.VISIBLE);
				tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
				tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
				// Indices 3 and 4 exist only when enough optional tabs were added, so they are
				// checked against the tab count.
				if(tabWidget.getTabCount() > 3){
					tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
				}
				if(tabWidget.getTabCount() > 4){
					tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
				}
				
				//隐藏拨号栏
				tab_call_layout.setVisibility(View.GONE);
				//切换tab
				changeTab(1);
			}
		});

		
		tabHost = getTabHost();
		tabWidget = this.getTabWidget();
		// The tab indicators are created here, which requires tab_dia_icon and the config flags to
		// be set first.
		getLayout(R.layout.tab_indicator);
		tabHost.setOnTabChangedListener(new changeListener());
		// Runs after getLayout so that the count includes the optional tabs that were actually
		// added.
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.kc_tab_bg);
		}

		int flg = 0;
		tabHost.setCurrentTab(flg);
		mContentResolver = getContentResolver();
		getbocast();
		
		// A "messagelink" extra in the launching intent opens that link in an in-app view straight
		// away.
		link = intent.getStringExtra("messagelink");
		if (link != null && link.length() > 0) {
			 KcUtil.showInView(link, mContext, 0, null);
		}

		KcApplication.getInstance().addActivity(this);

		// 取升级提示数据，显示
		String url = KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl");
		String type = KcUserConfig.getDataString(mContext, "JKey_UpgradeMandatory");

		// The upgrade prompt is queued only for a stored URL longer than five characters whose
		// mode is not "manual", and IsNeedupgradeForTipsNumber further limits how many times per
		// day it appears.
		if (url.length() > 5 && !type.equals("manual")) {
			if (IsNeedupgradeForTipsNumber()) {
				mBaseHandler.sendEmptyMessage(MSG_UPDATE);
			}
		}
		KcUtil.loadCurActivityInfo(mContext);
	}
	
	/**
	 * Counts upgrade prompts per calendar day against the limit stored in
	 * "jkey_upgradetipsnumber". Example with a limit of 2: on a new day the counter resets, so the
	 * first call stores 1 and returns true, the second stores 2 and returns true, and the third
	 * finds 2 < 2 false and returns false.
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean IsNeedupgradeForTipsNumber() {

		// parseInt throws NumberFormatException if the stored limit is not numeric.
		int needTipsNumber = Integer.parseInt(KcUserConfig.getDataString(mContext,"jkey_upgradetipsnumber"));

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String currentDayString = formatter.format(new Date());

		String savedDayString = KcUserConfig.getDataString(mContext,"jkey_upgrade_day");

		// On first use the current day is stored, so the day comparison below matches and the
		// saved counter is read.
		if (savedDayString.length() == 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			savedDayString = format.format(new Date());
			KcUserConfig.setData(mContext,"jkey_upgrade_day", savedDayString);
		}

		int haveTipsNumber = 0;

		// A day change resets the stored counter to 0, and haveTipsNumber keeps its initial 0.
		if (!currentDayString.equals(savedDayString)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			savedDayString = format.format(new Date());

			KcUserConfig.setData(mContext, "jkey_upgrade_day", savedDayString);
			KcUserConfig.setData(mContext, "jkey_upgradecurrenttipsnumber", 0);
		} else {
			haveTipsNumber = KcUserConfig.getDataInt(mContext,"jkey_upgradecurrenttipsnumber");
		}

		if (haveTipsNumber < needTipsNumber) {
			haveTipsNumber++;
			KcUserConfig.setData(mContext,"jkey_upgradecurrenttipsnumber", haveTipsNumber);
			return true;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityStatu = "invalid";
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
	 * Does nothing before onCreate has assigned the static tabHost.
	 */
	public final static void changeTab(int active) {
		if (tabHost != null) {
			tabHost.setCurrentTab(active);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Selected and normal icons are combined into one StateListDrawable. The text argument is not
	 * used here.
	 */
	private void setViewImgTitle(View view, int imgNor, int imgSel, CharSequence text) {
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		StateListDrawable sld = new StateListDrawable();
		// The selected state must be added before the empty state set, because the first matching
		// entry wins and an empty set matches every state.
		sld.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(imgSel));
		sld.addState(new int[] {}, getResources().getDrawable(imgNor));
		imageView.setBackgroundDrawable(sld);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds the tab indicators from the given layout and adds the tabs.
	 */
	public void getLayout(int layout) {
		// Tabs are added in this order: dial (0), contacts (1), then recharge, more and setting only if
		// enabled. The index of setting therefore shifts when recharge is off.
		mInflater = LayoutInflater.from(mContext);

		View view;

		tab_dia_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_visibility_pressed));
		view = mInflater.inflate(layout, null);
		dialTabView = view;
		setViewImgTitle(view, R.drawable.ic_tab_visibility_normal, R.drawable.ic_tab_visibility_pressed, stringName[0]);
		TabHost.TabSpec specDial = tabHost.newTabSpec(DIAL);
		specDial.setIndicator(view);
		Intent intentDial = new Intent(this, KcDialActivity.class);
		specDial.setContent(intentDial);
		// Touching the already-current dial tab passes a reselect to the hosted activity, but only
		// if it implements IKcOnTabReselectListener.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && view.equals(getTabHost().getCurrentTabView())) {
					View output = (View) getTabHost().getCurrentView();
					// 获取当前activity的context
					Context context = output.getContext();
					if (context instanceof IKcOnTabReselectListener) {
						IKcOnTabReselectListener activity = (IKcOnTabReselectListener) context;
						activity.onTabReselect(view);
					}
					// Returning true consumes the touch, so TabHost does not handle the
					// reselection again.
					return true;
				}
				return false;
			}
		});

		view = mInflater.inflate(layout, null);
		contactsTabView = view;
		setViewImgTitle(view, R.drawable.ic_tab_contacts_normal, R.drawable.ic_tab_contacts_pressed, stringName[1]);
		TabHost.TabSpec specContact = tabHost.newTabSpec(CONTACT);
		specContact.setIndicator(view);
		Intent intentContact = new Intent(this, KcContactsListActivity.class);
		specContact.setContent(intentContact);
		tabHost.addTab(specDial);
		tabHost.addTab(specContact);
		// A reselect of the current contacts tab goes to a static method of the contacts activity
		// rather than to the hosted instance.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && view.equals(getTabHost().getCurrentTabView())) {
					KcContactsListActivity.onTabContactReselect();
					return true;
				}
				return false;
			}
		});

		// Recharge, more and setting are added in that order, each independently, so their indices
		// depend on which flags are "yes".
		if(tab_charge.trim().equals("yes")){
			 view = mInflater.inflate(layout, null);
			 setViewImgTitle(view, R.drawable.ic_tab_money_normal,R.drawable.ic_tab_money_pressed, stringName[2]);
			 TabHost.TabSpec specRecharge = tabHost.newTabSpec(RECHARGE);
			 specRecharge.setIndicator(view);
			 Intent intentRecharge = new Intent(this, KcRechargeMain.class);
			 specRecharge.setContent(intentRecharge);
			 tabHost.addTab(specRecharge);
		}
		if(tab_msg.trim().equals("yes")){
			 view = mInflater.inflate(layout, null);
			 setViewImgTitle(view, R.drawable.ic_tab_more_normal,R.drawable.ic_tab_more_pressed, stringName[3]);
			 TabHost.TabSpec specMore = tabHost.newTabSpec(MORE);
			 specMore.setIndicator(view);
			 specMore.setContent(new Intent(this, KcMoreActivity.class));
			 tabHost.addTab(specMore);
		}
		if (tab_setting.trim().equals("yes")){
			view = mInflater.inflate(layout, null);
			setViewImgTitle(view, R.drawable.ic_tab_setting_normal,R.drawable.ic_tab_setting_pressed, stringName[4]);
			TabHost.TabSpec specSetting = tabHost.newTabSpec(SETTING);
			specSetting.setIndicator(view);
			Intent intentSetting = new Intent(this, KcSettingActivity.class);
			specSetting.setContent(intentSetting);
			tabHost.addTab(specSetting);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void OnInputNumber(boolean isInput) {
		// Exceptions from indicator lookups are caught and printed, so the visibility change is
		// abandoned instead of propagating.
		try {
			// While input is present, indicators from index 1 upward are hidden and the call bar
			// appears; index 0 always stays visible.
			if (isInput == true) {
				if(tabWidget!=null && tab_call_layout!=null){
					tabWidget.getChildTabViewAt(1).setVisibility(View.INVISIBLE);
					tabWidget.getChildTabViewAt(2).setVisibility(View.INVISIBLE);
					if(tabWidget.getTabCount() > 3){
						tabWidget.getChildTabViewAt(3).setVisibility(View.INVISIBLE);
					}
					if(tabWidget.getTabCount() > 4){
						tabWidget.getChildTabViewAt(4).setVisibility(View.INVISIBLE);
					}
					
					tab_call_layout.setVisibility(View.VISIBLE);
				}
								
			} else if(isInput == false) {
				if(tabWidget!=null && tab_call_layout!=null){
					tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
					tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
					if(tabWidget.getTabCount() > 3){
						tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
					}
					if(tabWidget.getTabCount() > 4){
						tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
					}
					
					tab_call_layout.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records one analytics event per tab ID for dial, contact, recharge and more. The setting tab
	 * sends no event.
	 */
	private class changeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabID) {
			if ("dial".equals(tabID)) {
				MobclickAgent.onEvent(inputThis, "ddDialTabClick");
			} else if ("contact".equals(tabID)) {
				MobclickAgent.onEvent(inputThis, "eeContactTabClick");
			} else if ("recharge".equals(tabID)) {
				MobclickAgent.onEvent(inputThis, "ffRechargeTabClick");
			} else if ("more".equals(tabID)) {
				MobclickAgent.onEvent(inputThis, "ggMoreTabClick");
			}
		}
	}

	/**
	 * Stores a single ID under one key, so each call replaces the previous value.
	 */
	public void setMSGRead(String gId) {
		KcUserConfig.setData(mContext, "ReadSysMsgID", gId);
	}

	/**
	 * A message counts as read only if its ID equals the one stored ID.
	 */
	public boolean checkMSGRead(String gID) {
		if (KcUserConfig.getDataString(mContext, "ReadSysMsgID").equals(gID)) {
			return true;
		}
		return false;
	}

	/**
	 * Unregisters any earlier receiver first, so that repeated calls do not register twice. It
	 * then listens for "com.kc.logic.sysmsg", the same notice name given to the service request
	 * below.
	 */
	public void getbocast() {
		unregisterKcBroadcast();
		IntentFilter intentF = new IntentFilter();
		intentF.addAction("com.kc.logic.sysmsg");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		// On API 33 and later the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(kcBroadcastReceiver, intentF, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(kcBroadcastReceiver, intentF);
		}

		// The request sends back the "flag" that handleKcBroadcast stored from the previous reply.
		Hashtable<String, String> bizparams = new Hashtable<String, String>();

		String FlagString = KcUserConfig.getDataString(mContext,
				"appserver_sysmsg__flag");
		bizparams.put("flag", FlagString);

		KcCoreService.requstServiceMethod(mContext, // 上下文对像
				"config/sysmsg", // method,服务器对应方法
				bizparams, // bizParams,服务器需要的数据
				"com.kc.logic.sysmsg", // notice,服务器通知客户端事件
				"auto" // 是否自动请求
		);
	}

	/**
	 * Handles the system-message reply; only result 0 is processed. org.json's get throws
	 * JSONException for an absent key, so a reply missing any key read here ends processing in the
	 * catch.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jStr = intent.getStringExtra("msg");
		try {
			int gresult = 0;
			Object gObjtemp = null;
			String context_all = "";
			String msg_id_all = "";
			JSONObject jObj = new JSONObject(jStr);
			gresult = Integer.valueOf(jObj.getString("result"));// 返回状态的JSON数据
			switch (gresult) {
			case 0:

				// Stored favourable and pay info is replaced with the reply's values, and the new
				// flag is kept for the next request.
				gObjtemp = jObj.get("favourable_info");
				if (gObjtemp != null) {
					KcUtil.removeFavourableInfo(mContext);
					KcUtil.saveFavourableInfo(mContext, gObjtemp.toString());
				}

				gObjtemp = jObj.get("pay_info");
				if (gObjtemp != null) {
					KcUtil.removePayInfo(mContext);
					KcUtil.savePayInfo(mContext, gObjtemp.toString());
				}

				gObjtemp = jObj.get("flag");
				if (gObjtemp != null) {
					KcUserConfig.setData(mContext, "appserver_sysmsg__flag",gObjtemp.toString());
				}

				JSONArray mJSONArray = jObj.getJSONArray("syslist");
				if (mJSONArray != null) {
					int i = 0;
					int len = mJSONArray.length();
					JSONObject mJSONObject = null;
					String msgBody = null;
					String msgTitle = null;
					String msgID = null;
					String redirect_btn_text = null;
					String redirect_type = null;
					String redirect_target = null;
					String url = null;
					// msgBody, msgID and the other fields are declared outside the loop, so an
					// element that lacks a key reuses the previous element's value.
					for (i = 0; i < len; i++) {
						gObjtemp = mJSONArray.get(i);
						if (gObjtemp == null) {
							break;
						}
						mJSONObject = (JSONObject) gObjtemp;
						gObjtemp = mJSONObject.get("content");
						if (gObjtemp != null) {
							msgBody = gObjtemp.toString();
						}

						gObjtemp = mJSONObject.get("title");
						if (gObjtemp != null) {
							msgTitle = gObjtemp.toString();
						}

						gObjtemp = mJSONObject.get("redirect_target");
						if (gObjtemp != null) {
							redirect_target = gObjtemp.toString();
						}

						gObjtemp = mJSONObject.get("redirect_type");
						if (gObjtemp != null) {
							redirect_type = gObjtemp.toString();
						}

						gObjtemp = mJSONObject.get("url");
						if (gObjtemp != null) {
							url = URLDecoder.decode(gObjtemp.toString());
						}

						gObjtemp = mJSONObject.get("redirect_btn_text");
						if (gObjtemp != null) {
							redirect_btn_text = gObjtemp.toString();
						}

						gObjtemp = mJSONObject.get("id");
						if (gObjtemp != null) {
							msgID = gObjtemp.toString();
						}

						// Unread messages are merged into newline-joined bodies and comma-joined
						// IDs, and a Message is posted only when the current element is the last
						// in the array. Example: unread IDs 7, 8 and 9 produce id "7,8,9". A
						// "needshownotice" value of "no" in config.properties skips every message.
						if (msgBody != null && msgID != null
								&& !checkMSGRead(msgID)) {
							Properties p = new Properties();
							p.load(getAssets().open("config.properties"));
							Resource.needshownotices = p.getProperty(
									"needshownotice", "yes");

							if ("no".equals(Resource.needshownotices)) {
								continue;
							}

							// 合并消息，只有最后一条才发送通知
							if(i + 1 < len){
								if(context_all.length()>1){
									context_all = context_all + "\n" + msgBody;
								}else{
									context_all = msgBody;
								}

								if(msg_id_all.length()>1){
									msg_id_all = msg_id_all + "," + msgID;
								}else{
									msg_id_all = msgID;
								}
								continue;
							}else{//最后一条
								if(context_all.length()>1){
									context_all = context_all + "\n" + msgBody;
								}else{
									context_all = msgBody;
								}

								if(msg_id_all.length()>1){
									msg_id_all = msg_id_all + "," + msgID;
								}else{
									msg_id_all = msgID;
								}
							}


							// Title, URL and redirect fields are taken from the last message; only
							// the body text and the IDs are merged.
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putString("id", msg_id_all);
							data.putString("context", context_all);
							data.putString("title", msgTitle);
							data.putString("url", url);
							data.putString("redirect_target",
									redirect_target);
							data.putString("redirect_type", redirect_type);
							data.putString("redirect_btn_text",
									redirect_btn_text);
							msg.setData(data);
							msg.what = AUTOREGISTER_TOAST;
							// Posted with a 500 ms delay; handleBaseMessage then checks that the
							// activity is still valid.
							mBaseHandler.sendMessageDelayed(msg, 500);
						}
					}
				}
				break; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// The title combines the product and upgrade-title strings, and the body is the stored
		// upgrade info.
		case MSG_UPDATE:
			showYesNoDialog(getResources().getString(R.string.product) + getResources().getString(R.string.upgrade_check_title),
					KcUserConfig.getDataString(mContext, "JKey_UpgradeInfo"),
					new UpgradeOkBtnListener(), new UpgradeCancelBtnListener(),
					new UpgradeCancelListener());
			break;
		case AUTOREGISTER_TOAST:
			if("valid".equals(mActivityStatu)) {
				String str = (String) msg.getData().get("context");
				String id = (String) msg.getData().get("id");
				if (str != null && this != null) {
					// Every merged ID is marked read in order, but setMSGRead overwrites one key,
					// so only the last ID remains stored. For "7,8,9" it is "9".
					if(id.indexOf(",") != -1){
						String[] ids = id.split(",");
						for(int j = 0; j<ids.length; j++){
							setMSGRead(ids[j]);
						}
					}else{
						setMSGRead(id);
					}

					KcSystemNoticeDialog sysNotice = new KcSystemNoticeDialog(mContext);
					sysNotice.setMsg(str);
					sysNotice.setButtonName(msg.getData().getString("redirect_btn_text"));
					String type = msg.getData().getString("redirect_type");
					String target = msg.getData().getString("redirect_target");
					String url = msg.getData().getString("url");
					// A non-empty URL replaces redirect_target as the destination passed to the
					// button listener.
					if (url != null && url.length() > 0) {
						target = url;
					}
					CustomLog.i(TAG, "redirect_type = " + type
							+ ", redirect_target = " + target);
					sysNotice.setButtonOnClickListener(new SysNoticeListener(
							type, target, sysNotice));
					sysNotice.show();
				}
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the redirect type and destination of one notice. A click dismisses the dialog before
	 * following the link.
	 */
	private class SysNoticeListener implements View.OnClickListener {

		private String urlType = null;
		private String url = null;
		private KcSystemNoticeDialog notice;

		public SysNoticeListener(String type, String target,
				KcSystemNoticeDialog sysNotice) {
			this.urlType = type;
			this.url = target;
			this.notice = sysNotice;
		}

		@Override
		public void onClick(View v) {
			notice.dismiss();
			systemNotice(urlType, url);
		}
	}

	/**
	 * "in" opens the link in an in-app view, and "out" starts an ACTION_VIEW intent, printing the
	 * exception if no app can handle it. Any other type does nothing.
	 */
	private void systemNotice(String type, String msglink) {
		if (type.equals("in")) {
			KcUtil.showInView(msglink, mContext, 0, null);
		} else if (type.equals("out")) {
			Uri uri = Uri.parse(msglink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dismisses the dialog and starts a download of the stored upgrade URL through KcUpdateAPK.
	 */
	private class UpgradeOkBtnListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			KcUpdateAPK mUpdateAPK = new KcUpdateAPK(mContext);
			mUpdateAPK.NotificationDowndload(KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl"), true, null);
		}
	}

	/**
	 * Dismissing a "force" upgrade exits the whole application; for other modes the dialog just
	 * closes.
	 */
	private class UpgradeCancelBtnListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (KcUserConfig.getDataString(mContext,
					"JKey_UpgradeMandatory").equals("force")) {
				KcApplication.getInstance().exit();
			}
		}
	}

	/**
	 * Cancelling the dialog, for example with the back key, applies the same "force" rule as the
	 * cancel button.
	 */
	private class UpgradeCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (KcUserConfig.getDataString(mContext,
					"JKey_UpgradeMandatory").equals("force")) {
				KcApplication.getInstance().exit();
			}
		}
	}
}
