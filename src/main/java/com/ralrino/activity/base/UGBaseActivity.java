package com.ralrino.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrino.ui.FinishClickListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.SearchClickListener;

/**
 * Frame of the game center's screens: a title bar (back, title, search entry) over a content area
 * that holds a list by default, with the status text (tv_gauge_info) over it. setContentView puts
 * a screen's own view into the content area, so the title bar and status text stay.
 */
public class UGBaseActivity extends Activity {
	protected View rootView;
	// The current content: the default list layout, or the view given to setContentView.
	protected View contentView;
	protected View topBarView;
	protected View titleLayout;
	protected View titleButton;
	// The title text under the three names the screens use.
	protected TextView titleView;
	protected TextView titleText;
	protected TextView titleTextView;
	private ViewGroup contentFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the content is set just below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceHelper res = ResourceHelper.getInstance();
		rootView = res.inflateLayout(this, "ux_game_base");
		// super, because this class's setContentView needs contentFrame, which does not exist yet.
		super.setContentView(rootView);
		// Both names hold the same title bar, and the three text fields below hold the same view.
		topBarView = titleLayout = res.findView(this, "ux_game_title_bar", rootView);
		titleView = titleText = titleTextView = (TextView) res.findView(this, "tv_title", rootView);
		titleButton = res.findView(this, "ux_search_info", rootView);
		contentFrame = (ViewGroup) res.findView(this, "ux_game_base_content", rootView);
		contentView = res.findView(this, "ux_game_base_list", rootView);
		res.findView(this, "lay_back", rootView).setOnClickListener(new FinishClickListener(this));
		titleButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void setContentView(View view) {
		// Removes the current content, the default list the first time, so a second call replaces
		// the first. Only this overload is redirected; setContentView(int) still replaces the
		// whole window.
		contentFrame.removeView(contentView);
		// Below the status text, which stays on top.
		contentFrame.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentView = view;
	}

	public View getContentView() {
		return contentView;
	}
}
