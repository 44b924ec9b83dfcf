package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrino.activity.UGBigImageActivity;
import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.UGPersonalGiftActivity;
import com.ralrino.activity.UGPersonalMsgActivity;
import com.ralrino.activity.UGSearchActivity;
import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGTodayRecomActivity;
import com.ralrino.activity.UGWapActivity;
import com.ralrino.activity.UGUserReviewActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.GiftListAdapter;
import com.ralrino.ui.PersonalGiftAdapter;
import com.ralrino.ui.ReportData;
import com.ralrino.ui.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game screens opened from the lists. */
public class GameScreensTest extends StoreTestBase {
	UGMainActivity main;

	/** Starts the game center and opens the detail of the game listed under this name on the home tab. */
	UGDetailActivity openDetail(String name) {
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains(name));
		click(main.getCurrentActivity(), name);
		UGDetailActivity detail = open(UGDetailActivity.class);
		waitFor("detail of " + name, () -> shown(detail).contains("大小：64K"));
		return detail;
	}

	JSONObject review(String game, String user, int stars) throws Exception {
		return new JSONObject().put("adid", game).put("uid", user).put("username", user).put("usericon", "")
				.put("userphone", "").put("content", user + " says hi").put("writetime", "2024-05-01 10:00:00")
				.put("appstar", String.valueOf(stars * 10));
	}

	// The detail shows the game's text, screenshots, star shares, first reviews, gifts and hot games;
	// share sends the share text and reports it; the bar downloads the game; more reviews pages in the rest.
	@Test
	public void detailShowsTheGameAndSharesIt() throws Exception {
		store.games.put(game("1", "Game1").put("content", "A tank game").put("tariff", "免费").put("imageurl", "http://img.example/1§http://img.example/2")
				.put("appshare", "Play $adname$ at $adlink$§Game1§http://share.example/1"));
		store.games.put(game("2", "Game2"));
		for (int i = 1; i <= 4; i++) {
			store.reviews.put(review("1", "user" + i, i == 4 ? 1 : 5));
		}
		store.gifts.put(gift("71", "1", "Gift71", "CODE-1"));
		UGDetailActivity detail = openDetail("Game1");

		assertTrue(shown(detail).contains("A tank game"));
		assertTrue(shown(detail).contains("Gift71"));
		click(detail, "评论");
		String shown = shown(detail);
		assertTrue(shown, shown.contains("user4 says hi") && shown.contains("user2 says hi") && !shown.contains("user1 says hi"));
		click(detail, "热门");
		assertTrue(shown(detail).contains("Game2"));
		assertEquals(2, ((android.widget.GridView) view(detail, "ux_game_imageUrls")).getAdapter().getCount());
		View fiveStars = (View) view(detail, "tv_review_text1").getParent();
		assertEquals("[5星, 75%]", texts(fiveStars).toString());

		view(detail, "btn_share").performClick();
		Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play Game1 at http://share.example/1&sid="));
		waitFor("share report", () -> reported("/share/addShare.do", null, null));

		view(detail, "ux_game_mBar").performClick();
		waitFor("downloaded from the bar", () -> task("com.game.g1").state == DownloadTask.DOWNLOADED);

		click(detail, "更多评论>");
		waitFor("all reviews", () -> shown(detail).contains("user1 says hi"));
	}

	// With no reviews yet, "我要评论" opens the review screen; the sent review is stored by the store,
	// and the detail shows it first with the new star shares.
	@Test
	public void writtenReviewIsSentAndShownFirst() throws Exception {
		store.games.put(game("1", "Game1"));
		UGDetailActivity detail = openDetail("Game1");
		click(detail, "评论");
		click(detail, "我要评论>");

		UGUserReviewActivity write = open(UGUserReviewActivity.class);
		((RatingBar) view(write, "ux_game_userstar")).setRating(4);
		((EditText) view(write, "ux_game_edit")).setText("Great fun");
		view(write, "sendup").performClick();
		waitFor("review sent", write::isFinishing);
		assertEquals("40", store.reviews.getJSONObject(0).getString("appstar"));
		assertEquals("Great fun", java.net.URLDecoder.decode(store.reviews.getJSONObject(0).getString("content"), "UTF-8"));

		ShadowActivity.IntentForResult sent = Shadows.shadowOf(detail).getNextStartedActivityForResult();
		Shadows.shadowOf(detail).receiveResult(sent.intent, Activity.RESULT_OK, Shadows.shadowOf(write).getResultIntent());
		assertTrue(shown(detail).contains("Great fun"));
		assertEquals("100%", ((TextView) view(detail, "tv_review_text2")).getText().toString());
	}

	// On the detail's gift page an installed game's gift gives its code, once; "my gifts" lists it.
	@Test
	public void giftCodeIsHandedOutOnceAndListedInMyGifts() throws Exception {
		store.games.put(game("1", "Game1"));
		store.gifts.put(gift("71", "1", "Gift71", "CODE-1"));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.game.g1";
		installed.versionCode = 1;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		UGDetailActivity detail = openDetail("Game1");
		click(detail, "领取");
		waitFor("gift code", () -> shown(detail).contains("CODE-1"));
		assertEquals(0, store.gifts.getJSONObject(0).getJSONArray("codes").length());

		view(main, "below_lay_gift_center").performClick();
		UGPersonalGiftActivity mine = open(UGPersonalGiftActivity.class);
		waitFor("my gifts", () -> shown(mine).contains("CODE-1"));
		assertTrue(shown(mine).contains("Gift71"));
	}

	// The messages fetched at start are listed; a tap marks one read, opens its page and reports it.
	@Test
	public void messagesAreListedAndOpenTheirPage() throws Exception {
		store.games.put(game("1", "Game1"));
		store.messages.put(new JSONObject().put("id", "91").put("name", "Welcome").put("marktype", "3")
				.put("content", "Hello player").put("clickresult", "http://page.example/m91").put("time", "2024-01-02 10:00:00"));
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("new-message dot", () -> view(main, "imv_head_new").getVisibility() == View.VISIBLE);

		view(main, "below_lay_msg_center").performClick();
		UGPersonalMsgActivity messages = open(UGPersonalMsgActivity.class);
		waitFor("messages", () -> shown(messages).contains("Welcome"));
		click(messages, "Welcome");
		assertEquals("http://page.example/m91", started(UGWapActivity.class).getStringExtra("waplink"));
		waitFor("message report", () -> reported("rpt/pushMesgClickRpt.do", "id", "91"));
		assertEquals("1", AppDataStore.getInstance(messages).getPersonalInfoList().get(0).getCode());
	}

	// The header's hot word searches at once; typed letters suggest the stored names by their pinyin;
	// a word that finds nothing offers the first three hot words.
	@Test
	public void searchFindsGamesSuggestsNamesAndOffersHotWords() throws Exception {
		store.games.put(game("1", "Tank War")).put(game("2", "Puzzle"));
		for (String word : new String[] { "Tank", "Puzzle", "Racing", "Chess" }) {
			store.billboard.put(word);
		}
		store.keywords.put(new JSONObject().put("keyword", "Tank War").put("py", "tkdz"));
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("search words saved", () -> "tkdz".equals(AppDataStore.getInstance(main).getSearchKeywords().get("Tank War")));
		waitFor("hot word hint", () -> shown(main).contains("大家都在搜“Tank”"));
		view(main, "lay_head_search_submit").performClick();

		UGSearchActivity search = open(UGSearchActivity.class);
		waitFor("results", () -> view(search, "ux_game_result_show").getVisibility() == View.VISIBLE);
		assertTrue(texts(view(search, "ux_game_result")).contains("Tank War"));
		assertFalse(texts(view(search, "ux_game_result")).contains("Puzzle"));

		EditText edit = view(search, "ux_game_search_edit");
		edit.requestFocus();
		edit.setText("tk");
		assertEquals("[Tank War]", texts(view(search, "ug_game_search_lv")).toString());

		edit.setText("zzz");
		view(search, "ux_game_search_search").performClick();
		waitFor("hot words offered", () -> view(search, "ux_game_searchnull").getVisibility() == View.VISIBLE);
		assertEquals("[Tank, Puzzle, Racing]", texts(view(search, "ux_game_default_keyword")).toString());
	}

	// A topic from the topic list shows its header and games; the vote is sent once and counted.
	@Test
	public void topicShowsItsGamesAndTakesOneVote() throws Exception {
		store.games.put(game("1", "Game1"));
		store.subjects.put(new JSONObject().put("id", "5").put("name", "Topic5").put("icon", "").put("slogan", "Best five")
				.put("love", 3).put("dislove", 1).put("apps", new JSONArray().put(game("3", "Game3"))));
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		main.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "114"));
		waitFor("topic list", () -> shown(main.getCurrentActivity()).contains("Topic5"));
		click(main.getCurrentActivity(), "Topic5");

		UGSpeicalActivity topic = open(UGSpeicalActivity.class);
		waitFor("topic games", () -> shown(topic).contains("Game3"));
		assertTrue(shown(topic).contains("Best five"));
		click(topic, "喜欢3");
		waitFor("vote counted", () -> shown(topic).contains("喜欢4"));
		assertTrue(reported("rpt/chooseSubjectRpt.do", "result", "1"));
		assertEquals(4, store.subjects.getJSONObject(0).getInt("love"));
		click(topic, "不喜欢1");
		assertEquals("您已经投过了", ShadowToast.getTextOfLatestToast());
	}

	// Today's picks from the home answer are listed; "一键下载" downloads each of them and reports the
	// choice and the downloads.
	@Test
	public void todaysPicksAreListedAndDownloadedAtOnce() throws Exception {
		store.games.put(game("1", "Game1"));
		store.todayGames.put(game("7", "Pick7")).put(game("8", "Pick8"));
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("home list", () -> shown(main.getCurrentActivity()).contains("Game1"));

		UGTodayRecomActivity picks = open(UGTodayRecomActivity.class);
		assertTrue(shown(picks).contains("Pick7") && shown(picks).contains("Pick8"));
		click(picks, "一键下载");
		assertTrue(picks.isFinishing());
		waitFor("downloads", () -> task("com.game.g7").state == DownloadTask.DOWNLOADED
				&& task("com.game.g8").state == DownloadTask.DOWNLOADED);
		assertEquals(64 * 1024, new java.io.File(task("com.game.g7").filePath).length());
		waitFor("reports", () -> reported("rpt/chooseDownRpt.do", "result", "1") && reported("rpt/gameDataRpt.do", null, null));
	}

	// A tap on the detail's second screenshot opens the big-image viewer on it; a tap there closes it.
	@Test
	public void screenshotOpensTheBigImageViewer() throws Exception {
		String shot1 = http.serveFile("/img/s1.png", PNG);
		String shot2 = http.serveFile("/img/s2.png", PNG);
		store.games.put(game("1", "Game1").put("imageurl", shot1 + "§" + shot2));
		UGDetailActivity detail = openDetail("Game1");
		GridView shots = view(detail, "ux_game_imageUrls");
		shots.performItemClick(shots.getAdapter().getView(1, null, shots), 1, 1);

		UGBigImageActivity big = open(UGBigImageActivity.class);
		Gallery gallery = view(big, "ux_game_tab_content_recom_GuidePages");
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		waitFor("image loaded", () -> ((ImageView) gallery.getSelectedView()).getDrawable() instanceof BitmapDrawable);
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		assertTrue(big.isFinishing());
	}

	// A "my gifts" row that showed an expired gift, reused for a valid one, offers the copy button again.
	@Test
	public void myGiftsRowReusedFromAnExpiredGiftCanCopyAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ReportData expired = new ReportData();
		expired.setSummary("71");
		expired.setCover("Gift71");
		expired.setFileMd5("CODE-1");
		expired.setPublishDate("2020-01-01");
		ReportData valid = new ReportData();
		valid.setSummary("72");
		valid.setCover("Gift72");
		valid.setFileMd5("CODE-2");
		valid.setPublishDate("2030-01-01");
		PersonalGiftAdapter adapter = new PersonalGiftAdapter(activity, java.util.Arrays.asList(expired, valid));
		ListView list = new ListView(activity);
		View row = adapter.getView(0, null, list);
		Button copy = (Button) ResourceHelper.getInstance().findView(activity, "bt_copycode", row);
		assertFalse(copy.isEnabled());
		assertEquals("已过期", copy.getText().toString());

		adapter.getView(1, row, list);
		assertTrue(copy.isEnabled());
		assertEquals("复制", copy.getText().toString());
	}

	// A gift row that showed a gift with an icon, reused for a gift without one, no longer opens the
	// earlier gift.
	@Test
	public void giftRowReusedForAGiftWithoutAnIconOpensNoOtherGift() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ReportData withIcon = new ReportData();
		withIcon.setTitle("81");
		withIcon.setCover("Gift81");
		withIcon.setFileMd5("");
		withIcon.setType(apkUrl);
		ReportData withoutIcon = new ReportData();
		withoutIcon.setTitle("82");
		withoutIcon.setCover("Gift82");
		withoutIcon.setFileMd5("");
		GiftListAdapter adapter = new GiftListAdapter(activity, java.util.Arrays.asList(withIcon, withoutIcon));
		ListView list = new ListView(activity);
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		ResourceHelper.getInstance().findView(activity, "ux_game_layout", row).performClick();
		assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
	}

	// A scroll to the list's end while the tapped next page still loads asks for no further page, so
	// the next page shown is page 2 (no page skipped).
	@Test
	public void searchScrolledWhileLoadingSkipsNoPage() throws Exception {
		for (int i = 1; i <= 25; i++) {
			store.games.put(game(String.valueOf(i), "Game" + i));
		}
		store.billboard.put("Game");
		main = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		waitFor("hot word hint", () -> shown(main).contains("大家都在搜“Game”"));
		view(main, "lay_head_search_submit").performClick();
		UGSearchActivity search = open(UGSearchActivity.class);
		ListView list = view(search, "ux_game_result");
		waitFor("page 1", () -> texts(list).contains("Game10"));

		click(search, "点击此处查看更多");
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScroll(list, 0, 11, 11);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("page 2", () -> texts(list).contains("Game20"));
		idleUntil(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> java.util.Arrays.toString(stack).contains("SearchRequestTask")));
		ShadowLooper.idleMainLooper();
		assertFalse(texts(list).contains("Game21"));
	}
}
