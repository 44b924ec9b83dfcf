package com.ralrino;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own shadows of TabHost (and its TabSpec), TabActivity and ActivityGroup keep tab
 * specs without showing them or starting the tab activities. The empty shadows here let the real
 * framework code run instead; the one of LocalActivityManager starts a tab's activity with
 * Robolectric (as a child of the tab activity) and hands its window to the TabHost.
 */
public class RealTabShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class ChildActivities {
		@RealObject
		LocalActivityManager real;
		/**
		 * Each tab id's activity is built once and reused when the tab is shown again.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity activity = started.get(id);
			if (activity == null) {
				// The intent must name an Activity subclass as its component; otherwise this
				// throws.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
				// The parent is the manager's owning activity, so getParent() in a tab's activity
				// gives the tab activity.
				Shadows.shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
				// Runs the life cycle up to resume, with no saved state.
				controller.create().start().postCreate(null).resume();
				activity = controller.get();
				started.put(id, activity);
			}
			// The tab last asked for becomes current, whether just built or reused.
			current = activity;
			// The TabHost shows this window's content as the tab's page.
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
