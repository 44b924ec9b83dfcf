/*
 * Shows an outgoing call-back screen, either as a full-screen overlay view added through the
 * window manager or as the activity's own layout. The overlay is chosen when the bundled
 * "call_screen" property is "yes" and the auto-answer setting is on (default true), and most
 * methods repeat that same test. A broadcast on the registered dial action runs placecall, which
 * asks the core service to place the call; the JSON reply reaches handleKcBroadcast and becomes
 * handler messages. handleBaseMessage, on the main thread, updates texts, animates the calling
 * icon, starts auto-answer listening and schedules delayed closes.
 */
package com.quadalor.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.quadalor.KC2011;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcCallLogItem;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcLocalNameFinder;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

// 拨号界面
public class KcCallScreenActivity extends KcBaseActivity {
	private final String TAG = "CallScreenActivity";
	private boolean speakerOpen = false;
	/**
	 * Static, so it is shared by every instance; onDestroy cancels it and sets it back to null.
	 */
	public static Timer timer = null;
	/**
	 * Message codes for mBaseHandler; together with MSG_UPDATE_LOCALNUME ('d', 100), MSG_BIGSDK
	 * (23) and the icon codes they are all distinct, which the switch in handleBaseMessage relies
	 * on.
	 */
	private final char MSG_CLOSE_DLG = 0;
	private final char MSG_LOGIN_OK = 0x0001;
	private final char MSG_LOGIN_FAIL = 0x0002;
	private final char MSG_MESSAGE_DIALOG = 0x0003;
	private final char MSG_UNREGISTER_CALL = 0x0005;
	private final char CALL_TEMI = 0x0006;
	private final char MSG_NO_LISTER = 0x0018;
	private final char MSG_UPDATE_LOCALNUME = 'd';
	// 被呼号码、本地号码
	private String mlocalname;
	/**
	 * Failure text set in handleKcBroadcast just before MSG_LOGIN_FAIL is sent, and shown when
	 * that message is handled.
	 */
	private String msgString = null;
	public int nSdkVersion = Integer.parseInt(Build.VERSION.SDK);
	private TextView callStatTextView = null;
	private final char MSG_SHOW_CALLING_ICOON_1 = 0x000B;
	private final char MSG_SHOW_CALLING_ICOON_2 = 0x000C;
	private final char MSG_SHOW_CALLING_ICOON_3 = 0x000D;

	private String mCalledNumber;
	private String mCalledName;
	private ImageView callingImageView;
	private TextView localNameTextView;
	private LinearLayout loadspeakLayout;
	private LinearLayout endcallLayout;
	// 是否显示自定义号码来电
	private String call_screen = "";
	private View mView;
	/**
	 * Toggles the speakerphone and swaps the button background so its pressed look matches the
	 * speaker state.
	 */
	private OnClickListener loadspeakLayoutLayoutListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			speakerOpen = !speakerOpen;
			if (speakerOpen) {
				loadspeakLayout.setBackgroundResource(R.drawable.call_button_end_pre);
				OpenSpeaker();
			} else {
				loadspeakLayout.setBackgroundResource(R.drawable.call_button_end_nor);
				CloseSpeaker();
			}
		}
	};
	/**
	 * Hangs up through PhoneUtils, then removes the overlay view before finishing, because the
	 * overlay is a separate window-manager view and not part of the activity window.
	 */
	private OnClickListener endcallLayoutListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			PhoneUtils.endCall(mContext);
			clearTopWindow(mView);
			finish();
		}
	};
	private int second = 0;
	private int minute = 0;
	private int hour = 0;
	/**
	 * Seconds since the timer started; the CALL_TEMI handler formats this value rather than the
	 * text carried in the message.
	 */
	private int callduration = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView call, which the else branch below makes.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try {
			Properties p = new Properties();
			p.load(getAssets().open("config.properties"));
			// Defaults to "yes" when the key is absent; a failed load skips this and leaves
			// call_screen empty.
			call_screen = p.getProperty("call_screen", "yes");
			p.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Overlay mode: the layout is inflated without a parent and added as a top-level window,
		// so the activity itself gets no content view.
		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			mView = inflater.inflate(R.layout.kc_layout_special_view, null);
			showTopWindow(mView);
		} else {
			setContentView(R.layout.kc_call_screen);
		}

		// initNumbers must run after the layout or overlay exists, because showNumbers looks up
		// its views.
		setupBackground();
		initNumbers();

		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			callStatTextView = (TextView) mView
					.findViewById(R.id.txt_call_state);
			loadspeakLayout = (LinearLayout) mView
					.findViewById(R.id.layout_loadspeak);
			endcallLayout = (LinearLayout) mView
					.findViewById(R.id.layout_endcall);
			loadspeakLayout.setOnClickListener(loadspeakLayoutLayoutListener);
			endcallLayout.setOnClickListener(endcallLayoutListener);
			startCallTime();
		} else {
			callingImageView = (ImageView) findViewById(R.id.calling_icon);
			callingImageView.setVisibility(View.VISIBLE);
			// Starts the three-frame calling animation at frame 2; handleBaseMessage then cycles
			// 2, 3, 1 every 500 ms while the icon stays visible.
			mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_2, 500);
		}

		// Marks the call screen as entered and listens for the dial broadcast, whose arrival calls
		// placecall; the receiver is unregistered in onDestroy.
		KC2011.isEnterCallScreen = true;
		IntentFilter tIntentFilter = new IntentFilter();
		tIntentFilter.addAction("com.xin007.dial.call.BroadcastReceiver");
		registerReceiver(callDiaBroadReceiver, tIntentFilter);
	}

	public void startCallTime() {
		// Ticks on the timer's own thread every 1000 ms starting at once, so the counters change
		// off the main thread and each tick posts CALL_TEMI to the handler.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {

				Message phoneTimeMsg = new Message();
				// Minutes roll into hours here before formatting, e.g. minute 60 becomes minute 0
				// with hour + 1.
				if (minute >= 60) {
					minute = 0;
					hour += 1;
					phoneTimeMsg.obj = (new StringBuilder(String.valueOf((String
							.valueOf(hour).length() <= 1) ? "0" + hour
							: (hour + ""))).append(":").append(
							(String.valueOf(minute).length() <= 1) ? "0"
									+ minute : minute + "").append(":").append(
							(String.valueOf(second).length() <= 1) ? "0"
									+ second : second + ""))
							.toString();
				} else {
					phoneTimeMsg.obj = (new StringBuilder(String.valueOf((String
							.valueOf(minute).length() <= 1) ? "0" + minute
							: (minute + ""))).append(":").append(
							(String.valueOf(second).length() <= 1) ? "0"
									+ second : second + "")).toString();
				}

				phoneTimeMsg.what = CALL_TEMI;
				mBaseHandler.sendMessage(phoneTimeMsg);

				// The increment follows sendMessage, so the value the handler reads depends on
				// when the main thread runs the message.
				callduration += 1;
				second += 1;
				if (second >= 60) {
					minute += 1;
					second = 0;
				}

			}
		}, 0, 1000);
	}

	/**
	 * 设置显示形式
	 * 
	 * @param seconds
	 *            秒
	 */
	public static String secondsToTime(int seconds) {
		// Splits seconds into hours, minutes and seconds; e.g. 3725 gives remainder 125, hour 1,
		// minute 2, second 5 and "01:02:05", while 75 gives minute 1, second 15 and "01:15".
		int remainder = 0;
		int hour = 0, minute = 0, second = 0;
		remainder = seconds % 3600;
		if (seconds >= 3600) {
			hour = seconds / 3600;
			if (remainder != 0) {
				if (remainder >= 60) {
					minute = remainder / 60;
					if ((remainder % 60) != 0) {
						second = remainder % 60;
					}
				} else {
					second = remainder;
				}
			}
		} else {
			minute = seconds / 60;
			if ((seconds % 60) != 0) {
				second = seconds % 60;
			}
		}
		String mFormateTime = "";
		// Hours appear only when non-zero and are zero-padded only below 10; minutes and seconds
		// are always padded to two digits.
		if (hour < 10) {
			if (hour > 0) {
				mFormateTime = ("0" + hour + ":" + (minute < 10 ? "0" + minute
						: minute) + ":" + (second < 10 ? "0" + second : second));
			} else {
				mFormateTime = ((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second
						: second));
			}

		} else {
			mFormateTime = (hour + ":" + (minute < 10 ? "0" + minute : minute)
					+ ":" + (second < 10 ? "0" + second : second));
		}
		return mFormateTime;

	}

	public void showTopWindow(View view) {

		// Uses the application context's window manager so the view becomes its own full-screen
		// window, apart from the activity window; it has to be taken down with clearTopWindow.
		WindowManager mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();

		mLayoutParams.type = 2007;
		mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		mLayoutParams.x = 0;
		mLayoutParams.y = 0;
		mWindowManager.addView(view, mLayoutParams);

	}

	public void clearTopWindow(View view) {

		// Does nothing when the view was never added or is already detached, so the several close
		// paths can each call it.
		if (view != null && view.isShown()) {
			WindowManager mWindowManager = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.removeView(view);
		}
	}

	/**
	 * 初始化并显示号码与姓名
	 */
	private void initNumbers() {
		// With no extras nothing is shown and mCalledNumber stays null; with extras, "called_num"
		// must be present because dashes are stripped from it, e.g. "010-1234" becomes "0101234".
		Bundle tBundle = getIntent().getExtras();
		if (tBundle != null) {
			mCalledNumber = tBundle.getString("called_num");
			mCalledNumber = mCalledNumber.replaceAll("-", "");
			mCalledName = tBundle.getString("called_name");
			mlocalname = tBundle.getString("local_name");
			showNumbers();
		}
	}

	/**
	 * 显示号码与姓名
	 */
	private void showNumbers() {
		// Falls back to the number when the name is null or empty.
		if (mCalledName == null || mCalledName.length() < 1) {
			mCalledName = mCalledNumber;
		}
		CustomLog.i(TAG, "mCalledName2=" + mCalledName);
		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			TextView calledNameView = (TextView) mView.findViewById(R.id.calling_name);
			calledNameView.setText(mCalledName);
		} else {
			TextView calledNameView = (TextView) findViewById(R.id.calling_name);
			calledNameView.setText(mCalledName);
		}
		
		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			localNameTextView = (TextView) mView.findViewById(R.id.calling_local);
		} else {
			localNameTextView = (TextView) findViewById(R.id.calling_local);
		}  
		// A local name from the intent is shown at once; otherwise it is looked up on a worker
		// thread and handed back through MSG_UPDATE_LOCALNUME, since views may only be changed on
		// the main thread.
		if (mlocalname != null && !"".equals(mlocalname)) {
			localNameTextView.setText(mlocalname);   
		} else { 
			new Thread(new Runnable() {
				@Override
				public void run() {
					String findLocalName = KcLocalNameFinder.findLocalName(
							mCalledNumber, false, mContext);
					Message msg = mBaseHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("local", findLocalName);
					msg.setData(bundle);
					msg.what = MSG_UPDATE_LOCALNUME;
					mBaseHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private void updateProgressText(int resId) {
		// Resource-based progress text is shown only in the plain layout; in overlay mode this
		// does nothing.
		if (!call_screen.equals("yes") || !KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			TextView calledNameView = (TextView) findViewById(R.id.calling_text);
			calledNameView.setText(resId);
		}
	}

	private void updateProgressText(String text) {
		// In overlay mode the text is written into the local-name field instead of a progress
		// field.
		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			TextView calledNameView = (TextView) mView.findViewById(R.id.calling_local);
			calledNameView.setText(text);
		} else {
			TextView calledNameView = (TextView) findViewById(R.id.calling_text);
			calledNameView.setText(text);
		}
	}

	/**
	 * Sets a dithered gray-to-black gradient as the window background.
	 */
	private void setupBackground() {

		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xFF888888, 0xFF000000 });
		drawable.setDither(true);

		getWindow().setBackgroundDrawable(drawable);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

	}

	/**
	 * Set once a failure is being shown; cleared when a new call request starts.
	 */
	boolean needclose = false;

	public void placecall() {
		// Replaces any earlier call-result receiver before registering a new one for the same
		// action, so only one listens per request.
		unregisterKcBroadcast();
		IntentFilter tIntentFilter = new IntentFilter();
		tIntentFilter.addAction("com.kc.logic.call");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, tIntentFilter);
		needclose = false;
		updateProgressText(R.string.callrequest);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("callee", mCalledNumber);
		// The action passed here matches the receiver's filter; the reply is handled in
		// handleKcBroadcast, and the callee is the dash-free number.
		KcCoreService.requstServiceMethod(mContext,
				"call", params,
				"com.kc.logic.call", "uid");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The "msg" extra is parsed as JSON; a null or malformed reply, or one without "reason",
		// lands in the catch and shows the generic server error.
		String callStr = intent.getStringExtra("msg");
		Message tMessage = mBaseHandler.obtainMessage();
		Bundle tBundle = new Bundle();
		try {
			JSONObject tJsonObject = new JSONObject(callStr);
			String callResult = tJsonObject.getString("result");
			CustomLog.i(TAG, "callResult =" + callResult);
			// Result "0" is success: a non-empty "caller" replaces the stored phone number, an
			// analytics event is counted and a call-log entry is added before MSG_LOGIN_OK is
			// sent.
			if (callResult.equals("0")) {
				String userCaller = KcJsonTool.GetStringFromJSON(tJsonObject, "caller");
				if(userCaller.length() > 0){
					KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", userCaller);
				}
				MobclickAgent.onEvent(context, "dnUndirectCallTimes");
				tMessage.what = MSG_LOGIN_OK;
				KcCallLogItem tKcCallLogItem = new KcCallLogItem();
				tKcCallLogItem.callName = mCalledName;
				tKcCallLogItem.callNumber = mCalledNumber;
				tKcCallLogItem.local = mlocalname;
				tKcCallLogItem.calltimestamp = System.currentTimeMillis();
				tKcCallLogItem.calltimelength = "2";
				tKcCallLogItem.ctype = "2";
				tKcCallLogItem.directCall = 1;
				KcCoreService.addCallLog(mContext, tKcCallLogItem);

			} else if (callResult.equals("14")) {
				msgString = tJsonObject.getString("reason");
				tMessage.what = MSG_LOGIN_FAIL;
				Intent tIntent = new Intent(mContext, KcDialogActivity.class);
				tIntent.putExtra("messagetitle", "绑定手机");
				tIntent.putExtra("messagebody", "回拨需要绑定手机才能使用！");
				tIntent.putExtra("messagelink", "403");
				tIntent.putExtra("messagelinktype", "in");
				tIntent.putExtra("messagebuttontext", "立即绑定");
				startActivity(tIntent);
			} else if (callResult.equals("-99")) {
				// With no network the reply is dropped and no message is sent, so the text stays
				// as it is and no close is scheduled.
				if (!KcTestAccessPoint.isCurrentNetworkAvailable(mContext)) {
					return;
				}
				msgString = tJsonObject.getString("reason");
				tMessage.what = MSG_LOGIN_FAIL;
			} else if (callResult.equals("-98")) {
				msgString = tJsonObject.getString("reason");
				tMessage.what = MSG_LOGIN_FAIL;
			} else {
				msgString = tJsonObject.getString("reason");
				tMessage.what = MSG_LOGIN_FAIL;
			}
		} catch (Exception e) {
			msgString = getResources()
					.getString(R.string.servicer_wrong);
			tMessage.what = MSG_LOGIN_FAIL;
		}
		// The bundle is always empty; the handler reads msgString instead.
		tMessage.setData(tBundle);
		mBaseHandler.sendMessage(tMessage);

	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_UPDATE_LOCALNUME:
			// Result of the background lookup started in showNumbers.
			localNameTextView.setText(msg.getData().getString("local"));
			break;
		case MSG_CLOSE_DLG:
			// Stops the phone-state listener if auto-answer started one; the plain layout then
			// closes, while the overlay stays until the user ends the call or MSG_NO_LISTER closes
			// it.
			if (telMgr != null && mIncomingCallMonitor != null)
				telMgr.listen(mIncomingCallMonitor,
						PhoneStateListener.LISTEN_NONE);
			if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
				;
			} else{
				endCallScreen();
			}
			break;
		case MSG_LOGIN_OK:
			// Whether auto-answer listening starts depends only on the user setting, not on
			// call_screen.
			if (KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
				StartListenAndAnswer();
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The success text ends with the stored phone number, which handleKcBroadcast may just
			// have updated from the reply's caller field.
			String cText = getString(R.string.callrequestok)
					+ KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
			if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			} else{
				updateProgressText(cText);
				TextView calledNameView = (TextView) findViewById(R.id.calling_text2);
				calledNameView.setVisibility(View.VISIBLE);
			}
			// Closes the plain screen 15 s after success; in overlay mode MSG_CLOSE_DLG only stops
			// the listener.
			mBaseHandler.sendEmptyMessageDelayed(
					MSG_CLOSE_DLG, 15000);
			break;
		case MSG_MESSAGE_DIALOG:
			isMobile_APKExist("com.qihoo360.mobilesafe");
			isMobile_APKExist("com.tencent.qqphonebook");
			break;
		case MSG_LOGIN_FAIL:
			// Shows the reason saved in msgString and closes 5 s later.
			updateProgressText(msgString);
			mBaseHandler.sendEmptyMessageDelayed(
					MSG_CLOSE_DLG, 5000);
			needclose = true;
			break;
		case MSG_UNREGISTER_CALL:
			if (telMgr != null && mIncomingCallMonitor != null) {
				telMgr.listen(mIncomingCallMonitor,
						PhoneStateListener.LISTEN_NONE);
			}
			if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
				;
			} else{
				endCallScreen();
			}
			break;
		case CALL_TEMI:
			// Formats callduration with secondsToTime; the string in msg.obj is not read.
			callStatTextView.setText(KcCallScreenActivity
					.secondsToTime(callduration));
			break;
		case MSG_SHOW_CALLING_ICOON_1:
			// Each frame schedules the next only while the icon is visible, so hiding it stops the
			// cycle.
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_1));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_2,
						500);
			}
			break;
		case MSG_SHOW_CALLING_ICOON_2:
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_2));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_3,
						500);
			}
			break;
		case MSG_SHOW_CALLING_ICOON_3:
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_3));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_1,
						500);
			}
			break;

		case MSG_BIGSDK:
			try {
				// Answers the ringing call through PhoneUtils; any failure is only logged.
				PhoneUtils.answerRingingCall(mContext, mBaseHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case MSG_NO_LISTER:
			if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
				// Overlay mode only: when the listener's static flags show the phone ringing but
				// not answered, the overlay is removed and the activity finishes.
				if (IncomingCallListener.CALL_STATE_RINGING
						&& !IncomingCallListener.CALL_RING_ANSWER) {
					clearTopWindow(mView);
					finish();
				}
			}
			break;
		}
	}

	private void endCallScreen() {
		// Overlay mode must remove the added window first; finish alone would leave it on screen.
		if (call_screen.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)) {
			clearTopWindow(mView);
			finish();
		} else {
			finish();
		}
	}

	private BroadcastReceiver callDiaBroadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each dial broadcast starts a new call request.
			placecall();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean cb = false;
		// Back always closes the screen and consumes the key; other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			endCallScreen();
			cb = true;
		} else {
			cb = super.onKeyDown(keyCode, event);
		}
		return cb;
	}

	private ITelephony mPhone;
	private IncomingCallListener mIncomingCallMonitor;
	TelephonyManager telMgr;
	/**
	 * Equals 0x0D + 10 = 23, distinct from the other message codes.
	 */
	private final int MSG_BIGSDK = MSG_SHOW_CALLING_ICOON_3 + 10;

	public void StartListenAndAnswer() {
		try {
			// Gets the telephony binder from the hidden ServiceManager by reflection; any failure
			// is only logged, and mPhone keeps its earlier value, possibly null, which is still
			// handed to the listener.
			Class c = Class.forName("android.os.ServiceManager");
			// get the getService method
			Method getService = c.getMethod("getService", String.class);
			// get the phone service binder
			IBinder binder = (IBinder) getService
					.invoke(null, Context.TELEPHONY_SERVICE);
			// convert the binder to a telephony interface
			mPhone = ITelephony.Stub.asInterface(binder);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		mIncomingCallMonitor = new IncomingCallListener(mPhone, mBaseHandler);
		// Call-state changes reach the listener until LISTEN_NONE is set by MSG_CLOSE_DLG or
		// MSG_UNREGISTER_CALL.
		telMgr.listen(mIncomingCallMonitor, PhoneStateListener.LISTEN_CALL_STATE);

		Message msg = new Message();
		msg.what = MSG_UNREGISTER_CALL;
		// Stops listening 15 s later through MSG_UNREGISTER_CALL.
		mBaseHandler.sendMessageDelayed(msg, 1000 * 15);
	}

	// 是否安装了指定包名的应用
	protected boolean isMobile_APKExist(String packageName) {
		// Scans every installed package and compares names ignoring case; returns false when none
		// match or the list is empty.
		boolean isExist = false;
		PackageManager setPackageFilter = mContext.getPackageManager();
		List<PackageInfo> appList = setPackageFilter.getInstalledPackages(0);
		int nListSize = appList.size();
		for (int i = 0; i < nListSize; i++) {
			PackageInfo tPackageInfo = appList.get(i);
			if (tPackageInfo.packageName.equalsIgnoreCase(packageName)) {
				isExist = true;
				break;
			}
		}
		return isExist;

	}

	private int currVolume = 0;

	public void OpenSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			// The current voice-call volume is saved on every call; the speaker is turned on and
			// set to maximum volume only if it was off.
			currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void CloseSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				// Restores the volume saved by OpenSpeaker, and only when the speaker is on;
				// currVolume is 0 if OpenSpeaker never ran.
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callDiaBroadReceiver != null) {
			unregisterReceiver(callDiaBroadReceiver);
		}
		// The timer is static, so cancelling and clearing it stops its ticks from posting to this
		// destroyed screen.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
