package com.quadalor.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normetix.R;
import com.quadalor.SplashActivity;
import com.quadalor.StandIns;
import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

/** The local reminders a first start arms, their alarm, notification and link. */
@RunWith(RobolectricTestRunner.class)
public class KcLocalPushTest {

	@Test
	public void firstStartArmsTheRegisterReminder() throws Exception {
		try (StandIns s = new StandIns()) {
			// The service agreement is marked accepted before the first start.
			KcUserConfig.setData(s.app, KcUserConfig.JKEY_AGREE_SERVISE, true);
			// Taken before the splash starts, so the earliest trigger time is bounded from below.
			long start = System.currentTimeMillis();
			Robolectric.buildActivity(SplashActivity.class).setup();
			AlarmManager am = (AlarmManager) s.app.getSystemService(Context.ALARM_SERVICE);
			String action = s.app.getString(R.string.KC_ACTION_LOCALPUSH_ALARM);
			ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
			// Other alarms may be scheduled too; the reminder is picked out by its action.
			StandIns.until("the reminder alarm", () -> {
				for (ShadowAlarmManager.ScheduledAlarm a : Shadows.shadowOf(am).getScheduledAlarms()) {
					if (action.equals(Shadows.shadowOf(a.operation).getSavedIntent().getAction())) {
						found[0] = a;
					}
				}
				return found[0] != null;
			});
			ShadowAlarmManager.ScheduledAlarm alarm = found[0];
			// The reminder is set at least an hour, 3600000 ms, after the start.
			assertTrue(alarm.triggerAtTime >= start + 3600000);

			// Sending the alarm's intent fires it now, without waiting out the hour.
			alarm.operation.send();
			NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
			StandIns.until("the reminder", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
			Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
			assertEquals("【007电话】007电话，让沟通如简单，赶紧来注册吧！", n.tickerText.toString());
			Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(s.app.getString(R.string.ACTION_SHOW_NOTICEACTIVITY), open.getAction());
			Robolectric.buildActivity(KcShowMsg.class, open).setup();
			// With no account, the reminder's link leads to the register screen.
			StandIns.waitAndStart(KcWelcomeNewRegisterActivity.class);
		}
	}
}
