package com.jalmetix;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.jalmetix.download.JZADPageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
			String banner = standIn.http.serveFile("/img/banner.png", new byte[] { 1 });
			standIn.server.banners.put(new JSONObject().put("adid", "14").put("menuid", "1").put("appname", "Tower").put("appicon", banner));
			standIn.server.recommends.put(new JSONObject().put("adid", "15").put("menuid", "1").put("appname", "Farm"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZADPageActivity.class);
			intent.putExtra(JZADPageActivity.EXTRA_PAGE, "21").putExtra(JZADPageActivity.EXTRA_MENU_ID, "1");
			Activity store = Robolectric.buildActivity(JZADPageActivity.class, intent).setup().get();
			System.out.println("== Store, recommend tab of menu 1, from its cache (empty on a first start):" + AdStandIn.texts(store.findViewById(android.R.id.content)));
			AdStandIn.waitFor("the ad server's rows", () -> AdStandIn.texts(store.findViewById(android.R.id.content)).contains("Puzzle"));
			AdapterView<?> banners = store.findViewById(store.getResources().getIdentifier("jzad_30_tab_content_recom_GuidePages", "id", store.getPackageName()));
			System.out.println("== After the ad server answered: " + banners.getCount() + " banner(s), rows:"
					+ AdStandIn.texts(store.findViewById(android.R.id.content)));
			System.out.println("== Requests the stand-in received: " + standIn.http.requests);
		}
	}
}
