package com.quadalor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Start command of the dialer (README): starts com.quadalor.SplashActivity under Robolectric as a
 * first start would, prints where it routes and what that screen shows, agrees to the service
 * terms there, and does the same for the start that follows. Its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLauncher {

	@Test
	public void start() {
		Activity next = launchSplash("First start");
		if (next != null && next.findViewById(com.normetix.R.id.provision_agree) != null) {
			System.out.println("-> tapping \"agree\" on the service terms");
			next.findViewById(com.normetix.R.id.provision_agree).performClick();
			launchSplash("Start after agreeing");
		}
	}

	private static Activity launchSplash(String title) {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = Shadows.shadowOf(splash.get()).getNextStartedActivity();
		System.out.println("== " + title + ": SplashActivity routes to "
				+ (started == null ? "nothing" : started.getComponent().getClassName()));
		if (started == null) return null;
		Activity screen = Robolectric.buildActivity(activityClass(started), started).setup().get();
		StringBuilder text = new StringBuilder();
		collectText(screen.getWindow().getDecorView(), text);
		System.out.println("   that screen shows:" + text);
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void collectText(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.append(" [").append(t.toString().trim()).append(']');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectText(g.getChildAt(i), out);
		}
	}
}
