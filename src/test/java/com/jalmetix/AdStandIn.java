package com.jalmetix;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalmetix.common.component.JZADProgressBar;
import com.jalmetix.download.AdDataStore;
import com.jalmetix.download.AdInfo;
import com.jalmetix.download.JZADPageActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.adserver.AdServer;
import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;

/**
 * Test support of the ad SDK: the ad server stand-in behind the JVM's HTTP proxy, sample ad data,
 * the store pages' host, the SDK's alarms, and waiting for the SDK's worker threads while the main
 * looper runs.
 */
final class AdStandIn implements AutoCloseable {
	final StubHttpServer http;
	final AdServer server;

	AdStandIn() throws IOException {
		http = new StubHttpServer().proxyJvm();
		server = new AdServer(http);
		ShadowEnvironment.setExternalStorageState("mounted");
	}

	/** An app ad listed in the menu (and category) given, with its apk served here. */
	JSONObject ad(String adid, String name, String menuid, String cateid) throws Exception {
		String apk = http.serveFile("/apk/" + name.toLowerCase() + ".apk", new byte[] { 'P', 'K', 3, 4, (byte) adid.length() });
		JSONObject ad = new JSONObject().put("adid", adid).put("appname", name).put("menuid", menuid).put("cateid", cateid)
				.put("slogan", name + " slogan").put("applink", apk).put("appsize", "1.2M").put("appstar", "4")
				.put("apppackagename", "com.example." + name.toLowerCase()).put("appversion", "1.0").put("appcode", "1").put("itemtype", "1");
		server.ads.put(ad);
		return ad;
	}

	/** The first report received at the path (e.g. "clickRpt.do") whose member name has the value, or null. */
	DesEnvelope report(String path, String name, String value) {
		synchronized (server.reports) {
			for (DesEnvelope report : server.reports) {
				if (report.path.endsWith(path) && value.equals(report.param(name))) {
					return report;
				}
			}
		}
		return null;
	}

	/** The store's record of a finished download of the ad, as the download engine leaves it. */
	static void downloaded(Context context, String adid, String reqid, String menuid, String packageName, String clickType) {
		AdInfo ad = new AdInfo();
		ad.setAdId(adid);
		ad.setRequestId(reqid);
		ad.setMenuId(menuid);
		ad.setPackageName(packageName);
		String link = "http://127.0.0.1/apk/" + adid + ".apk";
		JZADProgressBar bar = new JZADProgressBar(context);
		AdDataStore store = new AdDataStore(context);
		store.saveDownload(link, 0, 10, adid + ".apk", Collections.singletonMap(1, 0), ad, bar, clickType);
		store.completeDownload(link, 10, 10, adid + ".apk", ad, bar);
	}

	/** The store host JZADPageActivity on the page given (its extras page, menuid, code, title), created and shown. */
	static Activity open(String page, String menuId, String code, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZADPageActivity.class);
		intent.putExtra(JZADPageActivity.EXTRA_PAGE, page).putExtra(JZADPageActivity.EXTRA_MENU_ID, menuId);
		intent.putExtra(JZADPageActivity.EXTRA_CODE, code).putExtra(JZADPageActivity.EXTRA_TITLE, title);
		return Robolectric.buildActivity(JZADPageActivity.class, intent).setup().get();
	}

	/** Fails if a thread of the named class is still running five seconds on. */
	static void assertThreadsEnd(String threadClass) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals(threadClass)) {
				thread.join(5000);
				assertFalse(threadClass + " still runs", thread.isAlive());
			}
		}
	}

	/** The alarm that broadcasts the action, or null. */
	static ScheduledAlarm alarm(Context context, String action) {
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after ten seconds. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The visible texts (and download bar labels) of the view and of an adapter view's rows, as "[a] [b] ...". */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString().trim()
				: view instanceof JZADProgressBar && ((JZADProgressBar) view).isShowlabel() ? ((JZADProgressBar) view).getText_label() : null;
		if (text != null && text.length() > 0) {
			out.append(" [").append(text).append(']');
		}
		if (view instanceof AdapterView) {
			ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Override
	public void close() {
		http.close();
	}
}
