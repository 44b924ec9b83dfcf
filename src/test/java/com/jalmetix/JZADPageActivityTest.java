package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalmetix.download.JZADPageActivity;
import com.jalmetix.download.LocationHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.adserver.AdServer;
import stubs.common.DesEnvelope;

/**
 * The store pages in their host (recommend tab, categories, a category's ads, search)
 * with the ad server stand-in, and the rules they rest on: server busy, no data, the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class JZADPageActivityTest {

	@Test
	public void recommendTabShowsTheMenusBannerAndAppsPagesOnAndReportsShowsAndTaps() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("120", "Hidden", "1", "5").put("itemtype", "3");
			for (int i = 0; i < 11; i++) {
				standIn.ad(String.valueOf(100 + i), "App" + i, "1", "5");
			}
			standIn.server.banners.put(new JSONObject().put("adid", "14").put("menuid", "1").put("appname", "Tower")
					.put("appicon", standIn.http.serveFile("/img/tower.png", new byte[] { 1 })));
			standIn.server.recommends.put(new JSONObject().put("adid", "15").put("menuid", "1").put("appname", "Farm"));

			Activity store = AdStandIn.open("21", "1", null, null);
			AdStandIn.waitFor("the menu's apps", () -> AdStandIn.texts(content(store)).contains("App8"));
			AbsListView list = (AbsListView) ((ViewGroup) view(store, "jzad_30_tab_content_list_listview_layout")).getChildAt(0);
			String shown = AdStandIn.texts(list);
			assertTrue(shown, shown.contains("[App0] [App0 slogan] [1.2M] [下载]"));
			assertFalse(shown, shown.contains("App9") || shown.contains("Hidden"));
			assertEquals(1, ((AdapterView<?>) view(store, "jzad_30_tab_content_recom_GuidePages")).getAdapter().getCount());
			AdStandIn.waitFor("the show reports", () -> standIn.report("showRpt.do", "adid", "14") != null
					&& standIn.report("showRpt.do", "adid", "100;101;102;103;104;105;106;107;108") != null);
			assertEquals("6", standIn.report("showRpt.do", "adid", "14").param("showtype"));

			AdStandIn.waitFor("the banner carousel", () -> LocationHolder.galleries.values().stream().anyMatch(g -> "1".equals(g.getTitle())));
			view(store, "jzad_30_loadmore_button").performClick();
			AdStandIn.waitFor("the next page", () -> AdStandIn.texts(list).contains("App10"));
			assertFalse("no more pages", AdStandIn.texts(list).contains("点击此处查看更多"));

			ListAdapter rows = list.getAdapter();
			list.performItemClick(rows.getView(1, null, list), 1, rows.getItemId(1));
			Intent link = shadowOf(store).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(standIn.http.base() + "/apk/app0.apk", link.getDataString());
			AdStandIn.waitFor("the click report", () -> standIn.report("clickRpt.do", "adid", "100") != null);
			assertEquals("6", standIn.report("clickRpt.do", "adid", "100").param("clicktype"));
			assertEquals("0", standIn.report("clickRpt.do", "adid", "100").param("clickstatus"));
		}
	}

	@Test
	public void categoriesPageShowsTheMenusCategoriesAndATapOpensTheCategorysAds() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.server.categories.put(new JSONObject().put("cateid", "5").put("catename", "Chess games").put("menuid", "1"));
			standIn.server.categories.put(new JSONObject().put("cateid", "6").put("catename", "Puzzles").put("menuid", "1"));
			standIn.server.categories.put(new JSONObject().put("cateid", "7").put("catename", "Other menu").put("menuid", "2"));

			Activity store = AdStandIn.open("23", "1", null, null);
			AbsListView grid = (AbsListView) view(store, "jzad_30_2_SortList");
			AdStandIn.waitFor("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
			assertEquals("[Chess games] [Puzzles]", AdStandIn.texts(grid));

			grid.performItemClick(null, 1, 1);
			AdStandIn.waitFor("the category's page", () -> shadowOf(store).peekNextStartedActivity() != null);
			Intent next = shadowOf(store).getNextStartedActivity();
			assertEquals(JZADPageActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("29", next.getStringExtra(JZADPageActivity.EXTRA_PAGE));
			assertEquals("6", next.getStringExtra(JZADPageActivity.EXTRA_CODE));
			assertEquals("Puzzles", next.getStringExtra(JZADPageActivity.EXTRA_TITLE));
			assertEquals("1", next.getStringExtra(JZADPageActivity.EXTRA_MENU_ID));
			AdStandIn.assertThreadsEnd("GridItemThread");
		}
	}

	@Test
	public void categoryListShowsTheCategorysAppsReportsThemAndItsTitleButtonsOpenSearchOrClose() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			standIn.ad("12", "Racer", "1", "6");
			standIn.ad("13", "Go", "1", "5");
			standIn.ad("19", "Promoted", "1", "5").put("itemtype", "3");

			Activity store = AdStandIn.open("29", "1", "5", "Chess games");
			AbsListView list = (AbsListView) view(store, "jzad_30_2_SearchList");
			AdStandIn.waitFor("the category's apps", () -> list.getAdapter() != null);
			assertEquals("Chess games", text(store, "jzad_30_TitleText"));
			assertEquals("[Chess] [Chess slogan] [1.2M] [下载] [Go] [Go slogan] [1.2M] [下载]", AdStandIn.texts(list));
			AdStandIn.waitFor("the show report", () -> standIn.report("showRpt.do", "adid", "11;13") != null);
			assertEquals("13", standIn.report("showRpt.do", "adid", "11;13").param("showtype"));

			list.performItemClick(null, 1, 1);
			assertEquals(standIn.http.base() + "/apk/go.apk", shadowOf(store).getNextStartedActivity().getDataString());
			AdStandIn.waitFor("the click report", () -> standIn.report("clickRpt.do", "adid", "13") != null);
			DesEnvelope click = standIn.report("clickRpt.do", "adid", "13");
			assertEquals("13", click.param("clicktype"));
			assertEquals("0", click.param("clickstatus"));

			view(store, "jzad_30_TitleSearchButtonLayout").performClick();
			Intent search = shadowOf(store).getNextStartedActivity();
			assertEquals("28", search.getStringExtra(JZADPageActivity.EXTRA_PAGE));
			view(store, "jzad_30_TitleDownButtonLayout").performClick();
			Intent downloads = shadowOf(store).getNextStartedActivity();
			assertTrue("no download manager page", Robolectric.buildActivity(JZADPageActivity.class, downloads).setup().get().isFinishing());
		}
	}

	@Test
	public void searchShowsTheHotKeywordsAndATappedKeywordsResultsThenReportsATappedResult() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess Master", "1", "5");
			standIn.ad("12", "Racer", "1", "5");
			standIn.ad("13", "Chess Kids", "1", "5");
			standIn.server.keys.put(new JSONObject().put("keyid", "1").put("key", "chess"));
			standIn.server.keys.put(new JSONObject().put("keyid", "2").put("key", "racer"));

			Activity store = AdStandIn.open("28", null, null, null);
			AbsListView list = (AbsListView) view(store, "jzad_30_2_SearchList");
			AdStandIn.waitFor("the hot keywords", () -> list.getAdapter() != null);
			assertEquals("热门搜索", text(store, "jzad_30_tipData"));
			assertEquals("[chess] [racer]", AdStandIn.texts(list));

			list.performItemClick(null, 0, 0);
			AdStandIn.waitFor("the results", () -> AdStandIn.texts(list).contains("Chess Kids"));
			assertEquals("chess", text(store, "jzad_30_2_SearchKeywords"));
			AdStandIn.assertThreadsEnd("ItemLoadThread");
			assertEquals("[Chess Master] [Chess Master slogan] [1.2M] [下载] [Chess Kids] [Chess Kids slogan] [1.2M] [下载]", AdStandIn.texts(list));
			AdStandIn.waitFor("the search show report", () -> standIn.report("showRpt.do", "adid", "11;13") != null);
			assertEquals("10", standIn.report("showRpt.do", "adid", "11;13").param("showtype"));

			list.performItemClick(null, 1, 1);
			assertEquals(standIn.http.base() + "/apk/chess kids.apk", shadowOf(store).getNextStartedActivity().getDataString());
			AdStandIn.waitFor("the click report", () -> standIn.report("clickRpt.do", "adid", "13") != null);
			assertEquals("10", standIn.report("clickRpt.do", "adid", "13").param("clicktype"));

			// Back goes to the keywords, which now come from the cache.
			view(store, "jzad_30_TitleReturnButtonLayout").performClick();
			AdStandIn.waitFor("the keywords again", () -> AdStandIn.texts(list).equals("[chess] [racer]"));
			assertEquals("1", store.getSharedPreferences("userLogin", 0).getString("isGetDFkeys", null));
		}
	}

	@Test
	public void anEmptySearchBoxAsksForInputAndACategoryWithoutAdsSaysNothingWasFound() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			Activity search = AdStandIn.open("28", null, null, null);
			view(search, "jzad_30_2_SearchKeyButton").performClick();
			AdStandIn.waitFor("the hint", () -> "请输入您要查找的内容".equals(text(search, "jzad_30_nodata")));

			Activity category = AdStandIn.open("29", "1", "8", "Empty");
			AdStandIn.waitFor("the no-result text", () -> text(category, "jzad_30_nodata").startsWith("未找到您要的结果"));
			assertTrue(standIn.http.requests.contains("POST api.example /adservice/normal/appstore2/ads/getCateAdList.do"));
		}
	}

	@Test
	public void aBusyServerIsShownWithTapToRetry_overCachedCategoriesThatStillOpen() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.server.categories.put(new JSONObject().put("cateid", "5").put("catename", "Chess games").put("menuid", "1"));
			standIn.server.failNext("101001");
			Activity store = AdStandIn.open("23", "1", null, null);
			AdStandIn.waitFor("the busy text", () -> text(store, "jzad_30_nodata").contains("服务器网络繁忙,请稍后再试"));

			content(store).getChildAt(0).performClick();
			AbsListView grid = (AbsListView) view(store, "jzad_30_2_SortList");
			AdStandIn.waitFor("the categories", () -> grid.getAdapter() != null);
			assertEquals("[Chess games]", AdStandIn.texts(grid));

			standIn.server.failNext("101001");
			Activity again = AdStandIn.open("23", "1", null, null);
			AbsListView cached = (AbsListView) view(again, "jzad_30_2_SortList");
			assertEquals("[Chess games]", AdStandIn.texts(cached));
			AdStandIn.waitFor("the busy text", () -> text(again, "jzad_30_nodata").contains("服务器网络繁忙,请稍后再试"));
			cached.performItemClick(null, 0, 0);
			AdStandIn.waitFor("the category's page", () -> shadowOf(again).peekNextStartedActivity() != null);
			assertEquals("5", shadowOf(again).getNextStartedActivity().getStringExtra(JZADPageActivity.EXTRA_CODE));
		}
	}

	@Test
	public void aCategorysNextPageCutOffByTheNetworkOffersToRetryAndTheRetryLoadsThatPage() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			for (int i = 0; i < 11; i++) {
				standIn.ad(String.valueOf(100 + i), "App" + i, "1", "5");
			}
			Activity store = AdStandIn.open("29", "1", "5", "Chess games");
			AbsListView list = (AbsListView) view(store, "jzad_30_2_SearchList");
			AdStandIn.waitFor("the first page", () -> AdStandIn.texts(list).contains("App9"));

			// The ad server can't be reached while the next page is asked for.
			standIn.http.route(AdServer.HOST, exchange -> {
				throw new IllegalStateException("unreachable");
			});
			view(store, "jzad_30_loadmore_button").performClick();
			AdStandIn.waitFor("the retry text", () -> "当前加载不给力,请稍后再试".equals(text(store, "jzad_30_loadmore_button")));

			AdServer back = new AdServer(standIn.http);
			for (int i = 0; i < standIn.server.ads.length(); i++) {
				back.ads.put(standIn.server.ads.get(i));
			}
			view(store, "jzad_30_loadmore_button").performClick();
			AdStandIn.waitFor("the next page", () -> AdStandIn.texts(list).contains("App10"));
		}
	}

	@Test
	public void theRecommendTabKeepsShowingItsCachedAppsWhenTheServerIsBusy_withoutACacheTheErrorShows() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			standIn.server.banners.put(new JSONObject().put("adid", "14").put("menuid", "1").put("appname", "Tower"));
			standIn.server.recommends.put(new JSONObject().put("adid", "15").put("menuid", "1").put("appname", "Farm"));
			Activity first = AdStandIn.open("21", "1", null, null);
			AdStandIn.waitFor("the apps", () -> AdStandIn.texts(content(first)).contains("Chess"));

			standIn.server.failNext("101001");
			Activity again = AdStandIn.open("21", "1", null, null);
			assertTrue("cached at once", AdStandIn.texts(content(again)).contains("[Chess] [Chess slogan]"));
			AdStandIn.waitFor("the busy answer", () -> standIn.http.requests.stream().filter(r -> r.endsWith("getAdListByMenu.do")).count() == 2);
			// The cached banner's carousel refills the list once it starts.
			AdStandIn.waitFor("the carousel", () -> LocationHolder.galleries.values().stream().anyMatch(g -> "1".equals(g.getTitle())));
			AdStandIn.waitFor("the loading text gone", () -> !AdStandIn.texts(content(again)).contains("加载中"));
			assertFalse(AdStandIn.texts(content(again)).contains("繁忙"));
			assertTrue(AdStandIn.texts(content(again)).contains("[Chess] [Chess slogan]"));

			standIn.server.failNext("101001");
			Activity otherMenu = AdStandIn.open("21", "2", null, null);
			AdStandIn.waitFor("the busy text", () -> text(otherMenu, "jzad_30_nodata").contains("服务器网络繁忙,请稍后再试"));
		}
	}

	private static ViewGroup content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	private static View view(Activity activity, String id) {
		View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
		assertNotNull(id, view);
		return view;
	}

	private static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString().trim();
	}
}
