package com.quadalor.activity.phone;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.quadalor.base.CustomLog;

/**
 * Watches the phone state during a callback call: on ringing asks the call screen to answer
 * (message 23, the screen's MSG_BIGSDK); once off hook the call is answered; when the phone goes
 * idle after ringing without being answered the screen closes its overlay (message 24,
 * MSG_NO_LISTER), after an answered call it closes normally (message 0, MSG_CLOSE_DLG).
 */
public class IncomingCallListener extends PhoneStateListener {
	private static final int MSG_CLOSE_DLG = 0;
	private static final int MSG_BIGSDK = 23;
	private static final int MSG_NO_LISTER = 24;

	/**
	 * Static and shared by all instances. The constructor resets the ringing and answer flags but
	 * not isCallingOk.
	 */
	public static boolean CALL_STATE_RINGING = false;
	public static boolean CALL_RING_ANSWER = false;
	public static boolean isCallingOk = false;

	private final Handler mHandler;

	/**
	 * The phone argument is not used.
	 */
	public IncomingCallListener(ITelephony phone, Handler handler) {
		mHandler = handler;
		CALL_STATE_RINGING = false;
		CALL_RING_ANSWER = false;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		CustomLog.i("IncomingCallListener", "state=" + state);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			CALL_STATE_RINGING = true;
			mHandler.sendEmptyMessage(MSG_BIGSDK);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			isCallingOk = true;
			// Off hook after ringing means the callback was answered; off hook without ringing
			// leaves CALL_RING_ANSWER false.
			if (CALL_STATE_RINGING) {
				CALL_RING_ANSWER = true;
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			isCallingOk = true;
			if (CALL_STATE_RINGING) {
				// Idle with no ringing before it sends nothing.
				mHandler.sendEmptyMessage(CALL_RING_ANSWER ? MSG_CLOSE_DLG : MSG_NO_LISTER);
			}
			break;
		}
	}
}
