package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.activity.tab.UGPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
		RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
		RealTabShadows.ChildActivities.class })
public class GameCenterTest {

	// J1: the main screen starts with its four tabs, the home tab open on its three pages.
	@Test
	public void mainScreenShowsItsTabs() {
		UGMainActivity main = Robolectric.buildActivity(UGMainActivity.class).setup().get();

		TabWidget tabs = main.getTabHost().getTabWidget();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.addAll(texts(tabs.getChildTabViewAt(i)));
		}
		assertEquals("[首页, 榜单, 网游, 论坛]", titles.toString());

		assertTrue(main.getCurrentActivity() instanceof UGPortalActivity);
		List<String> home = texts(main.getCurrentActivity().getWindow().getDecorView());
		assertTrue(home.toString(), home.containsAll(java.util.Arrays.asList("专题", "最热", "活动中心")));
		assertTrue(texts(main.getWindow().getDecorView()).contains("大家都在搜“美女”"));
	}

	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}
}
