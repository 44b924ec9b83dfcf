/*
 * Runs the screen where a user registers with a phone number and a prepaid card password, then
 * waits up to about thirty seconds for the account to appear. A tap on the register button sends
 * the number and card to the core service, registers a broadcast receiver for the reply and starts
 * a once-a-second countdown on the progress dialog. Server replies become handler messages: error
 * replies show a toast or dialog and stop the countdown. Otherwise the countdown polls for a local
 * account and ends in either the main screen (success) or the login screen (timeout).
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.Hashtable;

/**
 *         卡密注册页面
 */
public class KcCardRegisterActivity extends KcBaseActivity {
    
    /**
     * A prefilled SIM number equal to this value is shown as an empty field so the user types the
     * number in.
     */
    private static final String ILLEGAL_PHONE_NUMBER = "0000000000"; //认为是非法的手机号码
    
	private EditText mEditText_newnumber;
	private EditText mEditText_cardpwd;
	private Button mRegister;
    private TextView mFreeRegister;
	/**
	 * Seconds left in the registration wait, shown in the dialog. It counts down from 30 and is
	 * reset to 30 whenever a wait ends or is abandoned.
	 */
	private int progressPercent = 30;

	private String mPhoneNumber = null;
	private String mCardPwd = null;
	/**
	 * Set when the server reports a failure so the countdown tick stops rescheduling itself. It is
	 * cleared again at the start of each attempt.
	 */
	private boolean isResigterFail = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_card_register);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        init();
        KcApplication.getInstance().addActivity(this);// 加入list
    }

	private void init() {
		mTitleTextView.setText("注册");
		
	    mEditText_newnumber = (EditText) findViewById(R.id.card_register_phone);
        // getPhoneNumber never returns null, so the null check only guards the field prefill.
        String tempPhoneNumber = getPhoneNumber();
        if (tempPhoneNumber != null) {
            mEditText_newnumber.setText(tempPhoneNumber.equals(ILLEGAL_PHONE_NUMBER)?"":tempPhoneNumber); //直接手动输入
        }
        mEditText_cardpwd = (EditText) findViewById(R.id.card_pwd);
		mRegister = (Button) findViewById(R.id.card_register_btn);
		mRegister.setVisibility(View.VISIBLE);
		mRegister.setOnClickListener(mGetValidateCode);
		
		mFreeRegister = (TextView) findViewById(R.id.free_register);
		mFreeRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KcWelcomeNewRegisterActivity.class);
                intent.putExtra("mtRegister", true);
                startActivity(intent);
            }
        });
	}

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
	}

	private View.OnClickListener mGetValidateCode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    cardRegisterMethod();
		}

        private void cardRegisterMethod() {
            // 卡号注册
            isResigterFail = false;
            // An already logged-in user skips registration and goes straight to the main screen.
            if(isLogin()){
                // 判断为已经登入
                Intent intent = new Intent();
                intent.setClass(mContext, KC2011.class);
                startActivity(intent);
                finish();
            }else{
                // Spaces are stripped before the length check, so a number typed as "123 4567
                // 8901" counts as 11 digits.
                mPhoneNumber = mEditText_newnumber.getText().toString()
                        .replaceAll(" ", "");
                if(mPhoneNumber!=null&&mPhoneNumber.length() >= 11){
                    mCardPwd = mEditText_cardpwd.getText().toString();
                    // 注册过程....
                    dismissProgressDialog();
                    progressPercent = 30;
                    loadProgressDialog("注册领取中，请稍候 ...("+progressPercent+")");
                    mProgressDialog.setCancelable(false); //设置不可以取消对话框
                    mBaseHandler.sendEmptyMessage(MSG_ID_UpdateProgressDialog);
                    // 注册帐号
                    registerAccount();
                    String deciceid = KcCoreService.getMacAddress(mContext);
                    Hashtable<String, String> bizparams = new Hashtable<String, String>();
                    bizparams.put("phone", mPhoneNumber);
                    bizparams.put("cardkey", mCardPwd);
                    bizparams.put("device_id", deciceid);
                    bizparams.put("ptype", android.os.Build.MODEL);
                    KcCoreService.requstServiceMethod(mContext,
                            "account/paycard_reg", bizparams,
                            "com.kc.logic.register", "key");
                }else{
                    mToast.show("请输入新手机号", 0);
                }
            }
		}
	};

	private final int MSG_ID_REGISTERFAILURE = 2;
    private final int MSG_ID_REGISTERSUCC = 4;
    private final int MSG_ID_CARDPWD_ERROR = 5;  //卡密码错误
    private final int MSG_ID_CARDPWD_TRY = 6;  //已经使用过，请先体验
	/**
	 * As a char this message id is 101, which keeps it apart from the int ids 2, 4, 5 and 6 above.
	 */
	private static final char MSG_ID_UpdateProgressDialog = 'e';
	private void registerAccount() {
		// Any previous receiver is dropped first, so each attempt has a single listener and only
		// one reply is handled.
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentFilter);// 注册该监听器
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jstr = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		// An empty or missing "msg" extra is ignored, and the countdown then decides the outcome.
		if(jstr!=null&&jstr.length()>0){
			try {
				JSONObject jData = new JSONObject(jstr);
				String retStr = jData.getString("result");
                // Result "0" sends no message: success is detected by the countdown finding a
                // local account. Result "3" means the card was already used. Every other value is
                // treated as a card error with the server's reason.
                if("0".equals(retStr)){
                }else if("1".equals(retStr)){
                    // 失败注册信息
                    isResigterFail = true; //已经执行了注册失败
                    message.what = MSG_ID_CARDPWD_ERROR;
                    bundle.putString("msg", jData.getString("reason"));
                    message.setData(bundle);
                    mBaseHandler.sendMessage(message);
                }
                 //卡密码已经被使用过,
                else if("3".equals(retStr)){
                    // 失败注册信息
                    isResigterFail = true; //已经执行了注册失败
                    message.what = MSG_ID_CARDPWD_TRY;
                    bundle.putString("msg", jData.getString("reason"));
                    message.setData(bundle);
                    mBaseHandler.sendMessage(message);
                }else{
                    // 失败注册信息
                    isResigterFail = true; //已经执行了注册失败
                    message.what = MSG_ID_CARDPWD_ERROR;
                    bundle.putString("msg", jData.getString("reason"));
                    message.setData(bundle);
                    mBaseHandler.sendMessage(message);
                }
			} catch (Exception e) {
                // Here isResigterFail stays false. The error handler forces progressPercent to 0,
                // so the next pending tick, if any, takes the timeout branch and checks for a
                // local account.
                message.what = MSG_ID_CARDPWD_ERROR;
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
		case MSG_ID_UpdateProgressDialog:
			if(!isResigterFail){
				// 30秒领取时间，如果没有注册成功就强制用户体验
				if (progressPercent > 1) {
					progressPercent -= 1; // 减
					if (KcUserConfig.checkHasAccount(mContext)) {
						// 如果本地存在帐号
						dismissProgressDialog();
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERSUCC);
					}

				} else {
					dismissProgressDialog();
					progressPercent = 30;
					// Nulling the dialog keeps the reschedule check below from posting another
					// tick once the wait is over.
					mProgressDialog = null;
				
					if (KcUserConfig.checkHasAccount(mContext)) {
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERSUCC);
					} else {
						mBaseHandler.sendEmptyMessage(MSG_ID_REGISTERFAILURE);
					}
				}
				// 当注册成功或注册失败的时候就不重复调用了方法了
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("注册领取中，请稍候 ..."+"("+progressPercent+")");
					mBaseHandler.sendEmptyMessageDelayed(
							MSG_ID_UpdateProgressDialog, 1000);
				}
			}
			break;
		case MSG_ID_REGISTERSUCC:
			dismissProgressDialog();
            mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", 1);
			MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
			goKc2011();
			break;
		case MSG_ID_CARDPWD_ERROR:
		    // Zeroing the counter makes any tick still pending fall into the timeout branch
		    // instead of continuing to count.
		    progressPercent = 0;
            dismissProgressDialog();
            String errorStr = msg.getData().getString("msg");
            mToast.show(errorStr, 1);
            break;
		case MSG_ID_CARDPWD_TRY:
            progressPercent = 0;
            dismissProgressDialog();
            String errorTryStr = "\n"+getResources().getString(R.string.card_try_info)+"\n";
            showMessageDialog(R.string.mo_home_succ_title, errorTryStr, 0, null, mContext, "我知道了");
            break;
		case MSG_ID_REGISTERFAILURE:
			dismissProgressDialog();
			// The "CardLogin" flag and the "mt" bind type are passed on to the login screen along
			// with the number entered. This screen stays open underneath.
			KcUserConfig.setData(mContext, "CardLogin", true);
			Intent registerIntent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			registerIntent.putExtra("PhoneNumber", mPhoneNumber);
			registerIntent.putExtra("bindType", "mt");
			mContext.startActivity(registerIntent);
			break;
		default:
			break;
		}
	}

    /**
     * Finishing here keeps the registration screen off the back stack after success.
     */
    public void goKc2011() {
        Intent intent = new Intent(mContext, KC2011.class);
        startActivity(intent);
        finish();
    }

	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String phonenumber = tm.getLine1Number();
		if (phonenumber == null) {
			phonenumber = "";
		} else if (phonenumber.startsWith("+86")) {
			phonenumber = phonenumber.substring(3);
		} else if (phonenumber.startsWith("86")) {
			phonenumber = phonenumber.substring(2);
		}
		return phonenumber;
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Back pressed during a wait closes the dialog, resets the counter and opens the main
			// screen flagged as not the normal flow. The default back handling then still runs,
			// because both branches reach the superclass call.
			if(mProgressDialog != null){
				dismissProgressDialog();
				progressPercent = 30;
				Intent intent = new Intent(mContext, KC2011.class);
				intent.putExtra("isNormalFlow", false);
				startActivity(intent);
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
