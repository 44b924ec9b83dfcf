package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;


import com.jalmetix.common.bean.JZADBase;
import com.jalmetix.download.LocationHolder;
import com.normetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.net.ServerSocket;

/** J1: the SDK start-up as the dialer's SplashActivity makes it. */
@RunWith(RobolectricTestRunner.class)
public class JZADBaseTest {

	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void startUpSavesTheAccountAndArmsThePushAlarms() throws Exception {
		// Requests go through a proxy port where nothing listens: the configuration fetch fails.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		Context context = RuntimeEnvironment.getApplication();

		JZADBase base = new JZADBase();
		base.setUsername("1001");
		base.setM("2");
		base.setAppid(context.getResources().getString(R.string.jzad_appid).trim());
		base.initPush(context);

		assertEquals("1001", LocationHolder.username);
		assertEquals("2", LocationHolder.key);
		SharedPreferences login = context.getSharedPreferences("userLogin", Context.MODE_PRIVATE);
		assertEquals(LocationHolder.appid, login.getString("appid", null));
		assertEquals(32, login.getString("appid", "").length());
		assertEquals("1001", login.getString("username", null));
		ScheduledAlarm daily = alarm(context, "com.jalmetix.jzadSDK.action.PUSHAD_ONLY_CLOCK");
		assertNotNull(daily);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

		// The failed fetch is tried again an hour later.
		long before = System.currentTimeMillis();
		ScheduledAlarm retry = null;
		for (int i = 0; i < 100 && retry == null; i++) {
			Thread.sleep(100);
			retry = alarm(context, "com.jalmetix.jzadSDK.action.PUSHAD_CONFIG_CLOCK");
		}
		assertNotNull(retry);
		assertTrue(retry.triggerAtTime >= before + 3600000 - 10000);
		assertEquals(context.getPackageName(), shadowOf(retry.operation).getSavedIntent().getStringExtra("packname"));
	}

	private ScheduledAlarm alarm(Context context, String action) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}
}
