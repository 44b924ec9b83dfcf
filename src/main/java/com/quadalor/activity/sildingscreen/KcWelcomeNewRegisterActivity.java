/*
 * Runs the sign-up screen in one of three modes: phone-number registration, SMS-based one-tap
 * registration, or callback voice-code registration. The mode comes from an intent flag, a channel
 * extra or the stored reg_bind_type setting. Each mode sends a request through
 * KcCoreService.requstServiceMethod or a broadcast, then registers a KcBroadcastReceiver for the
 * reply action. handleKcBroadcast turns the JSON reply into handler messages, and
 * handleBaseMessage acts on them. The countdown dialogs share progressPercent and re-post
 * themselves until it runs down, an account or login appears, or a failure flag stops them;
 * success paths leave through goKc2011.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.IncomingCallListener;
import com.quadalor.activity.phone.MoIncomingCallListener;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 统一注册界面
 */
public class KcWelcomeNewRegisterActivity extends KcBaseActivity {
	/**
	 * Message ids for the outcome of the phone-number registration countdown, handled in
	 * handleBaseMessage.
	 */
	private final int MSG_ID_REGISTERFAILURE = 2;
	private final int MSG_ID_REGISTERSUCC = 4;
	/**
	 * Compared in init against the device's own line number; when they match, the number field is
	 * left empty instead of prefilled.
	 */
	private final static String ILLEGAL_PHONE_NUMBER = "0000000000";
	/**
	 * Char-valued message ids for the three countdown loops; each case re-posts its own id while
	 * mProgressDialog is still set.
	 */
	private final static char MSG_ID_UpdateProgressDialog = 'e';
	private final static char MSG_VOICE_UpdateProgressDialog = 'f';
	private final static char MSG_MO_UpdateProgressDialog = 'g';
	/**
	 * Ids for the voice-code flow, sent from handleKcBroadcast and from the voice countdown loop.
	 */
	private final int MSG_ID_GETVOICECODESUCC = 1005;
	private final int MSG_ID_GETVOICECODEFAIL = 1006;
	private final int MSG_ID_MONITORVOICECODEFAIL = 1007;
	private final int MSG_ID_VOICEREGSUCC = 1008;
	private final int MSG_ID_VOICEREGFAIL = 1009;

	/**
	 * Countdown value shared by all three loops. It is reset to 30 when a loop starts or expires,
	 * and set to 0 by MSG_ID_VOICEREGFAIL.
	 */
	private int progressPercent = 30;
	/**
	 * Number read from the input with spaces removed at click time; it is sent with each request
	 * and handed to the login screen on failure.
	 */
	private String mPhoneNumber = null;
	private EditText mEditText_newnumber;
	private Button mGetPwdBack;
	private TextView mRegPromptInfoTextView;
	private TextView mServiceTerms;
	private TextView regMoTitle;
	private TextView regMoPormpt;
	private Long startTime;
	Long nowTime;
	/**
	 * Read from the verification-code field and sent as "code" in the account/cb_reg request.
	 */
	private String voiceCode = null;
	/**
	 * Registration mode: "auto" and "mo" select one-tap SMS, "mt" selects phone-number
	 * registration, and any other value selects voice registration.
	 */
	private String bindType = null;
	/**
	 * handleBaseMessage matches 1001, 1002 and 1004 by literal rather than by these names, so the
	 * values must stay in step with those case labels.
	 */
	private final char MSG_ID_GETREGTYPE_SUCC = 1001;
	private final char MSG_ID_UPDATETYPE_MO = 1002;
	private final char MSG_ID_MOREG_SUCC = 1003;
	private final char MSG_ID_MOREG_FAIL = 1004;
	private final char MSG_UNREGISTER_CALL = 1018;

	private String autoType = "mt";

	/**
	 * Failure flags checked at the top of the phone-number and voice countdown loops; once set,
	 * the next tick does nothing and the loop stops.
	 */
	private boolean isResigterFail = false;
	private boolean voiceResigterFail = false;

	/**
	 * Telephony binder obtained by reflection in StartListenAndAnswer and handed to
	 * MoIncomingCallListener; it stays null if the lookup throws.
	 */
	private ITelephony mPhone;
	/**
	 * Kept as fields so the delayed MSG_UNREGISTER_CALL can later detach the same listener from
	 * the same manager.
	 */
	TelephonyManager telMgr;
	private MoIncomingCallListener mIncomingCallMonitor;
	private Button reg_get_verification_code_btn;
	private LinearLayout reg_verification_code_layout;
	private EditText reg_verification_code_et;
	/**
	 * Intent extra that forces phone-number mode, both in initRegType and in the register button
	 * dispatch, whatever bindType holds.
	 */
	private boolean mtRegister;
	private TextView experience_tv;

	/**
	 * Validates the space-stripped number with checkPhone, then asks for confirmation before
	 * requesting the callback; the negative button only dismisses the dialog.
	 */
	private View.OnClickListener getVoiceCode = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			mPhoneNumber = mEditText_newnumber.getText().toString()
					.replaceAll(" ", "");
			if (!KcCoreService.checkPhone(mPhoneNumber)) {
				mToast.show("请输入新手机号", Toast.LENGTH_SHORT);
			} else {
				showYesNoDialog(R.string.voice_dialog_title,
						R.string.voice_dialog_context,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int sumthin) {
								getVoiceCode();
							}
						},
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int sumthin) {
								dlg.dismiss();
							}
						});
			}
		}
	};
	boolean result = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_register);

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		// Must be read before init, because init ends in initRegType, which branches on this flag.
		mtRegister = getIntent().getBooleanExtra("mtRegister", false);
		init();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * Finds the views, prefills the device number, makes the terms text clickable, and wires the
	 * register, voice-code and try-first buttons. It then calls initRegType so that visibility
	 * matches the mode.
	 */
	private void init() {

		regMoTitle = (TextView) findViewById(R.id.register_mo_title);
		regMoPormpt = (TextView) findViewById(R.id.register_mo_prompt);
		reg_verification_code_layout = (LinearLayout) findViewById(R.id.reg_verification_code_layout);
		reg_get_verification_code_btn = (Button) findViewById(R.id.reg_get_verification_code_btn);
		reg_verification_code_et = (EditText) findViewById(R.id.reg_verification_code_et);
		mEditText_newnumber = (EditText) findViewById(R.id.welcome_manual_number_etv);
		experience_tv = (TextView) findViewById(R.id.experience_tv);

		// 初始化手机号 getPhoneNumber
		String tempPhoneNumber = getPhoneNumber();
		if (tempPhoneNumber != null) {
			mEditText_newnumber
					.setText(tempPhoneNumber.equals(ILLEGAL_PHONE_NUMBER) ? ""
							: tempPhoneNumber);
		}
		setEditTextTextSize(mEditText_newnumber);
		setEditTextTextSize(reg_verification_code_et);

		mRegPromptInfoTextView = (TextView) findViewById(R.id.reg_prompt_tv);
		String prompt_info_str = getResources().getString(
				R.string.prompt_info_str);
		mRegPromptInfoTextView.setText(Html.fromHtml(prompt_info_str));
		// --------------------------------服务条款
		mServiceTerms = (TextView) findViewById(R.id.service_terms);
		mServiceTerms
				.setText(Html
						.fromHtml("我已阅读并同意<a style=\"#058cc5;\">服务条款</a>"));
		mServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = mServiceTerms.getText();
		// Html.fromHtml drops the tag, so the clickable span is placed on the last four characters
		// of the plain text, which are the link label; changing the label length means changing
		// this offset.
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) mServiceTerms.getText();
			ClickableSpan clickSpan = new ClickableSpan() {
				public void onClick(View widget) {
					// Opens the bundled asset page inside KcHtmlActivity with a title and the
					// loading flag.
					String urlTo = "file:///android_asset/service_terms.html";
					Intent intent = new Intent();
					intent.setClass(mContext, KcHtmlActivity.class);
					intent.putExtra("flag", "true"); // 该页面是否需要主动显示一个查看loading效果
					intent.putExtra("url", urlTo);
					intent.putExtra("title", "服务条款");
					mContext.startActivity(intent);

				}
			};
			sp.setSpan(clickSpan, sp.length() - 4, sp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// --------------------------------服务条款
		mGetPwdBack = (Button) findViewById(R.id.welcome_manual_register_btn);
		mGetPwdBack.setVisibility(View.VISIBLE);

		mGetPwdBack.setOnClickListener(mGetValidateCode);

		// This value is overwritten in initRegType, which rereads the setting with "auto" as its
		// default.
		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type");

		// --------------------电话回拨处理
		reg_get_verification_code_btn.setOnClickListener(getVoiceCode);
		experience_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "bwUserEps");
				goKc2011();
			}
		});

		initRegType();
	}

	/**
	 * Drops any earlier receiver first so that only one KcBroadcastReceiver is registered, then
	 * listens for com.kc.voice.reg; on API 33 and above the receiver is registered as not
	 * exported. Sends phone, code, device id and model to account/cb_reg, and the reply is handled
	 * in handleKcBroadcast.
	 */
	private void voiceReg() {
		unregisterKcBroadcast();
		loadProgressDialog("正在注册,请稍候...", false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.voice.reg");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(kcBroadcastReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(kcBroadcastReceiver, filter);
		}

		Hashtable<String, String> bizparams = new Hashtable<String, String>();
		bizparams.put("phone", mPhoneNumber);
		bizparams.put("code", voiceCode);
		bizparams.put("device_id", KcCoreService.getMacAddress(mContext));
		bizparams.put("ptype", android.os.Build.MODEL);
		KcCoreService.requstServiceMethod(mContext, "account/cb_reg",
				bizparams, "com.kc.voice.reg", "key");
	}

	/**
	 * Clears the ringing flag and the voice failure flag before a new attempt, starts the
	 * call-state listener, opens a dialog showing 30, and requests a callback through
	 * account/cb_code. The reply broadcast only reports failure; success is detected when the
	 * listener sets CALL_STATE_RINGING.
	 */
	private void getVoiceCode() {

		IncomingCallListener.CALL_STATE_RINGING = false;
		voiceResigterFail = false;
		unregisterKcBroadcast();
		StartListenAndAnswer();
		loadProgressDialog("回拨请求中,请稍后接听(30)", false);
		progressPercent = 30;
		nowTime = System.currentTimeMillis();
		mBaseHandler.sendEmptyMessage(102);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.voice.code");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		Hashtable<String, String> bizparams = new Hashtable<String, String>();
		bizparams.put("phone", mPhoneNumber);
		KcCoreService.requstServiceMethod(mContext, "account/cb_code",
				bizparams, "com.kc.voice.code", "key");
	}

	/**
	 * 显示一键填写界面的信息
	 */
	public void initMoType() {

		autoType = "mo";
		mEditText_newnumber.setVisibility(View.INVISIBLE);
		mGetPwdBack.setText("立即注册");
		regMoTitle.setVisibility(View.VISIBLE);
		regMoPormpt.setVisibility(View.VISIBLE);
	}

	/**
	 * Free-registration layout: it shows the number field and removes the one-tap title and prompt
	 * from the layout.
	 */
	public void initMtType() {

		autoType = "mt";
		mTitleTextView.setText("免费注册");
		regMoTitle.setVisibility(View.GONE);
		regMoPormpt.setVisibility(View.GONE);
		mEditText_newnumber.setVisibility(View.VISIBLE);

	}

	/**
	 * 按注册方式初始化界面：mtRegister时为免费注册；否则有渠道参数autoType时按渠道参数，
	 * 无则按服务器参数reg_bind_type（默认auto）。auto、mo为一键注册，mt为免费注册，其余为语音注册。
	 */
	public void initRegType() {

		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type",
				"auto"); // 服务器参数
		String type = getIntent().getStringExtra("autoType");
		if (mtRegister) {

			initMtType();
		} else {
			if (type != null && type.length() > 0) {// 渠道参数
				bindType = type;
			}
			if (bindType.equals("auto") || bindType.equals("mo")) {

				mTitleTextView.setText("一键注册");
				regMoTitle.setVisibility(View.VISIBLE);
				regMoPormpt.setVisibility(View.VISIBLE);
				mEditText_newnumber.setVisibility(View.INVISIBLE);

			} else if (bindType.equals("mt")) {
				// 免费注册
				mTitleTextView.setText("免费注册");
				regMoTitle.setVisibility(View.GONE);
				regMoPormpt.setVisibility(View.GONE);
				mEditText_newnumber.setVisibility(View.VISIBLE);
			} else {
				// 语音注册
				mTitleTextView.setText("语音注册");
				regMoTitle.setVisibility(View.GONE);
				regMoPormpt.setVisibility(View.GONE);
				mEditText_newnumber.setVisibility(View.VISIBLE);
				reg_verification_code_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();

	}

	/**
	 * Only registers the receiver for com.kc.logic.register; mtRegisterMethod sends the matching
	 * request right after this call, so the receiver is in place before any reply can arrive.
	 */
	private void registerAccount() {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jstr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (jstr != null && jstr.length() > 0) {
			try {
				JSONObject jData = new JSONObject(jstr);
				String retStr = jData.getString("result");
				if ("com.kc.voice.code".equals(intent.getAction())) {
					if (!"0".equals(retStr)) {
						voiceResigterFail = true;
						message.what = MSG_ID_GETVOICECODEFAIL;
						bundle.putString("msg", jData.getString("reason"));
						message.setData(bundle);
						mBaseHandler.sendMessage(message);
					}

				} else if ("com.kc.voice.reg".equals(intent.getAction())) {

					if ("0".equals(retStr)) {

						// Stores uid, mobile and passwd from the reply, then announces the
						// registration with a com.kc.succeed_register broadcast carrying the
						// package name.
						KcUserConfig.setData(mContext, "PREFS_ID_OF_KC",
								KcJsonTool.GetStringFromJSON(jData, "uid"));
						KcUserConfig.setData(mContext,
								"PREFS_PHONE_NUMBER",
								KcJsonTool.GetStringFromJSON(jData, "mobile"));
						KcUserConfig.setData(mContext,
								"PREFS_PASSWORD_OF_KC",
								KcJsonTool.GetStringFromJSON(jData, "passwd"));
						Intent intent2 = new Intent(
								"com.kc.succeed_register");
						intent2.putExtra("packname", mContext.getPackageName());
						sendBroadcast(intent2);

						message.what = MSG_ID_VOICEREGSUCC;
						bundle.putString("msg", jData.getString("reason"));
						message.setData(bundle);
						mBaseHandler.sendMessage(message);

					} else {

						message.what = MSG_ID_VOICEREGFAIL;
						bundle.putString("msg", jData.getString("reason"));
						message.setData(bundle);
						mBaseHandler.sendMessage(message);

					}
				}else if ("com.kc.logic.register".equals(intent.getAction())) {
					if (!"0".equals(retStr)) {
						// Setting this flag halts the MSG_ID_UpdateProgressDialog loop on its next
						// tick; the reason is shown through the voice-failure toast case.
						isResigterFail = true;
						message.what= MSG_ID_VOICEREGFAIL;
						bundle.putString("msg", jData.getString("reason"));
						message.setData(bundle);
						mBaseHandler.sendMessage(message);


					}
				}
			} catch (Exception e) {
				message.what = MSG_ID_GETVOICECODEFAIL;
				bundle.putString("msg", "服务器异常,您可以先去体验!");
				message.setData(bundle);
				mBaseHandler.sendMessage(message);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Reached when the countdown expires without an account, and opens
		// KcWelcomeNewLoginActivity with the typed number and the mode.
		case MSG_ID_REGISTERFAILURE:
			dismissProgressDialog();
			Intent intent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			intent.putExtra("PhoneNumber", mPhoneNumber);
			intent.putExtra("bindType", bindType);
			mContext.startActivity(intent);
			break;
		case MSG_ID_REGISTERSUCC:
			dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
			MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
			goKc2011();
			break;
		case 1001:
			dismissProgressDialog();
			initRegType();
			break;
		case 1002:

			dismissProgressDialog();
			initMoType();
			break;
		// Phone-number countdown: a tick is posted at once, then one each second. It decrements
		// from 30 down to 1 unless checkHasAccount turns true. When the value reaches 1, the next
		// tick resets it, clears mProgressDialog so that no further tick is posted, and chooses
		// success or failure by checkHasAccount.
		case MSG_ID_UpdateProgressDialog:
			if (!isResigterFail) {
				if (progressPercent > 1) {
					progressPercent--;
					if (KcUserConfig.checkHasAccount(mContext)) {
						dismissProgressDialog();
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERSUCC);
					}
				} else {
					dismissProgressDialog();
					progressPercent = 30;
					mProgressDialog = null;
					if (KcUserConfig.checkHasAccount(mContext)) {
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERSUCC);
					} else {
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERFAILURE);
					}
				}
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("注册领取中，请稍候 ..."
							+ "(" + progressPercent + ")");
					mBaseHandler.sendEmptyMessageDelayed(
							MSG_ID_UpdateProgressDialog, 1000);
				}
			}
			break;
		// One-tap countdown, re-posted every 1.5 s while KcCoreService.sendMsSucc is true. On
		// expiry the result is posted only if the app is in the foreground. moThreading is cleared
		// on success, on expiry and when sendMsSucc is false.
		case MSG_MO_UpdateProgressDialog:
			if (KcCoreService.sendMsSucc) {
				if (progressPercent > 1) {
					progressPercent--;
					if (isLogin()) {
						dismissProgressDialog();
						mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_SUCC);
						KcCoreService.moThreading = false;
					}
				} else {
					dismissProgressDialog();
					progressPercent = 30;
					mProgressDialog = null;
					if (KcCoreService.isAppOnForeground) {
						if (isLogin()) {
							mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_SUCC);
						} else {
							mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_FAIL);
						}
					}
					KcCoreService.moThreading = false;
				}
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("话费领取中，请稍后("
							+ progressPercent + ")");
					mBaseHandler.sendEmptyMessageDelayed(
							MSG_MO_UpdateProgressDialog, 1500);
				}
			} else {
				KcCoreService.moThreading = false;
			}
			break;
		case MSG_ID_MOREG_SUCC:
			dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
			goKc2011();
			break;
		case 1004:// MSG_ID_MOREG_FAIL
			dismissProgressDialog();
			mRegPromptInfoTextView.setText(Html
					.fromHtml("注册失败<br/>请重新注册或先去体验！"));
			experience_tv.setVisibility(View.VISIBLE);
			break;
		// Voice countdown: it ends early when the call listener has seen the phone ring, and
		// otherwise reports the monitor failure on expiry.
		case MSG_VOICE_UpdateProgressDialog:
			if (!voiceResigterFail) {
				if (progressPercent > 1) {
					progressPercent--;

					if (IncomingCallListener.CALL_STATE_RINGING) {
						dismissProgressDialog();
						mBaseHandler.sendEmptyMessage(MSG_ID_GETVOICECODESUCC);
					}
				} else {
					dismissProgressDialog();
					progressPercent = 30;
					mProgressDialog = null;
					if (IncomingCallListener.CALL_STATE_RINGING) {
						mBaseHandler.sendEmptyMessage(MSG_ID_GETVOICECODESUCC);
					} else {
						mBaseHandler
								.sendEmptyMessage(MSG_ID_MONITORVOICECODEFAIL);
					}
				}
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("注册领取中，请稍候 ..."
							+ "(" + progressPercent + ")");
					mBaseHandler.sendEmptyMessageDelayed(
							MSG_VOICE_UpdateProgressDialog, 1000);
				}
			}
			break;
		case MSG_ID_GETVOICECODESUCC:
			dismissProgressDialog();
			break;
		case MSG_ID_GETVOICECODEFAIL:
			dismissProgressDialog();
			showMessageDialog(R.string.lb_alter, msg.getData().getString("msg"),
					Toast.LENGTH_SHORT, null, mContext, "确定");
			experience_tv.setVisibility(View.VISIBLE);
			break;
		case MSG_ID_MONITORVOICECODEFAIL:
			dismissProgressDialog();
			showMessageDialog(R.string.lb_alter,
					"回电失败，填写的可能是非本机号码或者回电被系统拦截，可以先去体验！",
					Toast.LENGTH_SHORT, null, mContext, "确定");
			experience_tv.setVisibility(View.VISIBLE);
			break;
		case MSG_ID_VOICEREGSUCC:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			goKc2011();
			break;
		// A value of 0 is not above 1, so any countdown tick still pending takes its expiry
		// branch.
		case MSG_ID_VOICEREGFAIL:
			progressPercent=0;
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		// Posted 20 s after StartListenAndAnswer to detach the call-state listener.
		case MSG_UNREGISTER_CALL:
			if (telMgr != null && mIncomingCallMonitor != null) {
				telMgr.listen(mIncomingCallMonitor,
						PhoneStateListener.LISTEN_NONE);
			}
			break;

		}
	}

	/**
	 * 进入主页面
	 */
	public void goKc2011() {
		Intent intent = new Intent(mContext, KC2011.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 获得系统当前号码
	 */
	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String phonenumber = tm.getLine1Number();
		if (phonenumber == null) {
			phonenumber = "";
		} else if ((phonenumber != null) && (phonenumber.startsWith("+86"))) {
			phonenumber = phonenumber.substring(3);
		} else if ((phonenumber != null) && (phonenumber.startsWith("86"))) {
			phonenumber = phonenumber.substring(2);
		}
		return phonenumber;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载中按返回键时关闭进度框并进入主页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mProgressDialog == null) {
				return super.onKeyDown(keyCode, event);
			} else {
				dismissProgressDialog();
				progressPercent = 30;
				Intent intent = new Intent(mContext, KC2011.class);
				intent.putExtra("isNormalFlow", false);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up the telephony binder through the hidden ServiceManager.getService by reflection.
	 * Any failure is only printed, and the listener is then built with a null mPhone. The listener
	 * reports call state to mBaseHandler and is detached 20000 ms later by MSG_UNREGISTER_CALL.
	 */
	public void StartListenAndAnswer() {
		try {
			Method method = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null,
					new Object[] { Context.TELEPHONY_SERVICE });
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
		telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);// 取得相关系统服务
		mIncomingCallMonitor = new MoIncomingCallListener(mPhone, mBaseHandler);
		telMgr.listen(mIncomingCallMonitor,
				PhoneStateListener.LISTEN_CALL_STATE);

		Message msg = new Message();
		msg.what = MSG_UNREGISTER_CALL;
		mBaseHandler.sendMessageDelayed(msg, 20000);

	}

	/**
	 * Dispatch order: the mtRegister flag or "mt" comes first, then "auto" or "mo", and anything
	 * else goes to voice registration.
	 */
	private View.OnClickListener mGetValidateCode = new View.OnClickListener() {

		public void onClick(View view) {

			MobclickAgent.onEvent(mContext, "buUserRegClick");
			if (mtRegister || "mt".equals(bindType)) {
				mtRegisterMethod();
			} else if ("auto".equals(bindType) || "mo".equals(bindType)) {
				moRegisterMethod();
			} else {
				voiceRegisterMethod();
			}

		}

		// The number must have at least 11 characters after spaces are removed before the code is
		// read and voiceReg runs.
		public void voiceRegisterMethod() {

			// 注册发送消息
			mPhoneNumber = mEditText_newnumber.getText().toString()
					.replaceAll(" ", "");
			if (mPhoneNumber != null && mPhoneNumber.length() >= 11) {
				voiceCode = reg_verification_code_et.getText().toString()
						.replaceAll(" ", "");
				if (voiceCode != null && mPhoneNumber.length() >= 3) {
					voiceReg();
				} else {
					mToast.show("请输入收到的验证码", Toast.LENGTH_LONG);
				}
			} else {
				mToast.show("请输入新手机号", Toast.LENGTH_LONG);
			}

		}

		// Already logged in goes straight to the success message. Otherwise it sets the sendMsSucc
		// and moThreading flags in KcCoreService and starts the 1.5 s loop, about 43 s over 29
		// decrements. It then broadcasts com.sangcall.moregister with the package name and type
		// "reg" so that a receiver sends the registration SMS.
		private void moRegisterMethod() {
			if(isLogin()){
				
				mBaseHandler.sendEmptyMessage(MSG_ID_MOREG_SUCC);
			}else{
				KcCoreService.sendMsSucc = true;
				dismissProgressDialog();
				progressPercent = 30;
				loadProgressDialog("话费领取中，请稍后(30)", false);
				KcCoreService.moThreading = true;
				mBaseHandler.sendEmptyMessage(MSG_MO_UpdateProgressDialog);
				// 调用短信广宝发送短信注册
				Intent intent = new Intent();
				intent.setAction("com.sangcall.moregister");
				intent.putExtra("packname", mContext.getPackageName());
				intent.putExtra("type", "reg");// 标志注册发短信
				mContext.sendBroadcast(intent);
				
			}
			
		}

		// Clears the failure flag, then goes straight to KC2011 when already logged in. Otherwise
		// it needs at least 11 characters; checkPhone only selects which analytics event is
		// logged, and the account/reg request is sent either way.
		private void mtRegisterMethod() {
			isResigterFail = false;
			if (isLogin()) {

				Intent intent = new Intent();
				intent.setClass(mContext, KC2011.class);
				startActivity(intent);
				finish();

			} else {
				mPhoneNumber = mEditText_newnumber.getText().toString()
						.replaceAll(" ", "");
				if (mPhoneNumber != null && mPhoneNumber.length() >= 11) {
					if (KcCoreService.checkPhone(mPhoneNumber)) {
						MobclickAgent.onEvent(mContext, "bmUserRegRightPhone");
					} else {
						MobclickAgent.onEvent(mContext, "bnUserRegWrongPhone");
					}

					// The dialog and countdown start before registerAccount and the request, so
					// the first tick and the receiver are both in place before any reply.
					dismissProgressDialog();
					progressPercent = 30;
					loadProgressDialog("注册领取中，请稍候 ..." + "(" + progressPercent
							+ ")");
					mProgressDialog.setCancelable(false);
					mBaseHandler.sendEmptyMessage(MSG_ID_UpdateProgressDialog);
					startTime = System.currentTimeMillis();
					registerAccount();
					String deciceid = KcCoreService.getMacAddress(mContext);
					Hashtable<String, String> bizparams = new Hashtable<String, String>();
					bizparams.put("phone", mPhoneNumber);
					bizparams.put("device_id", deciceid);
					bizparams.put("ptype", android.os.Build.MODEL);
					KcCoreService.requstServiceMethod(mContext,
							"account/reg", bizparams,
							"com.kc.logic.register", "key");
				} else {

					mToast.show("请输入新手机号", Toast.LENGTH_SHORT);
				}
			}

		}

	};

}
