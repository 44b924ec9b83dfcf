package com.ralrino;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrino.activity.tab.UGMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Start command of the game center (README): builds UGMainActivity under Robolectric, lets its
 * first requests run, and prints the texts its screen shows. Its name keeps it out of "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
		RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
		RealTabShadows.ChildActivities.class })
public class GameCenterLauncher {

	@Test
	public void start() throws Exception {
		storeAppId();
		UGMainActivity activity = Robolectric.buildActivity(UGMainActivity.class).setup().get();
		for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
			Thread.sleep(250);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("== game center (UGMainActivity)" + (activity.isFinishing() ? ", closed" : ""));
		print(activity.getWindow().getDecorView(), "");
	}

	// The game center encrypts its requests with the app id that the ad SDK keeps in the
	// "userLogin" preferences: the ad SDK's own app id (string jzad_appid).
	static void storeAppId() {
		Context app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier("jzad_appid", "string", app.getPackageName());
		app.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit()
				.putString("appid", app.getString(id)).commit();
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().trim().replace("\n", " "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
