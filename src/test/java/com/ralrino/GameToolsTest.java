package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralrino.activity.UGDownManagActivity;
import com.ralrino.activity.UGFeedbackActivity;
import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGWapActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.common.broadcaset.UGReplacementBroadcast;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.DownloadTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The game center's tools: downloads, feedback, web pages, reports, big images. */
public class GameToolsTest extends StoreTestBase {
	/**
	 * Set by startAndDownload or by the test itself; later steps read it.
	 */
	UGMainActivity main;

	/**
	 * The phone installs this version of a game's package and tells the manifest's receiver so
	 * (Robolectric leaves out the data part of a manifest receiver's filter, so it is handed the
	 * broadcast as the system would).
	 */
	static void install(String packageName, int versionCode) {
		// Only package name and version code are set; a version below the store's appcode counts
		// as an update.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// The receiver is called directly, with the package in the intent's data.
		new UGReplacementBroadcast().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
	}

	/** Starts the game center and downloads the listed games with their rows' buttons. */
	void startAndDownload(String... names) {
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Waits for the last listed name, so every row to be clicked is loaded.
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains(names[names.length - 1]));
		for (String name : names) {
			// "Game12" gives "com.game.g12", matching game(); names must be "Game" followed by the
			// id.
			String pkg = "com.game.g" + name.substring(4);
			// Relies on a finished row no longer showing this text, so each click reaches the next
			// game in list order.
			click(main.getCurrentActivity(), "下载");
			waitFor(name + " downloaded", () -> task(pkg).state == DownloadTask.DOWNLOADED);
		}
	}

	// The download manager lists a game with an update under "可更新" and a downloaded one under
	// "下载历史", whose button installs it.
	@Test
	public void downloadManagerListsUpdatesAndDownloadsAndInstalls() throws Exception {
		// Game2's appcode 2 against the installed version 1 below makes it updatable; Game1 stays
		// only downloaded.
		store.games.put(game("1", "Game1")).put(game("2", "Game2").put("appcode", "2"));
		startAndDownload("Game1", "Game2");
		install("com.game.g2", 1);
		waitFor("update found", () -> task("com.game.g2").state == DownloadTask.UPDATE);

		view(main, "below_lay_download_center").performClick();
		UGDownManagActivity manager = open(UGDownManagActivity.class);
		waitFor("updates", () -> shown(manager).contains("Game2"));
		// Tab 1 holds the download history.
		manager.selectTab(1);
		waitFor("downloads", () -> shown(manager).contains("Game1"));
		click(manager, "安装");
		Intent installer = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer is handed the downloaded file's path with the APK MIME type.
		assertEquals(task("com.game.g1").filePath, installer.getData().getPath());
		assertTrue(reported("rpt/gameDataRpt.do", null, null));
	}

	// Feedback shows the service text; the chosen problem and contact types, the text and the contact
	// reach the store.
	@Test
	public void feedbackIsSentWithItsTypes() throws Exception {
		store.games.put(game("1", "Game1"));
		store.kefu = "QQ 10000";
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		view(main, "below_lay_feedback_msg").performClick();
		UGFeedbackActivity feedback = open(UGFeedbackActivity.class);
		waitFor("service text", () -> shown(feedback).contains("QQ 10000"));

		view(feedback, "ux_game_tv_sort").performClick();
		// "lay4" is sent as contenttype "4", and "lay_mobile" as contacttype "2".
		dialogView("lay4").performClick();
		view(feedback, "ux_game_tv_contact").performClick();
		dialogView("lay_mobile").performClick();
		((EditText) view(feedback, "ux_game_edit_et1")).setText("More puzzles");
		((EditText) view(feedback, "ux_game_edit_et2")).setText("13800000000");
		view(feedback, "ux_game_btn_submit").performClick();
		// The finishing screen marks the reply as handled.
		waitFor("sent", feedback::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(reported("feedback/feedbackRpt.do", "content", "More puzzles"));
		assertTrue(reported("feedback/feedbackRpt.do", "contenttype", "4"));
		assertTrue(reported("feedback/feedbackRpt.do", "contacttype", "2"));
		assertTrue(reported("feedback/feedbackRpt.do", "contact", "13800000000"));
	}

	// The forum tab opens the forum page; the page's script reports a game click and opens a topic;
	// leaving the page brings the main screen back to its home tab.
	@Test
	public void webPageLoadsAndItsScriptReportsAndOpensTopics() throws Exception {
		store.games.put(game("1", "Game1"));
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Tab 3 is the forum tab.
		main.getTabHost().setCurrentTab(3);
		UGWapActivity page = open(UGWapActivity.class);
		WebView web = view(page, "ux_game_wap_webview");
		assertEquals("http://api.gamestore.example/gamestore/v7/forum/index.do", Shadows.shadowOf(web).getLastLoadedUrl());
		// The page's finish is signalled by hand; that is what hides the loading view checked
		// next.
		Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, view(page, "ux_game_wap_loading").getVisibility());

		Object script = Shadows.shadowOf(web).getJavascriptInterface("ugame");
		// Calls the object registered as "ugame" the way the page's script would.
		ReflectionHelpers.callInstanceMethod(script, "report", ClassParameter.from(int.class, 1),
				ClassParameter.from(String.class, "rk1"));
		ReflectionHelpers.callInstanceMethod(script, "openSubject", ClassParameter.from(int.class, 5));
		// Both reports go out in the background, so the test waits for them.
		waitFor("script's reports", () -> reported("rpt/gameDataRpt.do", null, null) && reported("rpt/subjectClickRpt.do", "id", "5"));
		assertEquals("5", started(UGSpeicalActivity.class).getStringExtra("keyid"));

		view(page, "lay_back").performClick();
		// Leaving the page switches the tab host back to tab 0.
		waitFor("home tab", () -> main.getTabHost().getCurrentTab() == 0);
	}

	// A game report that can't be sent is kept and sent again at the next start; a download and the
	// install that follows are reported too.
	@Test
	public void reportsAreKeptUntilSentAndInstallsReported() throws Exception {
		store.games.put(game("1", "Game1")).put(game("2", "Game2"));
		startAndDownload("Game1");
		// A download reports click status "1" and an install "3", both with send type "0".
		waitFor("download report", () -> reportedGame("1", "1", "0"));
		install("com.game.g1", 1);
		waitFor("install report", () -> reportedGame("1", "3", "0"));

		String port = System.getProperty("http.proxyPort");
		// Only the Game2 click meets the closed port; the saved port is put back afterwards.
		System.setProperty("http.proxyPort", String.valueOf(closedPort()));
		click(main.getCurrentActivity(), "Game2");
		// The report that failed is kept in AppDataStore's click logs.
		waitFor("click kept", () -> AppDataStore.getInstance(main).getSendClickLogs().size() == 1);
		System.setProperty("http.proxyPort", port);
		// Restoring the proxy sends nothing by itself; the kept report waits for the next start.
		assertTrue(!reportedGame("2", "0", "2"));
		// A new main activity stands for the next start, which sends the kept report with send
		// type "2".
		Robolectric.buildActivity(UGMainActivity.class).setup();
		waitFor("kept click sent", () -> reportedGame("2", "0", "2"));
	}
}
