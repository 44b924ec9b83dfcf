package com.quadalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normetix.R;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.StandIns;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import stubs.gateway.GatewayServer;

/** The push service the gateway check starts, its long connection, messages and the notices they become. */
@RunWith(RobolectricTestRunner.class)
public class KcCoreServiceTest {

	@Test
	public void pushMessagesBecomeNoticesAndNotifications() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account account = s.signIn("13800138000", "secret");
			// The gateway check starts the push service, whose intent is taken as the next started
			// service.
			new KcTestAccessPoint(s.app).run();
			ServiceController<KcCoreService> service = Robolectric.buildService(KcCoreService.class,
					Shadows.shadowOf(s.app).getNextStartedService()).create().startCommand(0, 1);
			try {
				// Waits up to 10000 ms for the service's login on the long connection.
				JSONObject login = s.push.awaitLogin(10000);
				assertEquals(account.uid, login.getString("uid"));
				// The login carries the account's uid and its stored password.
				assertEquals("secret", login.getString("password"));
				StandIns.until("the push session id", () -> "sid1".equals(KcUserConfig.getDataString(s.app, "tcpsid")));

				s.push.push(s.push.message("msgcenter", "优惠", "新优惠上线").put("redirect_type", "in").put("redirect_target", "3001"));
				StandIns.until("the stored notice", () -> KcUtil.noticeViewList.size() == 1);
				assertEquals("新优惠上线", KcUtil.noticeViewList.get(0).messagebody);
				assertEquals("3001", KcUtil.noticeViewList.get(0).messagelink);
				// A msgcenter message is stored as a notice of type "0", keeping its body and
				// target.
				assertEquals("0", KcUtil.noticeViewList.get(0).messagetype);

				// A sysbroadcast becomes a notification whose intent opens the notice screen.
				JSONObject broadcast = s.push.message("sysbroadcast", "系统通知", "今晚维护，回拨暂停").put("redirect_type", "in")
						.put("redirect_target", "3001").put("button_text", "知道了");
				s.push.push(broadcast);
				NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
				StandIns.until("the notification", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
				Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
				Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
				assertEquals(s.app.getString(R.string.ACTION_SHOW_NOTICEACTIVITY), open.getAction());

				KcShowMsg shown = Robolectric.buildActivity(KcShowMsg.class, open).setup().get();
				assertTrue(StandIns.textOf(shown.getWindow().getDecorView()).endsWith("[今晚维护，回拨暂停] [知道了]"));
				shown.findViewById(R.id.notice_buttontext).performClick();
				// The button follows the "in" target 3001, which opens the offers screen.
				StandIns.waitAndStart(KcFavourableActivity.class);
				String pushId = broadcast.getString("push_id");
				// Tapping reports the push id back to the gateway.
				StandIns.until("the read report", () -> s.gateway.pushNotified.contains(pushId));
			} finally {
				// Destroyed in finally, so the service's connection does not outlive the test when
				// an assertion fails.
				service.destroy();
			}
		}
	}
}
