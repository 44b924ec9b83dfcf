package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;

import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.activity.tab.UGOnlineActivity;
import com.ralrino.activity.tab.UGPortalActivity;
import com.ralrino.activity.tab.UGTopListActivity;
import com.ralrino.activity.UGActInformationActivity;
import com.ralrino.activity.UGListActivity;
import com.ralrino.activity.UGNewAreasActivity;
import com.ralrino.activity.UGOnlineGiftActivity;
import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGTodayRecomActivity;
import com.ralrino.activity.UGWapActivity;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.AppInfo;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.view.UGDownStateButton;
import com.ralrino.view.UGMyViewFlow;
import com.ralrino.view.UGSlidingMenu;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The main frame and its tabs. */
public class GameCenterTest extends StoreTestBase {

	// Header hint from the store's hot words, four tabs, side menu with its report, new-message dot,
	// tab switches by broadcast and the 网游 tab's click report; back closes the menu, then the exit dialog
	// closes the game center and reports the choice.
	@Test
	public void mainFrameShowsHotWordsTabsMenuAndNewMessages() throws Exception {
		store.games.put(game("1", "Game1"));
		// The first billboard word becomes the header hint "大家都在搜“Tank”".
		store.billboard.put("Tank");
		// One stored message is enough to show the new-message dot.
		store.messages.put(new JSONObject().put("id", "1").put("name", "Welcome").put("marktype", "3")
				.put("content", "").put("clickresult", "").put("time", "2024-01-02 10:00:00"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();

		TabWidget tabs = main.getTabHost().getTabWidget();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.addAll(texts(tabs.getChildTabViewAt(i)));
		}
		// Tab order matters: index 1 is 榜单 and index 2 is 网游, the indexes used by setCurrentTab in
		// the tests below.
		assertEquals("[首页, 榜单, 网游, 论坛]", titles.toString());
		assertTrue(main.getCurrentActivity() instanceof UGPortalActivity);
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains("Game1"));
		waitFor("hot word hint", () -> shown(main).contains("大家都在搜“Tank”"));
		waitFor("new-message dot", () -> view(main, "imv_head_new").getVisibility() == View.VISIBLE);

		// Opening the menu sends the user-center report, checked here without parameters.
		view(main, "lay_head_menu").performClick();
		UGSlidingMenu menu = view(main, "ux_game_main_slider_menu");
		assertTrue(menu.isOpened());
		waitFor("menu report", () -> reported("rpt/userCenterClickRpt.do", null, null));

		// Switching to index 2, the 网游 tab, reports its tabid 111.
		main.getTabHost().setCurrentTab(2);
		assertTrue(main.getCurrentActivity() instanceof UGOnlineActivity);
		waitFor("网游 tab report", () -> reported("rpt/tabClickRpt.do", "tabid", "111"));

		// The broadcast's tabid is the jump code. 117 selects the top-list tab.
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "117"));
		waitFor("top-list tab", () -> main.getCurrentActivity() instanceof UGTopListActivity);

		// The first back press only closes the open menu. The second one shows the exit dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isOpened());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirming closes the game center and reports result 1.
		dialogView("ux_game_sure").performClick();
		assertTrue(main.isFinishing());
		waitFor("exit report", () -> reported("rpt/quitChooseRpt.do", "result", "1"));
	}


	// The hot list with its banner (a web-page banner opens the page), today's recommendations once a
	// day, and the search words kept for suggestions.
	@Test
	public void hotTabShowsBannersGamesAndTodaysPicks() throws Exception {
		store.games.put(game("1", "Game1"));
		store.todayGames.put(game("7", "Pick7"));
		// clicktype "3" with a URL as clickresult makes the banner open that page, titled with the
		// banner's name.
		store.banners.put(new JSONObject().put("clicktype", "3").put("img", "").put("clickresult", "http://page.example/b1")
				.put("name", "Banner1").put("picid", "1").put("rptkey", "rkb"));
		store.keywords.put(new JSONObject().put("keyword", "Game1").put("py", "game1"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains("Game1"));

		// Today's picks open by themselves at start and carry the AppInfo list under
		// "ResponseADs". The game name is read back through getRanking.
		Intent picks = started(UGTodayRecomActivity.class);
		assertEquals("Pick7", ((AppInfo) ((List) picks.getSerializableExtra("ResponseADs")).get(0)).getRanking());
		UGMyViewFlow banners = view(main.getCurrentActivity(), "ux_game_tab_content_recom_page_flow");
		banners.getChildAt(0).performClick();
		Intent page = started(UGWapActivity.class);
		assertEquals("http://page.example/b1", page.getStringExtra("waplink"));
		assertEquals("Banner1", page.getStringExtra("waptitle"));
		// Polled because the keywords are saved after loading. Each keyword maps to its py value.
		waitFor("search words saved", () -> "game1".equals(AppDataStore.getInstance(main).getSearchKeywords().get("Game1")));
	}

	// The jump code "114" opens the topic list; a topic opens its screen and is reported.
	@Test
	public void topicTabListsTopicsAndOpensOne() throws Exception {
		store.games.put(game("1", "Game1"));
		store.subjects.put(new JSONObject().put("id", "5").put("name", "Topic5").put("icon", "").put("slogan", "Best five")
				.put("love", 3).put("dislove", 1).put("marktype", "0").put("markstr", ""));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Jump code 114 opens the topic list.
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "114"));
		waitFor("topic list", () -> shown(main.getCurrentActivity()).contains("Topic5"));

		click(main.getCurrentActivity(), "Topic5");
		assertEquals("5", started(UGSpeicalActivity.class).getStringExtra("keyid"));
		waitFor("topic report", () -> reported("rpt/subjectClickRpt.do", "id", "5"));
	}

	// The activity center shows running activities even when there are no past ones; a card opens its page.
	@Test
	public void activityCenterShowsActivitiesAndOpensOne() throws Exception {
		store.games.put(game("1", "Game1"));
		store.hotActivities.put(new JSONObject().put("id", "21").put("name", "RunningAct").put("icon", "")
				.put("wap_link", "http://page.example/a21").put("slogan", "Join now"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "115"));
		waitFor("activities", () -> shown(main.getCurrentActivity()).contains("RunningAct"));

		click(main.getCurrentActivity(), "RunningAct");
		Intent page = started(UGWapActivity.class);
		assertEquals("http://page.example/a21", page.getStringExtra("waplink"));
		assertEquals("RunningAct", page.getStringExtra("waptitle"));
		waitFor("activity report", () -> reported("rpt/wapActivityClickRpt.do", "id", "21"));
	}

	// The top-list tab: 流行 charts, 最新 ranks whose titles open a ranking list, 达人 experts.
	@Test
	public void topListTabShowsChartsRanksAndExperts() throws Exception {
		store.games.put(game("1", "Game1"));
		// rankTabs is keyed by jump code. 117 has left and right marks and one section object; 116
		// has a popchart and an array of sections.
		store.rankTabs.put("117", new JSONObject().put("leftmark", new JSONObject().put("id", "31").put("name", "WeekNew"))
				.put("rightmark", new JSONObject().put("id", "32").put("name", "EditorPick"))
				.put("content", section("30", "NewSection", game("2", "Game2"))));
		store.rankTabs.put("116", new JSONObject()
				.put("popchart", new JSONObject().put("title", "PopTitle")
						.put("chart", new JSONArray().put(new JSONObject().put("id", "41").put("name", "PopChart1"))))
				.put("content", new JSONArray().put(section("40", "PopSection", game("3", "Game3")))));
		store.users.put(new JSONObject().put("uid", "8").put("username", "Expert8").put("usericon", "").put("userphone", "")
				.put("apps", new JSONArray().put(game("4", "Game4"))));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Tab index 1 opens the top list on its 116 (流行) charts.
		main.getTabHost().setCurrentTab(1);
		waitFor("charts", () -> shown(main.getCurrentActivity()).contains("Game3"));
		assertTrue(shown(main.getCurrentActivity()).contains("PopSection"));

		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "117"));
		waitFor("ranks", () -> shown(main.getCurrentActivity()).contains("Game2"));
		// "WeekNew" is the leftmark, so its list opens with listid 31 and reports id 31.
		click(main.getCurrentActivity(), "WeekNew");
		Intent list = started(UGListActivity.class);
		assertEquals("31", list.getStringExtra("listid"));
		waitFor("rank report", () -> reported("rpt/rankClickRpt.do", "id", "31"));

		// Jump code 118 shows the experts, each with their apps.
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "118"));
		waitFor("experts", () -> shown(main.getCurrentActivity()).contains("Expert8"));
		assertTrue(shown(main.getCurrentActivity()).contains("Game4"));
	}

	// A chart section's "more" opens its ranking list, which lists the section's games.
	@Test
	public void rankingListShowsTheSectionsGames() throws Exception {
		store.games.put(game("1", "Game1"));
		// This popchart has no chart array, and the sections must still render.
		store.rankTabs.put("116", new JSONObject().put("popchart", new JSONObject().put("title", "PopTitle"))
				.put("content", new JSONArray().put(section("40", "PopSection", game("3", "Game3"), game("5", "Game5")))));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(1);
		waitFor("charts", () -> shown(main.getCurrentActivity()).contains("Game3"));
		// "More" is the section's showmore text set by section().
		click(main.getCurrentActivity(), "More");

		UGListActivity list = open(UGListActivity.class);
		waitFor("ranking list", () -> shown(list).contains("Game5"));
		assertTrue(shown(list).contains("PopSection"));
	}

	// The online tab lists its games under four promo images: the game image opens the information
	// list, the gift image the gift list, the act image the new servers; each tap is reported.
	@Test
	public void onlineTabOpensInformationGiftsAndNewServers() throws Exception {
		store.games.put(game("1", "Game1"));
		// One served image URL is shared by every promo.
		String img = http.serveFile("/img/promo.png", PNG);
		store.online.put("game", promo("51", "News", img)).put("gift", promo("52", "Gifts", img))
				.put("act", promo("53", "Servers", img)).put("advert", promo("54", "Ad", img).put("marktype", "3")
						.put("wap_link", "http://page.example/ad").put("rptkey", "rk54"))
				.put("apps", new JSONArray().put(game("6", "Game6")));
		store.informations.put(new JSONObject().put("id", "61").put("name", "Info61").put("markstr", "new")
				.put("clicktype", "3").put("clickresult", "http://page.example/i61"));
		store.gifts.put(gift("71", "6", "Gift71", "CODE-1"));
		// gameid "6" ties the server to Game6 in the online list.
		store.areas.put(new JSONObject().put("id", "81").put("gameid", "6").put("rptkey", "rk6").put("name", "Area81")
				.put("img", "").put("date", "2024-05-01").put("content", "Server opens"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(2);
		UGOnlineActivity online = (UGOnlineActivity) main.getCurrentActivity();
		waitFor("online games", () -> shown(online).contains("Game6"));

		// img_two, img_three and img_four are the game, gift and act images in that order, as the
		// screens opened below show.
		view(online, "ux_game_img_two").performClick();
		UGActInformationActivity news = open(UGActInformationActivity.class);
		waitFor("information list", () -> shown(news).contains("Info61"));
		view(online, "ux_game_img_three").performClick();
		UGOnlineGiftActivity gifts = open(UGOnlineGiftActivity.class);
		waitFor("gift list", () -> shown(gifts).contains("Gift71"));
		view(online, "ux_game_img_four").performClick();
		UGNewAreasActivity servers = open(UGNewAreasActivity.class);
		waitFor("new servers", () -> shown(servers).contains("Area81"));
		// Each tap reports its theme id, 51 to 53. The advert is never tapped.
		waitFor("promo reports", () -> reported("rpt/themeClickRpt.do", "themeid", "51")
				&& reported("rpt/themeClickRpt.do", "themeid", "52") && reported("rpt/themeClickRpt.do", "themeid", "53"));
	}

	// While the side menu is open, a tap on the uncovered strip of the main view closes it.
	@Test
	public void tapBesideOpenMenuClosesIt() throws Exception {
		store.games.put(game("1", "Game1"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		view(main, "lay_head_menu").performClick();
		UGSlidingMenu menu = view(main, "ux_game_main_slider_menu");
		assertTrue(menu.isOpened());
		View top = view(main, "ux_game_main_top");
		// Screen coordinates mean nothing until layout has given the view a width.
		waitFor("menu shown", () -> top.isShown() && top.getWidth() > 0);
		int[] at = new int[2];
		top.getLocationOnScreen(at);
		// The point is 5 px inside the right edge of the top view, at its vertical middle. For
		// example, at x 0 with width 480 and height 100, it is (475, 50).
		float x = at[0] + top.getWidth() - 5, y = at[1] + top.getHeight() / 2;
		View decor = main.getWindow().getDecorView();
		// A real down and up 10 ms apart goes through the decor view, so the menu's own touch
		// handling sees it. performClick would bypass that path.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertFalse(menu.isOpened());
	}

	// When a game list is reloaded from its first page, each row's download button gets its own game's task.
	@Test
	public void reloadedGameListRowsGetTheirOwnDownloadTasks() throws Exception {
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		AppInfo oldGame = new AppInfo();
		oldGame.setRanking("Game1");
		AppInfo newGame = new AppInfo();
		newGame.setRanking("Game2");
		DownloadTask oldTask = new DownloadTask();
		oldTask.packageName = "com.game.g1";
		DownloadTask newTask = new DownloadTask();
		newTask.packageName = "com.game.g2";
		HotGameAdapter adapter = new HotGameAdapter(activity, new ArrayList<Object>(java.util.Arrays.asList(oldGame)),
				new ArrayList<Object>(java.util.Arrays.asList(oldTask)), "111");
		// Clearing and then adding reproduces a reload from the first page. The row must take the
		// new game's task, not the one from the old list.
		adapter.clearItems();
		adapter.addItems(java.util.Arrays.asList(newGame), java.util.Arrays.asList(newTask));
		// A null convertView forces a freshly built row.
		View row = adapter.getView(0, null, new android.widget.ListView(activity));
		UGDownStateButton button = (UGDownStateButton) ResourceHelper.getInstance().findView(activity, "ux_game_down", row);
		assertSame(newTask, button.getDownloadTask());
	}

	JSONObject promo(String id, String title, String img) throws Exception {
		return new JSONObject().put("id", id).put("title", title).put("img", img).put("themetype", "1");
	}

	JSONObject section(String id, String name, JSONObject... apps) throws Exception {
		// showmore becomes the link text "More" that the ranking test clicks.
		return new JSONObject().put("id", id).put("name", name).put("showmore", "More").put("apps", new JSONArray(java.util.Arrays.asList(apps)));
	}

	// When the online tab failed to load, a tap on a promo image opens nothing (and does not crash).
	@Test
	public void onlineTabPromoTapAfterFailedLoadOpensNothing() throws Exception {
		store.games.put(game("1", "Game1"));
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains("Game1"));
		// The failure is set after the home list has loaded, so only the online tab's request
		// fails.
		store.failWith("101001");
		main.getTabHost().setCurrentTab(2);
		UGOnlineActivity online = (UGOnlineActivity) main.getCurrentActivity();
		waitFor("load error", () -> shown(online).contains("点击屏幕尝试重新获取数据"));

		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		// Drains the activities started so far, such as today's picks at start, so the null check
		// below sees only what the promo tap starts.
		while (app.getNextStartedActivity() != null) {
		}
		view(online, "ux_game_img_two").performClick();
		assertNull(app.getNextStartedActivity());
	}
}
