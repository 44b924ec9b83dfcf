package com.quadalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.normetix.R;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import stubs.gateway.GatewayServer;

/**
 * Start command of the dialer (README): starts the gateway and push stand-ins, points the settings
 * at them, then starts com.quadalor.SplashActivity under Robolectric as a first start would and
 * prints where it routes and what that screen shows; agrees to the service terms, logs in on the
 * welcome screen with an account of the gateway stand-in, and starts the app again with it. Its
 * name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLauncher {

	@Test
	public void start() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account demo = s.gateway.addAccount("13800138000", "123456");
			demo.basicBalance = 10;
			System.out.println("== Gateway stand-in at " + s.gateway.url() + " (jkey_url_port; " + s.app.getString(R.string.uri_and_port)
					+ " and addr.example through the HTTP proxy " + s.proxy.base() + "), push stand-in at 127.0.0.1:" + s.push.port());
			System.out.println("   its account: " + demo.mobile + " / " + demo.password + " (uid " + demo.uid + ")");

			Activity terms = launchSplash("First start");
			if (terms != null && terms.findViewById(R.id.provision_agree) != null) {
				System.out.println("-> tapping \"agree\" on the service terms");
				terms.findViewById(R.id.provision_agree).performClick();
			}
			Activity welcome = launchSplash("Start after agreeing");
			if (welcome != null && welcome.findViewById(R.id.welcome_login_ll) != null) {
				System.out.println("-> tapping \"login\", logging in as " + demo.mobile);
				welcome.findViewById(R.id.welcome_login_ll).performClick();
				KcWelcomeNewLoginActivity login = StandIns.waitAndStart(KcWelcomeNewLoginActivity.class);
				((EditText) login.findViewById(R.id.welcome_logon)).setText(demo.mobile);
				((EditText) login.findViewById(R.id.welcome_logon_pwd)).setText(demo.password);
				login.findViewById(R.id.welcome_manual_login_btn).performClick();
				show("After the login", StandIns.waitAndStart(KC2011.class));
				System.out.println("   stored account: uid " + KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
			}
			launchSplash("Start with the account");
		}
	}

	private static Activity launchSplash(String title) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = Shadows.shadowOf(splash).getNextStartedActivity();
		System.out.println("== " + title + ": SplashActivity routes to "
				+ (started == null ? "nothing" : started.getComponent().getClassName()));
		if (started == null) return null;
		return show(null, StandIns.start(started));
	}

	/** Prints the screen's text; for the main screen its tabs and the dial tab's text. */
	private static Activity show(String title, Activity screen) throws Exception {
		if (title != null) System.out.println("== " + title + ": " + screen.getClass().getName());
		if (screen instanceof KC2011) {
			StringBuilder tabs = new StringBuilder();
			for (String tag : new String[] { KC2011.DIAL, KC2011.CONTACT, KC2011.RECHARGE, KC2011.MORE, KC2011.SETTING }) {
				if (Shadows.shadowOf(((KC2011) screen).getTabHost()).getSpecByTag(tag) != null) tabs.append(' ').append(tag);
			}
			System.out.println("   tabs:" + tabs);
			screen = StandIns.tab((KC2011) screen, KC2011.DIAL);
			System.out.println("   dial tab (" + screen.getClass().getSimpleName() + ") shows: " + StandIns.textOf(screen.getWindow().getDecorView()));
		} else {
			System.out.println("   that screen shows: " + StandIns.textOf(screen.getWindow().getDecorView()));
		}
		return screen;
	}
}
