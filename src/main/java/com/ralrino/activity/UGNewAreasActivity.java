/*
 * Shows a paged list of area entries, following the same footer and load-more pattern as the game
 * list but reporting outcomes as strings. initData reads the title and list id from the Intent,
 * builds the views, then posts a NewAreasLoadRunnable on the handler 50 ms later instead of
 * starting a thread directly. The first page goes to handleFirstPageResult and later pages to
 * handleMoreResult; each branches on "succ" or "fail". Fetched pages are stored through the static
 * setters before those handlers run. loadMore and handleMoreResult toggle loadState and the
 * button's enabled state.
 */
package com.ralrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.AreaListAdapter;
import com.ralrino.ui.AppConfig;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.AreaListResult;
import com.ralrino.ui.NewAreasHandler;
import com.ralrino.ui.NewAreasLoadCallback;
import com.ralrino.ui.NewAreasLoadRunnable;
import com.ralrino.ui.NewAreasProgressTask;
import com.ralrino.ui.NewAreasRefreshThread;
import com.ralrino.ui.NewAreasSettingsClickListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.StringUtils;

public class UGNewAreasActivity extends UGBaseActivity {
	
	private ServerRequester loader;
	private ListView listView;
	private AreaListAdapter adapter;

	private TextView emptyView;
	private AreaListResult firstPage;
	private AreaListResult morePage;
	private String title = "新服";
	/**
	 * initData overwrites this default with the Intent's list id extra, which can be null.
	 */
	private String listId = "areas";
	private int totalCount = 1000;
	private int loadState = 1;// 0 表示正在加载更多
	private ListLoadMoreScrollListener scrollListener;
	private int pageIndex = 1;// 页面索引
	private int loadedCount = 0;
	private LinearLayout footerLayout;
	private Button loadMoreButton;
	private ProgressBar progressBar;
	private DownloadButtonHandler loadMoreHelper;
	/**
	 * Private, but exposed to outside code through getHandler.
	 */
	private Handler handler = new NewAreasHandler(this);

	public static TextView getEmptyView(UGNewAreasActivity activity) {
		return activity.emptyView;
	}

	public static AreaListResult setFirstPage(UGNewAreasActivity activity, AreaListResult firstPage) {
		activity.firstPage = firstPage;
		return firstPage;
	}

	public static void callHandleMoreResult(UGNewAreasActivity activity, String string) {
		activity.handleMoreResult(string);
	}

	public static Handler getHandler(UGNewAreasActivity activity) {
		return activity.handler;
	}

	public static AreaListResult setMorePage(UGNewAreasActivity activity, AreaListResult morePage) {
		activity.morePage = morePage;
		return morePage;
	}

	/**
	 * Only "succ" and "fail" change the button or the list; any other string goes straight to the
	 * state reset at the end.
	 */
	private void handleMoreResult(String response) {
		if (response.equals("succ")) {
			this.loadMoreButton.setText("点击此处查看更多");
			this.progressBar.setVisibility(View.GONE);

			// On success, morePage and its entries must be non-null, since the size is read here.
			// Example: 20 plus 20 gives 40, and with totalCount 40 the footer is removed.
			this.loadedCount += this.morePage.getEntries().size();
			if (this.loadedCount >= this.totalCount) {
				this.listView.removeFooterView(this.footerLayout);
			}

			this.loadMoreHelper.setProgress(this.loadedCount, this.totalCount);

			if (this.morePage.getEntries() != null && this.morePage.getEntries().size() > 0) {
				this.adapter.appendItems(this.morePage.getEntries());
			}

			this.adapter.notifyDataSetChanged();
		} else if (response.equals("fail")) {
			// With no network, the helper is switched to state 1; otherwise only the button text
			// and progress bar change.
			if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")) {
				this.loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				this.progressBar.setVisibility(View.GONE);
				this.loadMoreHelper.setState(1);
			} else {
				// 加载不成功的情况
				if (this.morePage != null && (this.morePage.getCode().equals("101001")
						|| this.morePage.getCode().equals("201001"))) {
					this.loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					this.progressBar.setVisibility(View.GONE);
				} else {
					this.loadMoreButton.setText("当前加载不给力,请稍后再试");
					this.progressBar.setVisibility(View.GONE);
				}
			}
		}

		// Always re-enables loading: loadState goes back to 1 and the button is enabled whatever
		// the response.
		this.adapter.notifyDataSetChanged();

		this.loadState = 1;
		this.scrollListener.setFooterState(this.loadState);
		this.loadMoreButton.setEnabled(true);
	}

	public static String getListId(UGNewAreasActivity activity) {
		return activity.listId;
	}

	private synchronized void loadMore() {
		this.pageIndex++;
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setEnabled(false);
		this.loadState = 0;
		this.scrollListener.setFooterState(this.loadState);
		new NewAreasRefreshThread(this).start();
	}

	public static int getPageIndex(UGNewAreasActivity activity) {
		return activity.pageIndex;
	}

	public static ServerRequester getLoader(UGNewAreasActivity activity) {
		return activity.loader;
	}

	public static void callLoadMore(UGNewAreasActivity activity) {
		activity.loadMore();
	}

	public static Button getLoadMoreButton(UGNewAreasActivity activity) {
		return activity.loadMoreButton;
	}

	public static ProgressBar getProgressBar(UGNewAreasActivity activity) {
		return activity.progressBar;
	}

	public static int decrementPageIndex(UGNewAreasActivity activity) {
		return activity.pageIndex--;
	}

	/** 初始化数据. */
	void initData() {
		this.loader = new ServerRequester(this);

		Intent i = getIntent();
		String strListTitle = i.getStringExtra(AppConfig.getInstance().listtitle);
		if (!TextUtils.isEmpty(strListTitle)){
			this.title = strListTitle;
		}
		this.listId = i.getStringExtra(AppConfig.getInstance().listid);

		initViews();
		// The first load is deferred 50 ms through the handler rather than run inside initData.
		this.handler.postDelayed(new NewAreasLoadRunnable(this), 50L);

		this.loadState = 1;
	}

	public void handleFirstPageResult(String response) {
		if (response.equals("succ")) {
			// The caption holds the total as a decimal string. Without it, totalCount equals the
			// first page's size: 15 entries give total 15, so no footer is added.
			if (StringUtils.isNonNullString(this.firstPage.getCaption())) {
				this.totalCount = Integer.parseInt(this.firstPage.getCaption());
			} else {
				this.totalCount = this.firstPage.getEntries().size();
			}

			// firstPage is already dereferenced above, so this null check only guards the size
			// test.
			if (this.firstPage != null && this.firstPage.getEntries().size() > 0) {
				this.emptyView.setVisibility(View.GONE);
				this.listView.setVisibility(View.VISIBLE);

				if (StringUtils.isNonNullString(this.firstPage.getCaption())) {
					this.totalCount = Integer.parseInt(this.firstPage.getCaption());
				}
				this.loadedCount = this.firstPage.getEntries().size();
				this.loadMoreHelper.setProgress(this.loadedCount, this.totalCount);

				// If loadedCount exceeds totalCount (e.g. caption "10" with 12 entries), no
				// adapter is installed and the list stays empty.
				if (this.loadedCount <= this.totalCount) {
					// Removes the footer only when some footer is present, then re-adds it while
					// more entries remain.
					if (this.listView.getFooterViewsCount() > 0) {
						this.listView.removeFooterView(this.footerLayout);
					}

					if (this.loadedCount < this.totalCount) {
						this.loadMoreHelper.setState(0);
						this.listView.addFooterView(this.footerLayout);
					}

					this.adapter = new AreaListAdapter(this, this.firstPage.getEntries());

					this.listView.setAdapter(this.adapter);

					this.scrollListener = new ListLoadMoreScrollListener(this.listView, this.adapter, false, true);
					this.scrollListener.setLoadMoreListener(new NewAreasLoadCallback(this));
					this.listView.setOnScrollListener(this.scrollListener);

					this.scrollListener.setFooterState(this.loadState);
				}
			}
		} else {
			// On failure the empty view is shown; only the no-network case sets its text and click
			// listener.
			this.emptyView.setVisibility(View.VISIBLE);
			if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")) {
				String text = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";
				this.emptyView.setText(text);
				this.emptyView.setOnClickListener(new NewAreasSettingsClickListener(this));
			}
		}
	}

    /** 初始化视图 */
    void initViews() {
		this.listView = (ListView) ResourceHelper.getInstance().findView(this,
				"ux_game_tab_content_list_listview", this.rootView);
		this.titleTextView.setText(this.title);

		this.footerLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this,
				"ux_game_loadmore_button_layout");
		this.progressBar = (ProgressBar) ResourceHelper.getInstance().findView(this,
				"ux_game_loadmore_button_bar", this.footerLayout);
		this.loadMoreButton = (Button) ResourceHelper.getInstance().findView(this,
				"ux_game_loadmore_button", this.footerLayout);
		this.loadMoreButton.setText("点击此处查看更多");
		this.progressBar.setVisibility(View.GONE);
		this.loadMoreHelper = new NewAreasProgressTask(this, this,
				this.progressBar, this.loadMoreButton);
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setOnClickListener(this.loadMoreHelper);

		// Looked up in the decor view and hidden until a failed first load reveals it.
		this.emptyView = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info",
				getWindow().getDecorView());
		this.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

}
