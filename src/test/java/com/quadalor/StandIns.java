package com.quadalor;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetix.R;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.adserver.AdServer;
import stubs.common.StubHttpServer;
import stubs.gateway.GatewayServer;
import stubs.gateway.PushServer;
import stubs.sms.SmsSender;

/**
 * The dialer's gateway, push and ad server stand-ins for a test or the start command, and the
 * settings that point the code at them: the saved gateway (jkey_url_port) is the stand-in's own
 * address, and the host names the code writes (R.string.uri_and_port's host, addr.example, the ad
 * server's api.example) reach the stand-ins through the JVM's HTTP proxy; the SMS sender stand-in
 * is installed. Also waits for the code's background threads and starts the screens it asks for.
 */
public class StandIns implements AutoCloseable {
	public final Application app = RuntimeEnvironment.getApplication();
	public final PushServer push;
	public final GatewayServer gateway;
	public final StubHttpServer proxy;
	public final AdServer adServer;

	public StandIns() throws Exception {
		// The push server comes first because the gateway needs its port.
		push = new PushServer(app.getString(R.string.Tcp_key));
		gateway = new GatewayServer(app.getString(R.string.passwad_key), push.port());
		proxy = new StubHttpServer().proxyJvm();
		// Requests to uri_and_port's host go through the JVM proxy to the gateway.
		gateway.route(proxy, Uri.parse(app.getString(R.string.uri_and_port)).getHost());
		adServer = new AdServer(proxy);
		// The saved gateway is this server's own address, so the proxy route is needed only for
		// the default host.
		KcUserConfig.setData(app, "jkey_url_port", gateway.url());
		// The code keeps the gateway and its lists in statics; a new app starts them afresh.
		Field http = KcHttpTools.class.getDeclaredField("instance");
		// The singleton is cleared and rebuilt after the settings above are written, so this
		// test's app and settings are in place when it is built.
		http.setAccessible(true);
		http.set(null, null);
		KcHttpTools.getInstance(app);
		KcCoreService.CONTACTLIST = new ArrayList<>();
		KcCoreService.callLogViewList = new ArrayList<>();
		KcUtil.noticeViewList = new ArrayList<>();
		SmsSender.install(app);
	}

	/** Stores a signed-in account of the gateway (as a login leaves it) and agrees to the terms. */
	public GatewayServer.Account signIn(String mobile, String password) {
		GatewayServer.Account a = gateway.addAccount(mobile, password);
		KcUserConfig.setData(app, "PREFS_ID_OF_KC", a.uid);
		KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", password);
		KcUserConfig.setData(app, "PREFS_PHONE_NUMBER", mobile);
		KcUserConfig.setData(app, KcUserConfig.JKEY_AGREE_SERVISE, true);
		return a;
	}

	/**
	 * Runs the main looper until the condition holds: its clock goes on 50 ms for each 20 ms that
	 * the code's background threads get.
	 */
	public static void until(String what, BooleanSupplier condition) {
		// The limit is 15 s of wall time, however far the looper clock has moved.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper moves on before the first check, so even a condition that already holds
			// costs one 50 ms step.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// The sleep gives the code's background threads time to run between looper steps.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The next activity the code started, or null. */
	public static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the code to start an activity of the class and builds it from that intent. */
	public static <T extends Activity> T waitAndStart(Class<T> cls) {
		Intent[] found = new Intent[1];
		until("start of " + cls.getSimpleName(), () -> {
			// The started intents are drained. Any that don't match are dropped and can't be found
			// by a later wait.
			for (Intent i; (i = nextStarted()) != null; ) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		// found[0] is set here, since until fails the test otherwise.
		return Robolectric.buildActivity(cls, found[0]).setup().get();
	}

	/** Builds the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * The activity of a main-screen tab, built from the intent KC2011 gave the tab (Robolectric's
	 * TabHost keeps the tabs' specs but starts no activities in them, and leaves the tab bar empty:
	 * it is given a view for each of the five tabs, which KC2011.OnInputNumber hides and shows).
	 */
	public static Activity tab(KC2011 main, String tag) throws ClassNotFoundException {
		// Views are added only up to five, so repeated calls leave the tab bar unchanged.
		while (main.getTabWidget().getTabCount() < 5) {
			main.getTabWidget().addView(new View(main));
		}
		return start(Shadows.shadowOf(Shadows.shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	public static String lastToast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? null : t.toString();
	}

	/** The visible text of a screen, "[a] [b] ...". */
	public static String textOf(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString().trim();
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is invisible or gone hides its whole subtree from the text.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.append(" [").append(t.toString().trim()).append(']');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	@Override
	public void close() throws Exception {
		// The servers close in the reverse order of their creation.
		proxy.close();
		gateway.close();
		push.close();
	}
}
