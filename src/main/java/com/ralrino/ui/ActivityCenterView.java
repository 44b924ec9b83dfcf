/*
 * Shows a tab of activities: running items sit above a paged list of past items, and each section
 * has its own header row. loadIfNeeded binds the views and starts FetchGameListThread. Its result
 * comes back through GameListHandler, which calls showFirstPage. Later pages go through
 * loadNextPage, LoadNextGamePageThread and onLoadResult. The fields pageIndex, loadedCount, total
 * and loadState are shared with those helpers, and the titles of running items are kept in shared
 * preferences to decide whether the tab shows its new-item flag.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.tab.UGPortalActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterView extends TabView implements OnLoadMoreListener {
	private ListView listView;
	private LinearLayout headLayout;
	private View hotHeadView;
	private View historyHeadView;
	private LinearLayout loadMoreLayout;
	TextView infoText;
	private GameAdapter adapter;
	/**
	 * Stays 1000 until a numeric title from a result replaces it; it is compared with loadedCount
	 * to decide whether the load-more footer stays.
	 */
	private int total = 1000;
	private int loadedCount = 0;
	private ListLoadMoreScrollListener scrollListener;
	private Button loadMoreButton;
	private DownloadButtonHandler loadMoreHelper;
	ServerRequester fetcher;
	ActListResult firstPage;
	ActListResult nextPage;
	/**
	 * Page number of the request in flight or last loaded; it is raised before each next-page
	 * fetch and lowered by GameListHandler on failure, so a retry asks for the same page.
	 */
	int pageIndex = 1;
	/**
	 * 0 while a next page is loading and 1 when idle; it is passed to the scroll listener as its
	 * footer state.
	 */
	private int loadState = 1;
	/**
	 * Set once past items are displayed; after that loadIfNeeded skips fetching and markLoaded
	 * calls loadTab.
	 */
	private boolean pastShown = false;
	private TextView hotTitle;
	private TextView historyTitle;
	private ProgressBar loadMoreBar;
	Handler handler = new GameListHandler(this);

	public ActivityCenterView(Activity activity, String layoutName, String key) {
		super(activity, layoutName, key);
	}

	/**
	 * Static entry used by GameListHandler when the first load fails.
	 */
	static void notifyNetworkError(ActivityCenterView owner, String code) {
		owner.showNetworkError(code);
	}

	// Marks ids not seen before as shown and flags the tab when any of them were new.
	private void updateNewFlags(List<String> ids) {
		if ((ids != null) && (ids.size() > 0)) {
			// Ids become keys in this file and are never removed.
			SharedPreferences prefs = this.activity.getSharedPreferences("actNew", Context.MODE_MULTI_PROCESS);
			int newCount = 0;
			SharedPreferences.Editor editor = null;
			for (int j = 0; j < ids.size(); j++) {
				// The editor is taken on the first pass, so with a non-empty list it is always set
				// when the commit below runs.
				if (editor == null)
					editor = prefs.edit();
				String id = ids.get(j);
				boolean shown = prefs.getBoolean(id, false);
				ResourceHelper.log("@dev", new StringBuilder().append("newStr-").append(id).append(" show-").append(shown).toString());
				// Example: for ids A and B where only A was stored earlier, newCount ends at 1 and
				// the tab is flagged.
				if (!shown) {
					newCount++;
					editor.putBoolean(id, true);
				}
			}
			if (editor != null)
				editor.commit();
			if (newCount > 0)
				((UGPortalActivity) this.activity).setNewFlag(this, true, -1);
			else
				((UGPortalActivity) this.activity).setNewFlag(this, false, -1);
		}
	}

	/**
	 * Replaces infoText with a message for a failed first load. With no network, a tap opens
	 * settings. Otherwise codes 101001 and 201001 get the busy-server text, and any other code,
	 * including the empty one sent when no result arrived, gets the generic text.
	 */
	private void showNetworkError(String code) {
		String text;
		if (ResourceHelper.getInstance().getNetworkType(this.activity).equals("_NO_NETWORK")) {
			text = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";
			this.infoText.setText(text);
			this.infoText.setOnClickListener(new OpenSettingsListener(this));
		} else {
			boolean is101001 = code.equals("101001");
			if (is101001)
				text = "\n\n服务器网络繁忙,请稍后再试";
			else {
				boolean is201001 = code.equals("201001");
				if (is201001)
					text = "\n\n服务器网络繁忙,请稍后再试";
				else
					text = "\n\n当前加载不给力,请稍后再试";
			}
			text = text + "\n\n点击屏幕尝试重新获取数据";
			this.infoText.setText(text);
		}
	}

	/**
	 * Rebuilds headLayout with the hot header followed by one row per running item, and returns
	 * whether any running items exist.
	 */
	private boolean renderList(List<SimpleInfo> items) {
		boolean shown = true;
		this.headLayout.removeAllViews();
		this.headLayout.addView(this.hotHeadView);
		if ((items != null) && (items.size() > 0)) {
			ArrayList titles = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				String title = items.get(i).getTitle();
				titles.add(title);
			}
			updateNewFlags(titles);
			// Rows are built once with getView and no recycled view, so each item becomes a fixed
			// child of the header rather than a list row.
			GameAdapter headAdapter = new GameAdapter(this.activity, items, 0);
			for (int j = 0; j < headAdapter.getCount(); j++) {
				View row = headAdapter.getView(j, null, null);
				this.headLayout.addView(row);
			}
			this.hotHeadView.setVisibility(View.VISIBLE);
		} else {
			// With no running items the new flag is cleared and the hot header is hidden.
			shown = false;
			((UGPortalActivity) this.activity).setNewFlag(this, false, -1);
			this.hotHeadView.setVisibility(View.GONE);
		}
		return shown;
	}

	/**
	 * Applies the outcome of a next-page request, passed by GameListHandler as succ or fail.
	 */
	final void onLoadResult(String result) {
		String code;
		if (result.equals("succ")) {
			this.loadMoreButton.setText("点击此处查看更多");
			this.loadMoreBar.setVisibility(View.GONE);
			if (this.nextPage == null) {
				this.listView.removeFooterView(this.loadMoreLayout);
				return;
			} else {
				code = this.nextPage.getCode();
				// A non-success code or empty extras ends paging by dropping the footer.
				if ((!code.equals(ResultCodes.getInstance().CODE_SUCCESS)) || (this.nextPage.getExtras() == null) || (this.nextPage.getExtras().size() == 0)) {
					this.listView.removeFooterView(this.loadMoreLayout);
					return;
				} else {
					// Only the first two pages may update total.
					if (((this.pageIndex == 1) || (this.pageIndex == 2)) && (StringUtils.isNumeric(this.nextPage.getTitle())))
						this.total = Integer.parseInt(this.nextPage.getTitle());
					this.loadedCount += this.nextPage.getExtras().size();
					// For page 1 the adapter is emptied first, so the results replace the list
					// rather than extend it.
					if (this.pageIndex == 1) {
						if (StringUtils.isNumeric(this.nextPage.getTitle()))
							this.total = Integer.parseInt(this.nextPage.getTitle());
						this.adapter.clear();
						this.adapter.notifyDataSetChanged();
					}
					// Example: with total 25, 20 loaded and a page of 10, loadedCount becomes 30,
					// so the footer is removed.
					if (this.loadedCount >= this.total)
						this.listView.removeFooterView(this.loadMoreLayout);
					this.adapter.addAll(this.nextPage.getExtras());
					this.loadMoreHelper.setProgress(this.loadedCount, this.total);
					this.adapter.notifyDataSetChanged();
				}
			}
		} else if (result.equals("fail")) {
			String text;
			if (ResourceHelper.getInstance().getNetworkType(this.activity).equals("_NO_NETWORK")) {
				text = "网络未连接,点击此处设置网络连接";
				this.loadMoreButton.setText(text);
				this.loadMoreBar.setVisibility(View.GONE);
				this.loadMoreHelper.setState(1);
			} else if (this.nextPage != null) {
				code = this.nextPage.getCode();
				boolean is101001 = code.equals("101001");
				if (is101001) {
					text = "服务器网络繁忙,请稍后再试";
					this.loadMoreButton.setText(text);
				} else {
					code = this.nextPage.getCode();
					boolean is201001 = code.equals("201001");
					if (is201001) {
						text = "服务器网络繁忙,请稍后再试";
						this.loadMoreButton.setText(text);
					}
				}
				this.loadMoreBar.setVisibility(View.GONE);
			} else {
				text = "当前加载不给力,请稍后再试";
				this.loadMoreButton.setText(text);
				this.loadMoreBar.setVisibility(View.GONE);
			}
		}
		// Returns to idle so the scroll listener and the button can start another load.
		this.loadState = 1;
		this.scrollListener.setFooterState(this.loadState);
		this.loadMoreButton.setEnabled(true);
	}

	/**
	 * Builds headers, footer and adapter from the first result; pastShown is set only when there are
	 * past items.
	 */
	final void showFirstPage() {
		boolean hasRunning = renderList(this.firstPage.getSubItems());
		List pastItems = this.firstPage.getExtras();
		// Removing the header first keeps it from being added twice when the first page is shown
		// again.
		this.listView.removeHeaderView(this.headLayout);
		this.listView.addHeaderView(this.headLayout);
		if ((pastItems != null) && (pastItems.size() > 0)) {
			if (hasRunning) {
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 7 dp top margin separates the
				// history header from the running rows above it.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
				params.topMargin = ResourceHelper.getInstance().dipToPx(this.activity, 7.0F);
				this.historyHeadView.setLayoutParams(params);
			}
			this.headLayout.addView(this.historyHeadView);
			this.historyHeadView.setVisibility(View.VISIBLE);
			this.loadedCount = pastItems.size();
			// Example: 20 past items and title 45 give progress 20 of 45 and a visible footer; a
			// non-numeric title leaves total at 1000.
			if (!TextUtils.isEmpty(this.firstPage.getTitle()) && StringUtils.isNumeric(this.firstPage.getTitle()))
				this.total = Integer.parseInt(this.firstPage.getTitle());
			this.loadMoreHelper.setProgress(this.loadedCount, this.total);
			this.listView.removeFooterView(this.loadMoreLayout);
			if (this.loadedCount < this.total)
				this.listView.addFooterView(this.loadMoreLayout);
			this.adapter = new GameAdapter(this.activity, pastItems, 1);
			this.listView.setAdapter(this.adapter);
			// The scroll listener is created only here, and loadNextPage uses it, so load-more
			// depends on past items having been shown.
			this.scrollListener = new ListLoadMoreScrollListener(this.listView, this.adapter, true, true);
			this.scrollListener.setLoadMoreListener(this);
			this.scrollListener.setFooterState(this.loadState);
			this.listView.setOnScrollListener(this.scrollListener);
			this.pastShown = true;
		} else {
			this.historyHeadView.setVisibility(View.GONE);
			this.listView.setAdapter(null);
		}
		// When neither section has items, infoText shows the empty-state message.
		if ((this.hotHeadView.getVisibility() == View.GONE) && (this.historyHeadView.getVisibility() == View.GONE)) {
			this.infoText.setVisibility(View.VISIBLE);
			this.infoText.setText("活动尚未开始，请官人去隔壁逛逛吧~");
		}
	}

	/**
	 * pageIndex is raised before the thread starts because the thread reads it. The busy state
	 * goes to the scroll listener, and the button stays disabled until onLoadResult resets them.
	 */
	final synchronized void loadNextPage() {
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setEnabled(false);
		this.pageIndex = (1 + this.pageIndex);
		this.loadState = 0;
		this.scrollListener.setFooterState(this.loadState);
		new LoadNextGamePageThread(this).start();
	}

	@Override
	public void onLoadMore() {
		this.loadMoreButton.setText("正在加载中. . .");
		this.loadMoreBar.setVisibility(View.VISIBLE);
		loadNextPage();
	}

	@Override
	public void markLoaded() {
		if (this.pastShown)
			loadTab(this.tabKey);
		super.markLoaded();
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		((UGPortalActivity) this.activity).setNewFlag(this, false, -1);
	}

	/**
	 * Views must be bound before the fetch thread starts, because the handler callbacks write to
	 * them.
	 */
	public void loadIfNeeded() {
		if (!this.pastShown) {
			this.fetcher = new ServerRequester(this.activity);
			bindViews();
			new FetchGameListThread(this).start();
		}
	}

	/**
	 * The hot and history headers inflate the same layout separately, so each one gets its own
	 * title view.
	 */
	void bindViews() {
		this.listView = (ListView) ResourceHelper.getInstance().findView(this.activity, "ux_game_listview", this.view);
		this.headLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this.activity, "ux_game_layout_act_head");
		this.hotHeadView = ResourceHelper.getInstance().inflateLayout(this.activity, "ux_game_layout_act_head_tv");
		this.hotTitle = (TextView) ResourceHelper.getInstance().findView(this.activity, "ux_game_act_tv", this.hotHeadView);
		this.hotTitle.setText("火热进行时");
		this.historyHeadView = ResourceHelper.getInstance().inflateLayout(this.activity, "ux_game_layout_act_head_tv");
		this.historyTitle = (TextView) ResourceHelper.getInstance().findView(this.activity, "ux_game_act_tv", this.historyHeadView);
		this.historyTitle.setText("历史活动");
		this.infoText = (TextView) ResourceHelper.getInstance().findView(this.activity, "tv_gauge_info", this.view);
		this.infoText.setVisibility(View.VISIBLE);
		this.loadMoreLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this.activity, "ux_game_loadmore_button_layout");
		this.loadMoreBar = (ProgressBar) ResourceHelper.getInstance().findView(this.activity, "ux_game_loadmore_button_bar", this.loadMoreLayout);
		this.loadMoreButton = (Button) ResourceHelper.getInstance().findView(this.activity, "ux_game_loadmore_button", this.loadMoreLayout);
		this.loadMoreButton.setText("点击此处查看更多");
		this.loadMoreBar.setVisibility(View.GONE);
		this.loadMoreHelper = new GameLoadMoreController(this, this.activity, this.loadMoreBar, this.loadMoreButton);
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setOnClickListener(this.loadMoreHelper);
	}
}
