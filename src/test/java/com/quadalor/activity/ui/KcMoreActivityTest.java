package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetix.download.JZADPageActivity;
import com.normetix.R;
import com.quadalor.KC2011;
import com.quadalor.StandIns;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.AsyncImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The discover tab's grid and ads, and the ad SDK's store it opens; the offers it leads to. */
@RunWith(RobolectricTestRunner.class)
public class KcMoreActivityTest {

	/** The main screen's discover tab, as KC2011 gives it. */
	private static ListView discoverGrid(KC2011 main) throws Exception {
		ListView grid = (ListView) StandIns.tab(main, KC2011.MORE).findViewById(R.id.more_listview);
		// Before the gateway sends its own groups the grid shows the three built-in rows.
		StandIns.until("the discover groups", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		return grid;
	}

	/**
	 * Inflates a new view of the row and returns one cell of it.
	 */
	private static View cell(ListView grid, int row, int cellId) {
		return grid.getAdapter().getView(row, null, grid).findViewById(cellId);
	}

	@Test
	public void discoverGridOpensItsScreens() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			ListView grid = discoverGrid(Robolectric.buildActivity(KC2011.class).setup().get());
			// The first built-in row holds four cells, in this order.
			assertEquals("[签到领话费] [邀请赚话费] [下载赚话费] [游戏大厅]", StandIns.textOf(grid.getAdapter().getView(0, null, grid)));

			cell(grid, 0, R.id.more_layout_04).performClick();
			assertEquals("com.ralrino.activity.tab.UGMainActivity", StandIns.nextStarted().getComponent().getClassName());
			cell(grid, 2, R.id.more_layout_09).performClick();
			assertEquals(com.quadalor.activity.service.KcBakContactActivity.class.getName(),
					StandIns.nextStarted().getComponent().getClassName());

			s.gateway.moreList.put(new JSONObject().put("id", 4).put("img", "").put("name", "推荐").put("app_list", new JSONArray()
					.put(new JSONObject().put("name", "话费商城").put("icon", "more_favourate_img").put("type", "in").put("target", "3001")
							.put("tips_image", "y").put("tipsImageType", "1"))));
			// A second main screen fetches the gateway's group; the first screen's grid then shows
			// it in place of the three built-in rows.
			Robolectric.buildActivity(KC2011.class).setup();
			StandIns.until("the gateway's group", () -> StandIns.textOf(grid.getAdapter().getView(0, null, grid)).contains("话费商城"));
			assertEquals(1, grid.getAdapter().getCount());
			// tips_image "y" puts a New mark before the app's name.
			assertEquals("[New] [话费商城]", StandIns.textOf(grid.getAdapter().getView(0, null, grid)));
			// A tapped app's reminder stays off when the gateway sends the group again.
			cell(grid, 0, R.id.more_layout_01).performClick();
			StandIns.until("the reminder off", () -> StandIns.textOf(grid.getAdapter().getView(0, null, grid)).equals("[话费商城]"));
			// The adapter is kept so the wait below can tell when the group has been sent again.
			Object shown = grid.getAdapter();
			Robolectric.buildActivity(KC2011.class).setup();
			StandIns.until("the group sent again", () -> grid.getAdapter() != shown);
			assertEquals("[话费商城]", StandIns.textOf(grid.getAdapter().getView(0, null, grid)));
		}
	}

	@Test
	public void downloadWallOpensTheStoreWithTheAdServersApps() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			s.adServer.ads.put(new JSONObject().put("adid", "11").put("appname", "Chess").put("menuid", "1").put("itemtype", "1"));
			cell(discoverGrid(Robolectric.buildActivity(KC2011.class).setup().get()), 0, R.id.more_layout_03).performClick();
			Activity store = StandIns.start(StandIns.nextStarted());

			assertEquals(JZADPageActivity.class, store.getClass());
			StandIns.until("the ad server's app", () -> StandIns.textOf(store.getWindow().getDecorView()).contains("[Chess]"));
		}
	}

	@Test
	public void adsOfTheGatewayShowAndOpenTheirTarget() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// The image is served by the proxy and cached under the loader's album path by its
			// file name.
			String img = s.proxy.serveFile("/ad/invite.gif", "GIF89a".getBytes());
			s.gateway.ads.put("300001", new JSONArray().put(new JSONObject().put("adid", 7).put("adpid", "300001")
					.put("name", "邀请").put("img", img).put("adtype", "in").put("url", "3002").put("sortid", 1)));
			s.gateway.ads.put("300002", new JSONArray().put(new JSONObject().put("adid", 8).put("adpid", "300002")
					.put("name", "文字").put("img", "").put("adtype", "wap").put("url", "").put("sortid", 1).put("des", "邀请好友送话费")));
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
			// This config is the one the wait checks for; the tab is read only after it is stored.
			StandIns.until("the ad config", () -> KcUserConfig.getDataString(s.app, "JKEY_AD_CONFIG_300002").length() > 0);
			KcMoreActivity more = (KcMoreActivity) StandIns.tab(main, KC2011.MORE);

			assertEquals("邀请好友送话费", ((TextView) more.findViewById(R.id.more_ad_text)).getText().toString());
			File cached = new File(new AsyncImageLoader().ALBUM_PATH + "invite.gif");
			StandIns.until("the ad image", cached::exists);
			ViewPager slide = (ViewPager) more.findViewById(R.id.image_slide_page);
			slide.getChildAt(0).performClick();
			assertEquals(KcMakeMoneyActivity.class.getName(), StandIns.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void offersFromTheGatewayAndTheWayToRecharge() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			s.gateway.favourableInfo = "充100送50，限本周";
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
			// The offers text must be stored before the offers screen opens, since the screen
			// shows the stored text.
			StandIns.until("the offers", () -> KcUserConfig.getDataString(s.app, "FavourableInfo").length() > 0);
			cell(discoverGrid(main), 1, R.id.more_layout_09).performClick();
			KcFavourableActivity offers = StandIns.waitAndStart(KcFavourableActivity.class);

			assertEquals("充100送50，限本周", ((TextView) offers.findViewById(R.id.favourableInfoView)).getText().toString());
			offers.findViewById(R.id.back1).performClick();
			assertEquals(KC2011.class.getName(), StandIns.nextStarted().getComponent().getClassName());
			// Back starts the main screen again and finishes the offers screen.
			assertTrue(offers.isFinishing());
		}
	}
}
