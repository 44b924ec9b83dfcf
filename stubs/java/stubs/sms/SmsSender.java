/*
 * Stand-in for the outside SMS sender of the dialer's one-key ("mo") registration: an app installed
 * beside the dialer that receives the broadcast com.sangcall.moregister (extras packname, type
 * "reg") and sends the registration SMS; it is not rebuilt. The dialer keeps no receiver of that
 * broadcast: the tests and the start command register this one (StandIns), as an installed sender
 * would be. In place of the SMS it reports the SMS sent (KcCoreService.sendMsSucc) and asks the
 * gateway for the sending phone's account (account/mo_reg), whose successful reply KcCoreService
 * stores.
 */
package stubs.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

public class SmsSender extends BroadcastReceiver {
	public static void install(Context app) {
		app.registerReceiver(new SmsSender(), new IntentFilter("com.sangcall.moregister"));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"reg".equals(intent.getStringExtra("type"))) {
			return;
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("device_id", KcCoreService.getMacAddress(context));
		params.put("ptype", android.os.Build.MODEL);
		KcCoreService.sendMsSucc = true;
		KcCoreService.requstServiceMethod(context, "account/mo_reg", params, "com.kc.logic.register", "key");
	}
}
