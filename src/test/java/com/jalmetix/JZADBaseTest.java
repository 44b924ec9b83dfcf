package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalmetix.common.bean.JZADBase;
import com.jalmetix.download.LocationHolder;
import com.jalmetix.push.views.JZADPushBigimgActivity;
import com.normetix.R;
import com.quadalor.SplashActivity;
import com.quadalor.base.KcUserConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The SDK's start-up from the dialer's splash, and push ads through the SDK's alarms. */
@RunWith(RobolectricTestRunner.class)
public class JZADBaseTest {
	private static final String CONFIG_CLOCK = "com.jalmetix.jzadSDK.action.PUSHAD_CONFIG_CLOCK";
	private static final String GETDATA_CLOCK = "com.jalmetix.jzadSDK.action.PUSHAD_GETDATA_CLOCK";
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splashStartsTheSdkWithTheAccountAndArmsThePushFetchAtTheServersNextTime() throws Exception {
		Date next = new Date(System.currentTimeMillis() + 7200000);
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.server.pushConfig.put("gaping", 1800000L).put("stime", 8).put("etime", 22)
					.put("nexttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(next));
			KcUserConfig.setData(context, "PREFS_ID_OF_KC", "1001");

			Robolectric.buildActivity(SplashActivity.class).setup();

			assertEquals("1001", LocationHolder.username);
			assertEquals("2", LocationHolder.key);
			assertEquals(context.getString(R.string.jzad_appid), LocationHolder.appid);
			assertNotNull(AdStandIn.alarm(context, "com.jalmetix.jzadSDK.action.PUSHAD_ONLY_CLOCK"));
			AdStandIn.waitFor("the push fetch alarm", () -> AdStandIn.alarm(context, GETDATA_CLOCK) != null);
			assertEquals(next.getTime() / 1000, AdStandIn.alarm(context, GETDATA_CLOCK).triggerAtTime / 1000);
			assertEquals(context.getPackageName(), shadowOf(AdStandIn.alarm(context, GETDATA_CLOCK).operation).getSavedIntent().getStringExtra("packname"));
			SharedPreferences config = context.getSharedPreferences("userPushConfig", Context.MODE_PRIVATE);
			assertEquals(1800000L, config.getLong("gaping", 0));
			assertEquals(22, config.getInt("etime", 0));
			assertEquals("1", context.getSharedPreferences("userLogin", Context.MODE_PRIVATE).getString("tid_push", null));
			assertTrue(standIn.http.requests.contains("POST api.example /adservice/normal/push/getPushConfig.do"));
		}
	}

	@Test
	public void pushAlarmsFetchTheConfigurationThenShowEachPushAdAsANotification() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.server.pushConfig.put("gaping", 600000L).put("stime", 0).put("etime", 23);
			String image = standIn.http.serveFile("/img/big.png", new byte[] { 1 });
			standIn.server.pushAds.put(new JSONObject().put("adid", "321").put("appname", "Push Game").put("slogan", "Play now")
					.put("imageurl", image).put("biglink", "http://game.example/page"));
			context.sendBroadcast(new Intent(CONFIG_CLOCK).putExtra("packname", context.getPackageName()));
			AdStandIn.waitFor("the push fetch alarm", () -> AdStandIn.alarm(context, GETDATA_CLOCK) != null);

			long before = System.currentTimeMillis();
			AdStandIn.alarm(context, GETDATA_CLOCK).operation.send();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			AdStandIn.waitFor("the push notification", () -> shadowOf(manager).getNotification(321) != null);

			Notification shown = shadowOf(manager).getNotification(321);
			assertEquals("Push Game", shadowOf(shown).getContentTitle().toString());
			Intent open = shadowOf(shown.contentIntent).getSavedIntent();
			assertEquals(JZADPushBigimgActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(image, open.getStringExtra(JZADPushBigimgActivity.EXTRA_IMAGES));
			assertEquals("http://game.example/page", open.getStringExtra(JZADPushBigimgActivity.EXTRA_LINK));
			// The next fetch comes one gap later.
			AdStandIn.waitFor("the next push fetch", () -> AdStandIn.alarm(context, GETDATA_CLOCK).triggerAtTime >= before + 600000);
		}
	}

	@Test
	public void aFailedConfigurationFetchIsTriedAgainAnHourLater() throws Exception {
		// Requests go through a proxy port where nothing listens.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			JZADBase base = new JZADBase();
			base.setUsername("1001");
			base.setM("2");
			base.setAppid(context.getString(R.string.jzad_appid));
			long before = System.currentTimeMillis();
			base.initPush(context);
			AdStandIn.waitFor("the retry alarm", () -> AdStandIn.alarm(context, CONFIG_CLOCK) != null);
			assertTrue(AdStandIn.alarm(context, CONFIG_CLOCK).triggerAtTime >= before + 3600000);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
