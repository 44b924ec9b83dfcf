package com.ralrino.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrino.ui.NavPageChangeListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.TabView;
import com.ralrino.ui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of swipeable pages (TabView) under a strip of tab titles, with a title bar (navBar) that
 * is hidden unless the screen shows it. A page is loaded when it is first shown.
 */
public class UGNavBaseActivity extends Activity implements View.OnClickListener {
	private static final int SELECTED_COLOR = 0xff2d8ae0;
	private static final int NORMAL_COLOR = 0xff565656;

	protected View navBar;
	private LinearLayout tabStrip;
	private ViewPager pager;
	/**
	 * These lists run in parallel, indexed by tab position. addTab appends to each and nothing
	 * removes from them.
	 */
	private final List<TabView> tabViews = new ArrayList<TabView>();
	private final List<View> pages = new ArrayList<View>();
	private final List<TextView> tabTitles = new ArrayList<TextView>();
	private final List<String> titles = new ArrayList<String>();
	// Per tab: the "new" mark and the item count shown after the title.
	private final List<Boolean> newFlags = new ArrayList<Boolean>();
	private final List<Integer> counts = new ArrayList<Integer>();
	/**
	 * -1 until a page is selected, so no title shows the selected color before then.
	 */
	private int currentPage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceHelper res = ResourceHelper.getInstance();
		View root = res.inflateLayout(this, "ux_game_nav_base");
		setContentView(root);
		navBar = res.findView(this, "ux_game_nav_bar", root);
		tabStrip = (LinearLayout) res.findView(this, "ux_game_nav_tabs", root);
		pager = (ViewPager) res.findView(this, "ux_game_nav_pager", root);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new NavPageChangeListener(this, this));
	}

	public void addTab(String title, TabView page) {
		TextView tab = new TextView(this);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(15);
		// The tab's index, read back in onClick.
		tab.setTag(Integer.valueOf(tabViews.size()));
		tab.setOnClickListener(this);
		// Width 0 with weight 1 shares the strip equally among the tabs.
		tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		tabViews.add(page);
		pages.add(page.getView());
		tabTitles.add(tab);
		titles.add(title);
		newFlags.add(Boolean.FALSE);
		counts.add(Integer.valueOf(0));
		// The adapter holds the pages list, so it is told of the new page here.
		pager.getAdapter().notifyDataSetChanged();
		updateTitle(tabViews.size() - 1);
	}

	public void selectTab(int index) {
		if (index < 0 || index >= tabViews.size()) {
			return;
		}
		// false jumps without the slide animation.
		if (pager.getCurrentItem() != index) {
			pager.setCurrentItem(index, false);
		}
		if (currentPage != index) {
			// The pager tells no change when the index is already its current one.
			new NavPageChangeListener(this, this).onPageSelected(index);
		}
	}

	// A marker icon after the tab's title.
	public void setTabIndicator(TabView page, int drawableId) {
		int i = tabViews.indexOf(page);
		if (i >= 0) {
			tabTitles.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
		}
	}

	// The page's item count changed (shown after the title when it has items).
	public void onTabStateChanged(TabView page, boolean hasItems, int count) {
		int i = tabViews.indexOf(page);
		if (i >= 0) {
			// The count shows only while hasItems is true: "Games" with 3 becomes "Games(3)".
			counts.set(i, Integer.valueOf(hasItems ? count : 0));
			updateTitle(i);
		}
	}

	// Shows or hides the red "new" dot of the page's tab.
	public void setNewFlag(TabView page, boolean flag, int unused) {
		int i = tabViews.indexOf(page);
		if (i >= 0) {
			newFlags.set(i, Boolean.valueOf(flag));
			updateTitle(i);
		}
	}

	private void updateTitle(int i) {
		String text = titles.get(i);
		if (counts.get(i).intValue() > 0) {
			text += "(" + counts.get(i) + ")";
		}
		// The dot follows the count, as in "Games(3) ●", and the span colors only the dot red.
		SpannableString label = new SpannableString(newFlags.get(i).booleanValue() ? text + " ●" : text);
		if (newFlags.get(i).booleanValue()) {
			label.setSpan(new ForegroundColorSpan(Color.RED), text.length(), label.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tabTitles.get(i).setText(label);
		tabTitles.get(i).setTextColor(i == currentPage ? SELECTED_COLOR : NORMAL_COLOR);
	}

	@Override
	public void onClick(View v) {
		// Only tab titles react; another view with an Integer tag is ignored.
		if (v.getTag() instanceof Integer && tabTitles.contains(v)) {
			selectTab(((Integer) v.getTag()).intValue());
		}
	}

	/**
	 * Set this before updateTabSelection, since updateTitle colors the title at currentPage. The
	 * old page gets onHidden only when the page actually changes.
	 */
	public static void setCurrentPage(UGNavBaseActivity activity, int position) {
		int old = activity.currentPage;
		activity.currentPage = position;
		if (old != position && old >= 0 && old < activity.tabViews.size()) {
			activity.tabViews.get(old).onHidden();
		}
	}

	public static void updateTabSelection(UGNavBaseActivity activity, int position) {
		for (int i = 0; i < activity.tabTitles.size(); i++) {
			activity.updateTitle(i);
		}
		// onShown runs on every call, even for a page already shown; position must be a valid
		// index.
		activity.tabViews.get(position).onShown();
	}

	/**
	 * The live list, not a copy.
	 */
	public static List<TabView> getTabViews(UGNavBaseActivity activity) {
		return activity.tabViews;
	}
}
