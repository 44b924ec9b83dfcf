package com.quadalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetix.download.JZADPageActivity;
import com.normetix.R;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.gateway.GatewayServer;

/**
 * Start command of the dialer (README): starts the gateway, push and ad server stand-ins, points the
 * settings at them, then starts com.quadalor.SplashActivity under Robolectric as a first start would
 * and prints where it routes and what that screen shows; agrees to the service terms, logs in on the
 * welcome screen with an account of the gateway stand-in, starts the app again with it and shows the
 * more tab with the gateway's discover group and the store that its 下载赚话费 opens. Its name keeps
 * it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLauncher {

	@Test
	public void start() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account demo = s.gateway.addAccount("13800138000", "123456");
			demo.basicBalance = 10;
			demo.friendInvite = "我在用KC网络电话，注册就送话费，快来试试";
			// The bootini sections must be in place before the first splash start reads the
			// config.
			defaultConfig(s);
			// There is one group holding one entry. showMoreTab waits for exactly one group and
			// taps this entry to open the store.
			s.gateway.moreList.put(new JSONObject().put("id", 1).put("img", "").put("name", "赚话费").put("app_list", new JSONArray()
					.put(new JSONObject().put("name", "下载赚话费").put("icon", "more_download_app_img").put("type", "in").put("target", "3004")
							.put("tips_image", "y").put("tipsImageType", "2"))));
			String[] apps = { "Chess", "Racer" };
			for (int i = 0; i < apps.length; i++) {
				// The ad ids run 11, 12 from 11 + i, all in menu 1.
				s.adServer.ads.put(new JSONObject().put("adid", String.valueOf(11 + i)).put("appname", apps[i]).put("menuid", "1")
						.put("itemtype", "1").put("slogan", apps[i] + " slogan").put("appsize", "1.2M"));
			}
			System.out.println("== Gateway stand-in at " + s.gateway.url() + " (jkey_url_port; " + s.app.getString(R.string.uri_and_port)
					+ " and addr.example through the HTTP proxy " + s.proxy.base() + "), push stand-in at 127.0.0.1:" + s.push.port());
			System.out.println("   its account: " + demo.mobile + " / " + demo.password + " (uid " + demo.uid + ")");

			// A first start routes to the service terms, and "agree" is tapped only if that screen
			// has the button.
			Activity terms = launchSplash("First start");
			// The null and view checks let the launcher go on printing when a start routes
			// somewhere else.
			if (terms != null && terms.findViewById(R.id.provision_agree) != null) {
				System.out.println("-> tapping \"agree\" on the service terms");
				terms.findViewById(R.id.provision_agree).performClick();
			}
			Activity welcome = launchSplash("Start after agreeing");
			if (welcome != null && welcome.findViewById(R.id.welcome_login_ll) != null) {
				System.out.println("-> tapping \"login\", logging in as " + demo.mobile);
				welcome.findViewById(R.id.welcome_login_ll).performClick();
				// The welcome screen's login button starts this screen. The wait builds it from
				// that intent.
				KcWelcomeNewLoginActivity login = StandIns.waitAndStart(KcWelcomeNewLoginActivity.class);
				((EditText) login.findViewById(R.id.welcome_logon)).setText(demo.mobile);
				((EditText) login.findViewById(R.id.welcome_logon_pwd)).setText(demo.password);
				login.findViewById(R.id.welcome_manual_login_btn).performClick();
				// A successful login starts KC2011. Without one, the wait times out after 15 s.
				show("After the login", StandIns.waitAndStart(KC2011.class));
				System.out.println("   stored account: uid " + KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
			}
			// If this start routes elsewhere, the cast throws. If it routes nowhere, tab() fails
			// on null.
			showMoreTab((KC2011) launchSplash("Start with the account"));
		}
	}

	/** The sections of config/app's bootini that DefaultConfigTask reads, beside the stand-in's paytypes and push address. */
	private static void defaultConfig(StandIns s) throws JSONException {
		// The location plugin is a served file of "prefix,place" lines, two of them here.
		s.gateway.bootini.put("plugins", new JSONObject().put("alipay", "")
				.put("location", s.proxy.serveFile("/plugins/location.txt", "1380013,北京\n0755,广东深圳\n".getBytes(StandardCharsets.UTF_8))))
				.put("recommend_award", new JSONObject().put("title", "邀请好友").put("prompt", "好友注册后双方各得10分钟").put("onshow", "1")
						.put("content", new JSONObject().put("headline", "邀请好友赚话费").put("detail", "每邀请一位好友注册送10分钟通话")))
				.put("driect_call", new JSONObject().put("sip_addr", new JSONArray()).put("sip_port", new JSONArray()))
				.put("firstBindPrompt", new JSONObject().put("qqkj", "QQ空间绑定成功").put("tenx", "腾讯微博绑定成功").put("sina", "新浪微博绑定成功"))
				.put("redpacket", new JSONObject().put("title", "KC红包").put("detail", "打开红包，领取免费通话时长"));
		// Each page is served and stored as url_help, url_tariff and url_charge.
		for (String page : new String[] { "help", "tariff", "charge" }) {
			byte[] html = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
			s.gateway.bootini.put("url_" + page, s.proxy.serveFile("/" + page + ".html", html));
		}
	}

	/** Prints the more tab once the gateway's group is there, taps its 下载赚话费 and prints the store it opens. */
	private static void showMoreTab(KC2011 main) throws Exception {
		ListView grid = StandIns.tab(main, KC2011.MORE).findViewById(R.id.more_listview);
		// The adapter is null until the gateway's list arrives, so it is checked first.
		StandIns.until("the gateway's group", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		System.out.println("   more tab (" + grid.getAdapter().getCount() + " group) shows: " + StandIns.textOf(grid.getAdapter().getView(0, null, grid)));
		System.out.println("-> tapping 下载赚话费");
		// getView builds a new row, and the click goes to that row's own layout.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.more_layout_01).performClick();
		JZADPageActivity store = StandIns.waitAndStart(JZADPageActivity.class);
		// Racer is the last ad added, so its name shows that the ad server's answer has been
		// applied.
		StandIns.until("the ad server's apps", () -> StandIns.textOf(store.getWindow().getDecorView()).contains("Racer"));
		System.out.println("== The store (" + store.getClass().getName() + ", recommend page of menu 1) shows: "
				+ StandIns.textOf(store.getWindow().getDecorView()));
	}

	private static Activity launchSplash(String title) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The clock moves on 200 ms, as in SplashActivityTest, to let the delayed route start.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = Shadows.shadowOf(splash).getNextStartedActivity();
		System.out.println("== " + title + ": SplashActivity routes to "
				+ (started == null ? "nothing" : started.getComponent().getClassName()));
		if (started == null) {
			return null;
		}
		// Passing a null title prints no heading line, since launchSplash printed its own.
		return show(null, StandIns.start(started));
	}

	/** Prints the screen's text; for the main screen its tabs and the dial tab's text. Returns the screen. */
	private static Activity show(String title, Activity screen) throws Exception {
		if (title != null) {
			System.out.println("== " + title + ": " + screen.getClass().getName());
		}
		if (screen instanceof KC2011) {
			StringBuilder tabs = new StringBuilder();
			for (String tag : new String[] { KC2011.DIAL, KC2011.CONTACT, KC2011.RECHARGE, KC2011.MORE, KC2011.SETTING }) {
				// Only tags that KC2011 actually added are listed.
				if (Shadows.shadowOf(((KC2011) screen).getTabHost()).getSpecByTag(tag) != null) {
					tabs.append(' ').append(tag);
				}
			}
			System.out.println("   tabs:" + tabs);
			Activity dial = StandIns.tab((KC2011) screen, KC2011.DIAL);
			System.out.println("   dial tab (" + dial.getClass().getSimpleName() + ") shows: " + StandIns.textOf(dial.getWindow().getDecorView()));
		} else {
			System.out.println("   that screen shows: " + StandIns.textOf(screen.getWindow().getDecorView()));
		}
		return screen;
	}
}
