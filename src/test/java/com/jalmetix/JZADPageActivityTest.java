package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetix.download.JZADPageActivity;
import com.jalmetix.download.ResourceInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The store pages' host: openPage hands it a page code and it shows that page. */
@RunWith(RobolectricTestRunner.class)
public class JZADPageActivityTest {

	@Test
	public void openPageShowsTheSearchPageAndClosesOnAPageThatDoesNotExist() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new ResourceInflater().openPage(from, "28");
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(JZADPageActivity.class.getName(), started.getComponent().getClassName());

		Activity search = Robolectric.buildActivity(JZADPageActivity.class, started).setup().get();
		assertEquals("搜索", text(search, "jzad_30_TitleText"));
		assertEquals("热门搜索", text(search, "jzad_30_tipData"));
		EditText keywords = (EditText) view(search, "jzad_30_2_SearchKeywords");
		assertEquals("搜索您要的应用", String.valueOf(keywords.getHint()));

		new ResourceInflater().openPage(from, "25");
		ActivityController<JZADPageActivity> none = Robolectric.buildActivity(JZADPageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		assertTrue(none.get().isFinishing());
	}

	private Object view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private String text(Activity activity, String id) {
		return String.valueOf(((TextView) view(activity, id)).getText());
	}
}
