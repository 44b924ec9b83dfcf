/*
 * Listens for phone call state changes and records them in static flags on IncomingCallListener,
 * so other code can poll those flags. Idle and off-hook both set isCallingOk to true, and ringing
 * sets CALL_STATE_RINGING to true. This class only ever sets these flags to true and never resets
 * them.
 */
package com.quadalor.activity.phone;

import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.quadalor.base.CustomLog;

/*
 * 振铃
 * */
public class MoIncomingCallListener extends PhoneStateListener {
	
	private final String TAG = "IncomingCallListener";
	private ITelephony mPhone;
	Handler mHandler = null;
	public static boolean CALL_STATE_RINGING = false;
	/**
	 * The SDK level is parsed from the string form Build.VERSION.SDK.
	 */
	public int nSdkVersion = Integer.parseInt(Build.VERSION.SDK);
	
	public MoIncomingCallListener(ITelephony phone , Handler tHandler) {
		mHandler = tHandler;
		mPhone = phone;
	}

	@Override
	public void onCallStateChanged( int state, String incomingNumber) {
		CustomLog.i(TAG,"state="+state);
		switch(state){
		case TelephonyManager.CALL_STATE_IDLE:
			// 当电话空闲时执行
			CustomLog.i(TAG, "动态注册挂断");
			IncomingCallListener.isCallingOk = true;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// 处于拨号或通话状态时
			IncomingCallListener.isCallingOk = true;
			CustomLog.i(TAG, "动态注册接通");
			break;
		// Ringing writes the flag on IncomingCallListener, not this class's own static
		// CALL_STATE_RINGING. It is the last case, so it needs no break.
		case TelephonyManager.CALL_STATE_RINGING:
			// 当电话铃响时执行
			// 有来电接入的情况
			IncomingCallListener.CALL_STATE_RINGING = true;
		}
		
	}
}
