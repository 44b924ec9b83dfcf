package com.quadalor.activity.phone;

import android.content.Context;
import android.os.Handler;
import android.telecom.TelecomManager;

import com.quadalor.base.CustomLog;

/** Ends or answers the current call through TelecomManager (needs ANSWER_PHONE_CALLS). */
public class PhoneUtils {
	private static TelecomManager telecom(Context context) {
		return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public static void endCall(Context context) {
		// Failures, such as a missing permission or no current call, are logged and ignored.
		try {
			telecom(context).endCall();
		} catch (Exception e) {
			CustomLog.i("PhoneUtils", "endCall: " + e);
		}
	}

	@SuppressWarnings("deprecation")
	public static void answerRingingCall(Context context, Handler handler) {
		try {
			telecom(context).acceptRingingCall();
		} catch (Exception e) {
			CustomLog.i("PhoneUtils", "answer: " + e);
		}
	}
}
