package com.jalmetix;

import android.app.Activity;
import android.widget.AdapterView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start command of the ad SDK's store (README): runs the ad server stand-in with some sample ads,
 * starts the store host JZADPageActivity on the recommend tab of menu 1 and prints what it shows.
 * Its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLauncher {

	@Test
	public void start() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			standIn.ad("11", "Chess", "1", "5");
			standIn.ad("12", "Racer", "1", "5");
			standIn.ad("13", "Puzzle", "1", "6");
			// serveFile returns the address the banner's icon is loaded from. A one-byte body is
			// enough for that.
			String banner = standIn.http.serveFile("/img/banner.png", new byte[] { 1 });
			standIn.server.banners.put(new JSONObject().put("adid", "14").put("menuid", "1").put("appname", "Tower").put("appicon", banner));
			standIn.server.recommends.put(new JSONObject().put("adid", "15").put("menuid", "1").put("appname", "Farm"));
			// The store is built at once, before the ad server has answered.
			Activity store = AdStandIn.open("21", "1", null, null);
			// This print shows only what the store had cached, so on a first start it lists no
			// rows.
			System.out.println("== Store, recommend tab of menu 1, from its cache (empty on a first start):" + AdStandIn.texts(store.findViewById(android.R.id.content)));
			// The wait is for the name of the last ad added, so the rows come from the ad server
			// and not from the cache.
			AdStandIn.waitFor("the ad server's rows", () -> AdStandIn.texts(store.findViewById(android.R.id.content)).contains("Puzzle"));
			// The id is looked up by name at run time. An unknown name gives 0, findViewById then
			// returns null, and getCount throws.
			AdapterView<?> banners = store.findViewById(store.getResources().getIdentifier("jzad_30_tab_content_recom_GuidePages", "id", store.getPackageName()));
			System.out.println("== After the ad server answered: " + banners.getCount() + " banner(s), rows:"
					+ AdStandIn.texts(store.findViewById(android.R.id.content)));
			System.out.println("== Requests the stand-in received: " + standIn.http.requests);
		}
	}
}
