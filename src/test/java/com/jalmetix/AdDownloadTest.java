package com.jalmetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;

import com.jalmetix.common.component.JZADProgressBar;
import com.jalmetix.download.AdDataStore;
import com.jalmetix.download.AdInfo;
import com.jalmetix.download.ResourceInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;

/** A row's bar downloads the advertised app, hands it to the installer and, once installed, opens it. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
	/**
	 * 250 KB of bytes from a fixed seed, so each run serves the same file and a single wrong byte
	 * fails the array compare.
	 */
	private final byte[] apk = new byte[250 * 1024];
	{
		new java.util.Random(7).nextBytes(apk);
	}

	@Test
	public void aRowsBarDownloadsTheAppInstallsItAndOpensItOnceInstalled() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			// The ad's link is what the click report is matched on later.
			String link = standIn.ad("11", "Chess", "1", "5").getString("applink");
			standIn.http.serveFile("/apk/chess.apk", apk);
			Activity store = open();
			JZADProgressBar bar = bar(store);
			assertEquals("下载", bar.getText_label());

			bar.performClick();
			// The download runs off the test thread, so the test waits until the installer intent
			// is started.
			AdStandIn.waitFor("the installer", () -> shadowOf(store).peekNextStartedActivityForResult() != null);
			IntentForResult install = shadowOf(store).getNextStartedActivityForResult();
			// The installer is asked for with the APK MIME type and the path of the downloaded
			// file.
			assertEquals("application/vnd.android.package-archive", install.intent.getType());
			File file = new File(Uri.parse(install.intent.getDataString()).getPath());
			assertEquals("chess.apk", file.getName());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			assertEquals("安装", bar.getText_label());
			// The report is found by the ad's link in its url parameter.
			AdStandIn.waitFor("the download report", () -> standIn.report("clickRpt.do", "url", link) != null);
			DesEnvelope done = standIn.report("clickRpt.do", "url", link);
			// The report carries clickstatus 1 and the ad id given to the ad record.
			assertEquals("1", done.param("clickstatus"));
			assertEquals("11", done.param("adid"));

			// Not installed yet: the row offers to install the file; once installed, to open it.
			assertEquals("安装", bar(open()).getText_label());
			PackageInfo chess = new PackageInfo();
			chess.packageName = "com.example.chess";
			chess.versionCode = 1;
			// Registering the package and its launcher activity makes the app count as installed
			// and openable.
			shadowOf(store.getPackageManager()).installPackage(chess);
			ResolveInfo main = new ResolveInfo();
			main.activityInfo = new ActivityInfo();
			main.activityInfo.packageName = "com.example.chess";
			main.activityInfo.name = "com.example.chess.Main";
			shadowOf(store.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.chess"), main);
			Activity again = open();
			JZADProgressBar openBar = bar(again);
			assertEquals("打开", openBar.getText_label());
			// Earlier starts are cleared so the next one seen is the app's launch.
			shadowOf(again).clearNextStartedActivities();
			openBar.performClick();
			AdStandIn.waitFor("the app", () -> shadowOf(again).peekNextStartedActivity() != null);
			assertEquals(new ComponentName("com.example.chess", "com.example.chess.Main"), shadowOf(again).getNextStartedActivity().getComponent());
		}
	}

	@Test
	public void aDownloadCutShortResumesFromItsSavedRange() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			String link = standIn.ad("11", "Chess", "1", "5").getString("applink");
			standIn.http.serveFile("/apk/chess.apk", apk);
			// An earlier run got the first 100 KB and saved its range.
			int got = 100 * 1024;
			File dir = new File(new ResourceInflater().getDownloadDir());
			dir.mkdirs();
			byte[] earlier = new byte[got];
			Arrays.fill(earlier, (byte) 'x');
			try (RandomAccessFile out = new RandomAccessFile(new File(dir, "chess.apk"), "rw")) {
				out.write(earlier);
			}
			AdInfo ad = new AdInfo();
			ad.setAdId("11");
			// The saved record says 102400 of 256000 bytes are done, with a single range entry.
			new AdDataStore(RuntimeEnvironment.getApplication()).saveDownload(link, got, apk.length, "chess.apk",
					Collections.singletonMap(1, got), ad, new JZADProgressBar(RuntimeEnvironment.getApplication()), "13");

			Activity store = open();
			bar(store).performClick();
			AdStandIn.waitFor("the installer", () -> shadowOf(store).peekNextStartedActivityForResult() != null);
			byte[] file = Files.readAllBytes(new File(dir, "chess.apk").toPath());
			assertEquals(apk.length, file.length);
			assertArrayEquals("the saved part is kept", earlier, Arrays.copyOf(file, got));
			assertArrayEquals("the rest is fetched", Arrays.copyOfRange(apk, got, apk.length), Arrays.copyOfRange(file, got, apk.length));
		}
	}

	@Test
	public void aFileHostThatLeavesOutTheConnectionHeaderStillServesTheDownload() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			// An HTTP/1.1 host: keep-alive is its default, so it sends no Connection header.
			standIn.http.route("127.0.0.1", exchange -> {
				if ("HEAD".equals(exchange.getRequestMethod())) {
					exchange.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
					// A length of -1 sends no body, as HEAD needs; Content-Length still gives the
					// size.
					exchange.sendResponseHeaders(200, -1);
				} else {
					StubHttpServer.send(exchange, 200, "application/octet-stream", apk);
				}
			});
			Activity store = open();
			bar(store).performClick();
			AdStandIn.waitFor("the installer", () -> shadowOf(store).peekNextStartedActivityForResult() != null);
			File file = new File(Uri.parse(shadowOf(store).getNextStartedActivityForResult().intent.getDataString()).getPath());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void aLinkThatKeepsFailingIsGivenUpOnceItsRetriesRunOutAndOffersToContinue() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			// The file's host answers HEAD but fails every GET.
			standIn.http.route("127.0.0.1", exchange -> {
				exchange.getResponseHeaders().set("Connection", "keep-alive");
				exchange.getResponseHeaders().set("Content-Length", "1000");
				// HEAD succeeds, but every GET gets 500 with no body.
				exchange.sendResponseHeaders("HEAD".equals(exchange.getRequestMethod()) ? 200 : 500, -1);
			});
			Activity store = open();
			JZADProgressBar bar = bar(store);
			bar.performClick();
			// The toast and the bar's new label come while retries may still be running; the GET
			// count is checked afterwards.
			AdStandIn.waitFor("the failure", () -> "网络不稳定,请稍后继续下载".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("继续", bar.getText_label());
			AdStandIn.waitFor("the last try", () -> gets(standIn) == 7);
			// A further second with the count unchanged shows that no eighth try follows.
			Thread.sleep(1000);
			assertEquals("the first try and six retries", 7, gets(standIn));
		}
	}

	private static long gets(AdStandIn standIn) {
		// Only GETs for the file on the local host are counted; HEAD requests are left out.
		return standIn.http.requests.stream().filter(r -> r.startsWith("GET 127.0.0.1 /apk/")).count();
	}

	private static Activity open() {
		return AdStandIn.open("29", "1", "5", "Chess games");
	}

	/** The download bar of the page's first row. */
	private static JZADProgressBar bar(Activity store) {
		// The list and bar are found by resource name at run time.
		AbsListView list = store.findViewById(store.getResources().getIdentifier("jzad_30_2_SearchList", "id", store.getPackageName()));
		AdStandIn.waitFor("the rows", () -> list.getAdapter() != null);
		// getView builds a new row for position 0, so each call returns a bar that reflects the
		// current state.
		View row = list.getAdapter().getView(0, null, list);
		return row.findViewById(store.getResources().getIdentifier("jzad_30_mBar", "id", store.getPackageName()));
	}
}
