package com.ralrino;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalmetix.common.bean.JZADBase;
import com.normetix.R;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.AppManager;
import com.ralrino.ui.AppState;
import com.ralrino.ui.ChartListAdapter;
import com.ralrino.ui.DarenListAdapter;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.ReportManager;
import com.ralrino.ui.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;
import stubs.gamestore.GameStoreServer;

/**
 * Game center tests against the game-store stand-in: the store is the JVM's HTTP proxy, the app id
 * comes from the ad SDK's start-up as the dialer's SplashActivity makes it, and tab activities run
 * for real (RealTabShadows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
		RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
		RealTabShadows.ChildActivities.class })
public abstract class StoreTestBase {
	protected StubHttpServer http;
	protected GameStoreServer store;
	protected String apkUrl;

	@Before
	public void startStore() throws Exception {
		// Static state lives on in the JVM between tests, so it is reset before anything starts.
		freshProcess();
		// Every HTTP request of the JVM goes to the stub server, so hosts such as
		// api.gamestore.example need no DNS.
		http = new StubHttpServer().proxyJvm();
		store = new GameStoreServer(http);
		// 64 KB, matching game()'s appsize of 65536.
		apkUrl = http.serveFile("/apk/game.apk", new byte[64 * 1024]);
		// Downloads need mounted external storage.
		ShadowEnvironment.setExternalStorageState("mounted");
		network(ConnectivityManager.TYPE_WIFI);
		// Runs last; it stores the app id the game center reads.
		startAdSdk(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopStore() {
		// The game center's own threads end, and their messages run, in this test, not in the next one's start.
		idleUntil(() -> !gameThreadRunning());
		// Runs what the finished threads posted before the server closes.
		ShadowLooper.idleMainLooper();
		http.close();
	}

	/** Whether a thread of the game center's is at work (a thread that waits in its own Looper is not). */
	private static boolean gameThreadRunning() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			String stack = java.util.Arrays.toString(t.getValue());
			// A thread with a game center frame counts as at work unless it sits in Looper.loop.
			if (t.getKey() != Thread.currentThread() && stack.contains("com.ralrino.")
					&& !stack.contains("android.os.Looper.loop")) {
				return true;
			}
		}
		return false;
	}

	/** The game center's process-wide state as a new process has it (each test is a fresh start). */
	static void freshProcess() {
		// Clearing the static "instance" field makes the next getInstance build a fresh singleton.
		for (Class<?> single : new Class<?>[] { AppManager.class, AppDataStore.class, ReportManager.class }) {
			ReflectionHelpers.setStaticField(single, "instance", null);
		}
		for (String name : new String[] { "userName", "marker", "appId" }) {
			// These go back to "0", and channelId below to empty, so no test sees an earlier
			// test's user or app id.
			ReflectionHelpers.setStaticField(UserPrefs.class, name, "0");
		}
		ReflectionHelpers.setStaticField(UserPrefs.class, "channelId", "");
		AppState.currentApp = null;
		for (Class<?> list : new Class<?>[] { HotGameAdapter.class, ChartListAdapter.class, DarenListAdapter.class }) {
			// Zeroed so no click time carries over from an earlier test.
			ReflectionHelpers.setStaticField(list, "lastClickTime", 0L);
		}
	}

	/** Makes the phone's active network this type (-1: none). */
	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Type -1 leaves no active network; otherwise a connected, available network of that type
		// with subtype 0.
		Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The ad SDK's start-up as SplashActivity makes it; it stores the app id the game center reads. */
	static void startAdSdk(Context context) {
		JZADBase base = new JZADBase();
		base.setUsername("1001");
		base.setM("2");
		// The resource's surrounding whitespace is trimmed off.
		base.setAppid(context.getResources().getString(R.string.jzad_appid).trim());
		base.initPush(context);
	}

	/** Runs the main looper until the condition holds (background requests post their results to it). */
	static void waitFor(String what, BooleanSupplier condition) {
		if (!idleUntil(condition)) {
			fail("timed out waiting for " + what);
		}
	}

	/** Runs the main looper, and waits, until the condition holds (true) or ten seconds pass (false). */
	static boolean idleUntil(BooleanSupplier condition) {
		// 400 rounds of at least 25 ms of sleep: ten seconds or more before giving up.
		for (int i = 0; i < 400; i++) {
			// Runs the main looper's tasks, including those that fall due in the next 25 ms of its
			// clock.
			ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// Gives background threads real time; the looper's clock moves separately.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}

	/** Whether the store received a report at this path (with this member value, when one is given). */
	boolean reported(String path, String name, String value) {
		// Server threads add reports, so reading them takes the same lock.
		synchronized (store.reports) {
			for (DesEnvelope r : store.reports) {
				// A null name matches any report at the path; with a name, value must not be null.
				if (r.path.endsWith(path) && (name == null || value.equals(r.param(name)))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the store received a game report (gameDataRpt) of this game with this click status and send type. */
	boolean reportedGame(String gameId, String clickStatus, String sendType) {
		synchronized (store.reports) {
			for (DesEnvelope r : store.reports) {
				// Only gameDataRpt reports are searched for a "datas" array.
				JSONArray datas = r.path.endsWith("rpt/gameDataRpt.do") ? r.params.optJSONArray("datas") : null;
				for (int i = 0; datas != null && i < datas.length(); i++) {
					JSONObject data = datas.optJSONObject(i);
					if (gameId.equals(data.optString("gameid")) && clickStatus.equals(data.optString("clickstatus"))
							&& sendType.equals(data.optString("sendtype"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The next activity started (by any screen) of this class; others started before it are passed over. */
	static Intent started(Class<? extends Activity> type) {
		return started(type.getName());
	}

	/** The next activity started of this class name or with this action. */
	static Intent started(String classOrAction) {
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		Intent found = null;
		// Each intent read is taken off Robolectric's queue; those passed over are gone for later
		// calls.
		for (Intent next; found == null && (next = app.getNextStartedActivity()) != null; ) {
			if (classOrAction.equals(next.getAction())
					|| next.getComponent() != null && classOrAction.equals(next.getComponent().getClassName())) {
				found = next;
			}
		}
		assertNotNull("started " + classOrAction, found);
		return found;
	}

	/** Builds the activity that a screen started, as the system would. */
	static <T extends Activity> T open(Class<T> type) {
		// Consumes the started intent, so it is not found again.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** Clicks the shown text: its nearest clickable view (the text or a parent), else the list item holding it. */
	static void click(Activity activity, String text) {
		assertTrue("shown: " + text, click(activity.getWindow().getDecorView(), text));
	}

	private static boolean click(View view, String text) {
		// An invisible view and everything under it never match.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			// Climbs to the nearest view with a click listener; a matching text without one
			// returns false.
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					return v.performClick();
				}
			}
			return false;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() instanceof ListAdapter) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Item views are built fresh from the adapter, not taken from the screen; without
				// a listener on them, the item click runs instead.
				View item = list.getAdapter().getView(i, null, list);
				if (texts(item).contains(text)) {
					// Only the first item holding the text is tried.
					return click(item, text) || list.performItemClick(item, i, list.getAdapter().getItemId(i));
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The visible texts under a view, in layout order; a list or grid gives the texts of all its items. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			// Empty texts are left out.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			// All items of an adapter are read, not only those on screen, so rows past the visible
			// area count too.
			if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() instanceof ListAdapter) {
				AdapterView<?> list = (AdapterView<?>) view;
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					out.addAll(texts(list.getAdapter().getView(i, null, list)));
				}
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}

	static String shown(Activity activity) {
		// Searched as a string, so a text matches parts too: "Game1" is also found in "Game10".
		return texts(activity.getWindow().getDecorView()).toString();
	}

	static <T extends View> T view(Activity activity, String id) {
		return activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	static View dialogView(String id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
	}

	/** The download task of this package. */
	static DownloadTask task(String packageName) {
		return AppManager.getInstance().getDownloadMap().get(packageName);
	}

	/** A local port nothing listens on. */
	static int closedPort() throws java.io.IOException {
		// Binding port 0 picks a free port; nothing listens on it once the socket has closed.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** A 1x1 PNG image. */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** A game as the store lists it. */
	JSONObject game(String id, String name) throws Exception {
		// The package is "com.game.g" plus the id, the link is apkUrl, and appsize matches its 64
		// KB file.
		return new JSONObject().put("gameid", id).put("appname", name).put("slogan", name + " slogan")
				.put("appicon", "").put("applink", apkUrl).put("apppackagename", "com.game.g" + id)
				.put("appversion", "1.0").put("appcode", "1").put("appsize", "65536").put("appstar", "40")
				.put("appdownloadnum", "1200").put("rptkey", "rk" + id).put("marktype", "0").put("time", "2024-05-01 10:00:00");
	}

	/** A gift of a game, with the codes it hands out. */
	JSONObject gift(String id, String gameId, String name, String... codes) throws Exception {
		// With no codes the gift's code list is empty.
		return new JSONObject().put("giftid", id).put("gameid", gameId).put("name", name).put("content", name + " content")
				.put("starttime", "2024-01-01").put("endtime", "2030-01-01").put("appicon", "").put("cue", "Use in game")
				.put("rptkey", "rkg" + id).put("codes", new JSONArray(java.util.Arrays.asList(codes)));
	}

	JSONArray games(int from, int count) throws Exception {
		JSONArray out = new JSONArray();
		// Ids run from "from" to from + count - 1: games(11, 5) gives Game11 to Game15.
		for (int i = from; i < from + count; i++) {
			out.put(game(String.valueOf(i), "Game" + i));
		}
		return out;
	}
}
