package com.quadalor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.quadalor.activity.service.KcProvisionActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** Where the launcher sends the user. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static String routeOfSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The looper clock moves on 200 ms so that a route started after the splash delay is
		// caught. A longer delay would return null.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Only the first intent started is read. Any later one is left queued.
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void routesByTermsAccountAndLogout() throws Exception {
		try (StandIns s = new StandIns()) {
			// Each step adds one setting, so the earlier route no longer applies. The order of the
			// steps matters.
			assertEquals("first start shows the service terms", KcProvisionActivity.class.getName(), routeOfSplash());

			KcUserConfig.setData(s.app, KcUserConfig.JKEY_AGREE_SERVISE, true);
			assertEquals("no account: welcome", KcWelcomeNewMainActivity.class.getName(), routeOfSplash());

			KcUserConfig.setData(s.app, KcUserConfig.JKEY_ISLOGOUTBUTTON, true);
			assertEquals("logged out: login", KcWelcomeNewLoginActivity.class.getName(), routeOfSplash());

			s.signIn("13800138000", "secret");
			assertEquals("account: main tabs after the splash delay", KC2011.class.getName(), routeOfSplash());
		}
	}
}
