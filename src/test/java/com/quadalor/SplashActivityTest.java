package com.quadalor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.quadalor.activity.service.KcProvisionActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** J1: where the launcher sends the user. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static String routeOfSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void routesByTermsAndAccount() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals("first start shows the service terms", KcProvisionActivity.class.getName(), routeOfSplash());

		KcUserConfig.setData(ctx, KcUserConfig.JKEY_AGREE_SERVISE, true);
		assertEquals("no account: welcome", KcWelcomeNewMainActivity.class.getName(), routeOfSplash());

		KcUserConfig.setData(ctx, "PREFS_ID_OF_KC", "1001");
		KcUserConfig.setData(ctx, "PREFS_PASSWORD_OF_KC", "secret");
		assertEquals("account: main tabs after the splash delay", KC2011.class.getName(), routeOfSplash());
	}
}
