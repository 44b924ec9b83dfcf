package com.ralrino;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrino.activity.tab.UGMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Start command of the game center (README): starts the game-store stand-in on 127.0.0.1 as the
 * JVM's HTTP proxy with a few games, starts the ad SDK as the dialer does (it stores the app id the
 * game center's requests are encrypted with), builds UGMainActivity, lets its first requests run and
 * prints the texts its screen shows, then opens the activity center (jump code 115) and prints it.
 * Its name keeps it out of "mvn test".
 */
public class GameCenterLauncher extends StoreTestBase {

	@Test
	public void start() throws Exception {
		for (int i = 1; i <= 3; i++) {
			store.games.put(game(String.valueOf(i), "Game" + i));
		}
		store.billboard.put("Game1");
		store.hotActivities.put(new JSONObject().put("id", "1").put("name", "Opening week").put("icon", "")
				.put("wap_link", http.base() + "/act/1.html").put("slogan", "Gifts for every player"));
		UGMainActivity activity = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		// Waits at most 40 rounds of 250 ms, about 10 s, for the home list. It stops early if the
		// activity closed, so a failed start still prints what was shown.
		for (int i = 0; i < 40 && !activity.isFinishing() && !shown(activity.getCurrentActivity()).contains("Game1"); i++) {
			// The condition is always true, so this only runs the base's wait step once between
			// sleeps.
			waitFor("a moment", () -> true);
			Thread.sleep(250);
		}
		System.out.println("== game center (UGMainActivity)" + (activity.isFinishing() ? ", closed" : ""));
		print(activity.getWindow().getDecorView(), "");
		// A closed activity has no tab to switch, so the activity center is opened only while it
		// runs.
		if (!activity.isFinishing()) {
			activity.sendBroadcast(new Intent("com.ralrino.sample.appshop.moretotab").putExtra("tabid", "115"));
			for (int i = 0; i < 40 && !shown(activity.getCurrentActivity()).contains("Opening week"); i++) {
				waitFor("a moment", () -> true);
				Thread.sleep(250);
			}
			System.out.println("== activity center (jump code 115)");
			print(activity.getCurrentActivity().getWindow().getDecorView(), "");
		}
	}

	/**
	 * Prints the non-empty texts of visible views depth first, one more space of indent per level.
	 * A hidden view hides its whole subtree.
	 */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Trimmed and joined onto one line, so each text prints as a single line.
			System.out.println(indent + ((TextView) view).getText().toString().trim().replace("\n", " "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
