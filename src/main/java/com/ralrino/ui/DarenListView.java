/*
 * Shows a paged list tab backed by DarenListAdapter, with a load-more footer and an image loader
 * that pauses while pages load or the list moves. markLoaded creates the loader and requester and
 * calls initViews, which posts ShowDarenLoadingRunnable to fetch page 1. DarenListHandler delivers
 * results to onFirstPage, onPageLoaded, onFetchError or showInfo. Later pages start from
 * loadNextPage, through the footer button or DarenScrollListener, and run on LoadDarenPageThread.
 * The fields total, loadedCount, pageIndex, loadState and lastVisible are shared with those
 * helpers and decide when more pages may be requested.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class DarenListView extends TabView {
	DarenListAdapter adapter;
	BitmapLoader imageLoader;
	ServerRequester fetcher;
	Button loadMoreButton;
	private LinearLayout loadMoreLayout;
	ProgressBar loadMoreBar;
	ListView listView;
	TextView infoText;
	/**
	 * Stays 1000 until a numeric tag from a result replaces it.
	 */
	int total = 1000;
	/**
	 * 1 when idle and 0 while a next page is loading; DarenScrollListener starts a load only at 1.
	 */
	int loadState = 1;
	int loadedCount = 0;
	/**
	 * Last visible list position, written by DarenScrollListener.
	 */
	int lastVisible = 0;
	int pageIndex = 1;
	private DownloadButtonHandler loadMoreHelper;
	Handler handler = new DarenListHandler(this);

	public DarenListView(Activity activity, String layoutName, String key) {
		super(activity, layoutName, key);
	}

	static void notifyFetchError(DarenListView owner, Object result, String code) {
		owner.onFetchError(result, code);
	}

	static void notifyFirstPage(DarenListView owner, List list) {
		owner.onFirstPage(list);
	}

	/**
	 * pageIndex is stepped back so the next attempt asks for the same page. With a result, 101001
	 * and 201001 get the busy-server text; without one, the generic text is shown.
	 */
	private void onFetchError(Object result, String code) {
		this.pageIndex = (-1 + this.pageIndex);
		if (ResourceHelper.getInstance().getNetworkType(this.activity).equals("_NO_NETWORK")) {
			this.loadMoreButton.setText("网络未连接,点击此处设置网络连接");
			this.loadMoreBar.setVisibility(View.GONE);
			this.loadMoreHelper.setState(1);
		} else {
			if (result != null) {
				boolean is101001 = code.equals("101001");
				if (!is101001) {
					boolean is201001 = code.equals("201001");
					if (is201001) {
						this.loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					}
				} else
					this.loadMoreButton.setText("服务器网络繁忙,请稍后再试");
			} else {
				this.loadMoreButton.setText("当前加载不给力,请稍后再试");
			}
			this.loadMoreBar.setVisibility(View.GONE);
		}
		this.loadMoreButton.setEnabled(true);
	}

	/**
	 * The footer is added only when fewer items than total arrived; for example, 20 items with
	 * total 1000 keep the footer.
	 */
	private void onFirstPage(List items) {
		loadTab(this.tabKey);
		this.loadedCount = items.size();
		this.loadMoreHelper.setProgress(this.loadedCount, this.total);
		this.listView.removeFooterView(this.loadMoreLayout);
		if (this.loadedCount < this.total) {
			this.listView.addFooterView(this.loadMoreLayout);
		}
		this.adapter = new DarenListAdapter(this.activity, items, this.tabKey);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(new DarenScrollListener(this));
		this.loadMoreButton.setEnabled(true);
	}

	final void onPageLoaded(List items, String code, String totalText) {
		this.loadMoreButton.setText("点击此处查看更多");
		this.loadMoreBar.setVisibility(View.GONE);
		if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
			// Only the first two pages may set total, matching ActivityCenterView.
			if (((this.pageIndex == 1) || (this.pageIndex == 2)) && (StringUtils.isNumeric(totalText)))
				this.total = Integer.parseInt(totalText);
			// Example: with total 30 and 20 loaded, 10 more items give 30, so the footer is
			// removed.
			this.loadedCount += items.size();
			if (this.loadedCount >= this.total) {
				this.listView.removeFooterView(this.loadMoreLayout);
			}
			if ((items != null) && (items.size() > 0)) {
				// Page 1 replaces the adapter's items instead of appending to them.
				if (this.pageIndex == 1) {
					if (StringUtils.isNumeric(totalText)) {
						this.total = Integer.parseInt(totalText);
					}
					this.adapter.clearItems();
				}
				this.adapter.appendItems(items);
			}
			this.loadMoreHelper.setProgress(this.loadedCount, this.total);
		} else {
			onFetchError(null, code);
		}
		this.adapter.notifyDataSetChanged();
		// Image loading, paused in loadNextPage, resumes half a second later through
		// ResumeDarenLoaderRunnable.
		this.handler.postDelayed(new ResumeDarenLoaderRunnable(this), 500L);
		// Returns to idle so the scroll listener may trigger the next page.
		this.loadState = 1;
		this.loadMoreButton.setEnabled(true);
	}

	/**
	 * Shows the full-screen message for a failed first load; with no network, a tap opens
	 * settings.
	 */
	final void showInfo(String code) {
		this.infoText.setVisibility(View.VISIBLE);
		String text;
		if (ResourceHelper.getInstance().getNetworkType(this.activity).equals("_NO_NETWORK")) {
			text = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";
			this.infoText.setText(text);
			this.infoText.setOnClickListener(new OpenNetworkSettingsListener(this));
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
	 * Pauses item loading so it does not compete with the page request; ResumeDarenLoaderRunnable
	 * resumes it.
	 */
	final synchronized void loadNextPage() {
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setEnabled(false);
		this.pageIndex = (1 + this.pageIndex);
		this.loadState = 0;
		this.imageLoader.pause();
		new LoadDarenPageThread(this).start();
	}

	void initViews() {
		this.listView = ((ListView) ResourceHelper.getInstance().findView(this.activity, "ux_game_listview", this.view));
		this.infoText = ((TextView) ResourceHelper.getInstance().findView(this.activity, "tv_gauge_info", this.view));
		this.infoText.setVisibility(View.GONE);
		this.loadMoreLayout = ((LinearLayout) ResourceHelper.getInstance().inflateLayout(this.activity, "ux_game_loadmore_button_layout"));
		this.loadMoreBar = ((ProgressBar) ResourceHelper.getInstance()
				.findView(this.activity, "ux_game_loadmore_button_bar", this.loadMoreLayout));
		this.loadMoreButton = ((Button) ResourceHelper.getInstance()
				.findView(this.activity, "ux_game_loadmore_button", this.loadMoreLayout));
		this.loadMoreButton.setText("点击此处查看更多");
		this.loadMoreBar.setVisibility(View.GONE);
		this.loadMoreHelper = new DarenLoadMoreController(this, this.activity, this.loadMoreBar, this.loadMoreButton);
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setOnClickListener(this.loadMoreHelper);
		// The 50 ms post lets the handler show the loading text and start the first fetch after
		// the views are bound.
		this.handler.postDelayed(new ShowDarenLoadingRunnable(this), 50L);
	}

	@Override
	public void markLoaded() {
		super.markLoaded();

		this.imageLoader = new BitmapLoader(this.activity);
		this.fetcher = new ServerRequester(this.activity);
		// tabKey is fixed before initViews because the first fetch sends it.
		this.tabKey = "118";

		initViews();
	}
}
