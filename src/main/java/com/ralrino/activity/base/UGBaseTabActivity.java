package com.ralrino.activity.base;

import android.app.TabActivity;
import android.widget.TabHost;

import com.ralrino.ui.ResourceHelper;

/**
 * Frame of the main screen. The content (the main layout with its TabHost) is set on the first
 * obtainTabHost call, so that a subclass can still ask for window features in onCreate.
 */
public class UGBaseTabActivity extends TabActivity {
	private boolean contentSet;

	public TabHost obtainTabHost() {
		// Inflated once; later calls return the same TabHost.
		if (!contentSet) {
			contentSet = true;
			setContentView(ResourceHelper.getInstance().inflateLayout(this, "ux_game_main"));
		}
		return getTabHost();
	}
}
