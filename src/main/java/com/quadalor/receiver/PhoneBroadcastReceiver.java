/*
 * Registers a call-state listener the first time this receiver object gets a broadcast. The
 * listener records the first call state it sees in static flags of IncomingCallListener and then
 * stops listening.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.activity.phone.IncomingCallListener;
import com.quadalor.base.CustomLog;

/**
 * 监听来电电话类，并获取来电号码
 * */
public class PhoneBroadcastReceiver extends BroadcastReceiver{

     private final String TAG = "IncomingCallListener";
     
     /**
      * Null until the first onReceive; because it is held per instance, the check only prevents
      * registering twice on the same receiver object.
      */
     TelephonyManager tm;
	 String number;
	 
     @Override
     public void onReceive(Context context, Intent intent) {
    	 if (tm == null) {
    	 		CustomLog.i(TAG, "静态注册启动监听");
    	 		
    			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    			
    			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    		}	
     }
    
    
    PhoneStateListener listener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Idle and off-hook both set isCallingOk, and ringing sets CALL_STATE_RINGING instead;
			// nothing here resets either flag.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				IncomingCallListener.isCallingOk = true;
				CustomLog.i(TAG, "静态注册挂断");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				IncomingCallListener.isCallingOk = true;
				CustomLog.i(TAG, "静态注册接通");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				IncomingCallListener.CALL_STATE_RINGING = true;
				CustomLog.i(TAG, "静态注册获得来电号码:" + incomingNumber);
				break;
			}
			// stop listening after the first state change
			if(tm != null){
				tm.listen(listener, PhoneStateListener.LISTEN_NONE);
			}
		}
	};
}
