package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.ralrino.activity.UGActInformationActivity;
import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.UGListActivity;
import com.ralrino.activity.UGPersonalGiftActivity;
import com.ralrino.activity.UGPersonalMsgActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.ui.DownloadTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules and error paths the game center's jobs rest on. */
public class GameStoreRulesTest extends StoreTestBase {

	/**
	 * Extras come in name/value pairs; an odd count leaves the last name without a value and
	 * throws at extras[i + 1].
	 */
	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The phone has no network: no active network, and nothing answers. */
	void noNetwork() throws Exception {
		// With no active network the app's own check fails, and the closed proxy port makes any
		// request that still goes out fail to connect.
		network(-1);
		System.setProperty("http.proxyPort", String.valueOf(closedPort()));
	}

	void networkBack() {
		network(ConnectivityManager.TYPE_WIFI);
		// Points the JVM's proxy back at the stub server, undoing the closed port that noNetwork
		// set.
		http.proxyJvm();
	}

	// A store error: the home page says so and, as the code means, closes the game center; the detail
	// says so with a retry that loads it once the store answers again.
	@Test
	public void serverErrorIsShownAndRetried() throws Exception {
		store.games.put(game("1", "Game1"));
		store.failWith("500");
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Waiting for the finish first means the error has been handled before its text is read.
		waitFor("home closes", main::isFinishing);
		assertTrue(shown(main.getCurrentActivity()).contains("当前加载不给力,请稍后再试\n\n点击屏幕尝试重新获取数据"));

		UGDetailActivity detail = start(UGDetailActivity.class, "appdital_id", "1");
		waitFor("detail error", () -> shown(detail).contains("点击屏幕尝试重新获取数据"));
		// Null clears the failure, so the retry click gets a normal reply.
		store.failWith(null);
		view(detail, "tv_gauge_info").performClick();
		// "64K" comes from game()'s appsize of 65536 bytes (65536 / 1024 = 64).
		waitFor("detail", () -> shown(detail).contains("大小：64K"));
	}

	// No network: a screen offers the network settings; a list's next page says why it failed and keeps
	// the first page (topics, ranking list, information).
	@Test
	public void noNetworkOffersSettingsAndFailedNextPagesSayWhy() throws Exception {
		// Twelve of each, so the first page of ten ends at item 10 and a next page exists.
		for (int i = 1; i <= 12; i++) {
			store.games.put(game(String.valueOf(i), "Game" + i));
			store.subjects.put(new JSONObject().put("id", String.valueOf(i)).put("name", "Topic" + i));
			store.informations.put(new JSONObject().put("id", String.valueOf(i)).put("name", "Info" + i));
		}
		// Ranking list "40" under tab "116" is the list that UGListActivity opens below with
		// listid "40".
		store.rankTabs.put("116", new JSONObject().put("content", new JSONArray().put(
				new JSONObject().put("id", "40").put("name", "Top").put("apps", store.games))));
		noNetwork();
		UGDetailActivity detail = start(UGDetailActivity.class, "appdital_id", "1");
		waitFor("detail error", () -> shown(detail).contains("网络未连接\n\n点击屏幕尝试设置网络连接"));
		view(detail, "tv_gauge_info").performClick();
		// Fails the test unless an intent with the settings action was started.
		started(Settings.ACTION_SETTINGS);
		networkBack();

		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("home", () -> shown(main.getCurrentActivity()).contains("Game1"));
		// Switches the main screen to tab "114", whose list of topics is checked next.
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "114"));
		nextPageFails(main.getCurrentActivity(), "Topic10", "服务器网络繁忙,请稍后再试");
		nextPageFails(start(UGListActivity.class, "listid", "40"), "Game10", "网络未连接,点击此处设置网络连接");
		nextPageFails(start(UGActInformationActivity.class, "listid", "1"), "Info10", "网络未连接,点击此处设置网络连接");
	}

	void nextPageFails(Activity list, String lastShown, String why) throws Exception {
		waitFor("first page", () -> shown(list).contains(lastShown));
		noNetwork();
		// The network is cut only after the first page, so only the next page fails.
		click(list, "点击此处查看更多");
		// A whole shown text must match here, not a part of one.
		waitFor("failure said", () -> texts(list.getWindow().getDecorView()).contains(why));
		// The failed next page must leave the first page on screen.
		assertTrue(shown(list).contains(lastShown));
		networkBack();
	}

	// Empty lists: no gifts and no messages say so.
	@Test
	public void emptyListsSaySo() {
		UGPersonalGiftActivity gifts = start(UGPersonalGiftActivity.class);
		UGPersonalMsgActivity messages = start(UGPersonalMsgActivity.class);
		waitFor("no gifts", () -> shown(gifts).contains("你目前没有领取任何礼包哦~"));
		assertTrue(shown(messages).contains("当前没有任何消息噢~"));
	}

	// Load more: the home list asks for the next page each time until all games are shown, then drops
	// its button.
	@Test
	public void loadMorePagesUntilAllAreShown() throws Exception {
		// 25 games give pages of 10, 10 and 5; the short third page is the one that removes the
		// button.
		for (int i = 1; i <= 25; i++) {
			store.games.put(game(String.valueOf(i), "Game" + i));
		}
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		Activity home = main.getCurrentActivity();
		waitFor("page 1", () -> shown(home).contains("Game10"));
		// Each page stops at ten games.
		assertTrue(!shown(home).contains("Game11"));
		click(home, "点击此处查看更多");
		waitFor("page 2", () -> shown(home).contains("Game20"));
		assertTrue(!shown(home).contains("Game21"));
		click(home, "点击此处查看更多");
		waitFor("page 3", () -> shown(home).contains("Game25"));
		assertTrue(!shown(home).contains("点击此处查看更多"));
	}

	// Download pause and resume: the row's button pauses a running download and resumes it from the bytes
	// already kept (a ranged request), and the file ends complete.
	@Test
	public void downloadPausesAndResumesWhereItStopped() throws Exception {
		// 200 KB of a repeating byte pattern, so a resumed file with a part out of place differs
		// from the source.
		byte[] apk = new byte[200 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		CountDownLatch paused = new CountDownLatch(1);
		java.util.List<String> ranges = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
		http.route("apk.example", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			// Only the open-ended form "bytes=N-" is handled: stripping the non-digits leaves N.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			// The announced length is the whole remainder even for the first reply, which sends
			// only half, so that body stays unfinished and the download keeps running.
			exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
			OutputStream out = exchange.getResponseBody();
			out.write(apk, from, range == null ? apk.length / 2 : apk.length - from);
			out.flush();
			if (range == null) {
				try {
					// Holds the first reply open, for up to ten seconds, so the client sits at
					// exactly half until the test has paused it.
					paused.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} else {
				// The resumed reply is sent whole and closed.
				out.close();
			}
		});
		store.games.put(game("1", "Game1").put("applink", "http://apk.example/game1.apk"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		Activity home = main.getCurrentActivity();
		waitFor("home", () -> shown(home).contains("Game1"));
		DownloadTask task = task("com.game.g1");

		click(home, "下载");
		// Waits for half before clicking, so the pause hits a running download.
		waitFor("half downloaded", () -> task.state == DownloadTask.DOWNLOADING && task.downloadedSize >= apk.length / 2);
		waitFor("percent shown", () -> shown(home).contains("50.0%"));
		// While downloading, the row's button shows the percentage: 102400 of 204800 bytes is
		// "50.0%".
		click(home, "50.0%");
		assertEquals(DownloadTask.PAUSED, task.state);
		// The first reply is released only after the pause is in place.
		paused.countDown();
		waitFor("resume offered", () -> shown(home).contains("继续"));
		click(home, "继续");
		waitFor("downloaded", () -> task.state == DownloadTask.DOWNLOADED);
		// Exactly two requests: the first without Range (recorded as "null"), the second from byte
		// 102400 ("bytes=102400-").
		assertEquals(Arrays.asList("null", "bytes=" + apk.length / 2 + "-"), ranges);
		// The kept half and the resumed half must join into exactly the source bytes.
		assertTrue(Arrays.equals(apk, java.nio.file.Files.readAllBytes(new java.io.File(task.filePath).toPath())));
	}

	// A busy store on the next page of my gifts keeps the first page and offers the button again.
	@Test
	public void busyNextPageOfMyGiftsKeepsTheFirstPage() throws Exception {
		JSONArray mine = store.userGifts;
		for (int i = 1; i <= 11; i++) {
			// Eleven gifts, so a second page holding one gift exists.
			mine.put(gift(String.valueOf(i), "1", "Gift" + i).put("activcode", "CODE-" + i));
		}
		UGPersonalGiftActivity gifts = start(UGPersonalGiftActivity.class);
		waitFor("first page", () -> shown(gifts).contains("Gift10"));
		store.failWith("101001");
		click(gifts, "点击此处查看更多");
		// The button coming back enabled marks the failed request as handled.
		waitFor("button back", () -> UGPersonalGiftActivity.getLoadMoreButton(gifts).isEnabled());
		assertTrue(shown(gifts).contains("Gift10"));
	}
}
