/*
 * Shows a paged list of subjects in a tab, loading the first page the first time the tab is marked
 * loaded. startLoad creates the requester and finds the views, then FirstPageLoader fetches page 1
 * off the UI thread. PageHandler delivers results to showFirstPage, showNextPage or
 * showNetworkError. Later pages start from the footer button or the scroll listener through
 * loadMore, which advances page before MorePageLoader reads it. loadedCount against totalCount
 * decides whether the footer stays, and a failed page moves page back so the next try asks for it
 * again.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class GameListPage extends TabView {
	/**
	 * PageHandler switches on the literals 11 and -11, so a change to these values must be made
	 * there too.
	 */
	private final int msgPageLoaded = 11;	//网络加载成功消息
	private final int msgNetworkError = -11;	//网络加载失败

	SubjectAdapter adapter;
	ServerRequester loader;
	Handler handler;					//加载结果消息处理
	
	private ListView listView;					//列表父窗口
	ProgressBar progressBar;			//滚动到最后加载进度条
	Button loadMoreButton;				//滚动到最后加载按钮
	private ListLoadMoreScrollListener scrollListener;
	/**
	 * Passed to the scroll listener's setFooterState: STATE_ON_SCROLL while a page request runs,
	 * STATE_ON_MANUAL otherwise and at start.
	 */
	private final static int STATE_ON_SCROLL = 0;		//滚动到最后Item，按钮隐藏，加载提示显示
	private final static int STATE_ON_MANUAL = 1;		//滚动到最后Item，手动加载
	private int loadState;							//加载状态
	private View footerView;						//加载Item
	
	private TextView infoText;					//加载提示文本
	
	private String sourceId;

	/**
	 * updateButton compares by value, and BUTTON_NO_NETWORK shares value 1 with FOOTER_LOAD_STOP,
	 * so any 1 passed there shows the no-network prompt.
	 */
	final static int FOOTER_LOAD_GOON = 0;		//分页加载成功状态
	final static int FOOTER_LOAD_STOP = 1;		//分页加载失败状态
	final static int FOOTER_LOAD_NONETWORK = 2;	//分页加载时网络未连接
	private final static int BUTTON_NO_NETWORK = 1;	//按钮显示网络未连接
	/**
	 * loadedCount sums items received, totalCount is the server's total, and page is the last page
	 * requested, starting at 1.
	 */
	int loadedCount;
	int totalCount;
	int page = 1;

	public GameListPage(Activity activity, String tabKey, String parentKey) {
		super(activity, tabKey, parentKey);
        loadState = STATE_ON_MANUAL;
		sourceId = "303";
		handler = new PageHandler(this);
	}

	@Override
	public void markLoaded() {
		// startLoad runs only while loaded is still false, before super.markLoaded is called.
		if (!loaded) {
			startLoad();
		}
		super.markLoaded();
	}

	//更新底部分页按钮
	private void updateButton(int resultCode) {
		// Value 0 rebinds the button to paging, 1 shows the no-network prompt that opens settings
		// on tap, and any other value only re-enables it.
		switch (resultCode) {
		case FOOTER_LOAD_GOON:
			loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
			break;
		case BUTTON_NO_NETWORK:
			loadMoreButton.setText("网络未连接,点击此处设置网络连接");
			progressBar.setVisibility(View.GONE);
			loadMoreButton.setOnClickListener(new TipSettingsClickListener(this));
			break;
		default:
			break;
		}
		loadMoreButton.setEnabled(true);
	}

	// 数据加载成功，显示listview
	void showFirstPage(SubjectResult result) {

		updateButton(FOOTER_LOAD_GOON);
		infoText.setVisibility(View.GONE); 			//隐藏加载文本

		List<SubjectInfo> firstList = result.getItems();
		if (firstList != null && firstList.size() > 0) {
			//有数据
			if(result.getCount()!=-1) {
				totalCount = result.getCount();
			}
			loadedCount = firstList.size();
			// The footer is removed first so a repeated first-page result cannot add it twice.
			listView.removeFooterView(footerView);
			if(loadedCount>=totalCount) {			
				listView.removeFooterView(footerView);
			}else {
				listView.addFooterView(footerView);
			}
			// The adapter, item click listener and scroll listener are created only here, so
			// showNextPage and loadMore need a non-empty first page.
			adapter = new SubjectAdapter(activity, firstList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new GameItemClickListener(this));
        	scrollListener = new ListLoadMoreScrollListener(listView, adapter,false, true);
        	scrollListener.setLoadMoreListener(new LoadMoreScrollCallback(this));
        	listView.setOnScrollListener(scrollListener);
        	scrollListener.setFooterState(loadState);
		} else {
			Toast.makeText(activity, "列表为空!请退出重试", Toast.LENGTH_SHORT).show();
		}
	}

	void showNextPage(SubjectResult result, int resultCode) {
		loadState = STATE_ON_MANUAL;
		scrollListener.setFooterState(loadState);
		switch (resultCode) {
		case FOOTER_LOAD_GOON:
			updateButton(FOOTER_LOAD_GOON);
			loadMoreButton.setText("点击此处查看更多");
			progressBar.setVisibility(View.GONE);
			// 获取服务器分页总条目
			if((page ==1)||(page ==2)) {
				totalCount = result.getCount();
			}
			// The count is added only when the item list is present; a null item list is
			// skipped.
			if (result.getItems() != null) {
				loadedCount += result.getItems().size();
			}
			if(loadedCount>=totalCount) {			
				listView.removeFooterView(footerView);
			}

			List<SubjectInfo> nextList = result.getItems();
			if (nextList != null && nextList.size() > 0) {
				if(page==1) {
					totalCount = result.getCount();
				}
				adapter.addItems(nextList);
				adapter.notifyDataSetChanged();
			}
			break;
		case FOOTER_LOAD_STOP:
			loadMoreButton.setText("点击此处查看更多");
			progressBar.setVisibility(View.GONE);
			if(result!=null) {
				// Codes 101001 and 201001 show a server-busy message; any other code keeps the
				// more-button text.
				if(result.getCode().equals("101001")) {
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
				}
				if(result.getCode().equals("201001")) {
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
				}
			}else {
				loadMoreButton.setText("当前加载不给力,请稍后再试");
			}
			progressBar.setVisibility(View.GONE);
			// page steps back one so the next loadMore requests the failed page again.
			page = page-1;
			break;
		case FOOTER_LOAD_NONETWORK:
			page = page-1;
			updateButton(BUTTON_NO_NETWORK);
			break;
		default:
			break;
		}
		loadMoreButton.setEnabled(true);

	}

	// 点击分页加载，点击更多按钮同步调用
	final synchronized void loadMore() {
		// page is incremented before MorePageLoader starts and reads it; the button stays disabled
		// until showNextPage enables it again.
		updateButton(FOOTER_LOAD_GOON);
		loadMoreButton.setEnabled(false);
		page += 1;
		loadState = STATE_ON_SCROLL;
		scrollListener.setFooterState(loadState);

		(new MorePageLoader(this)).start();
	}

	/**
	 * The settings prompt and its tap handler appear only when getNetworkType returns _NO_NETWORK;
	 * otherwise the info text is just made visible.
	 */
	final void showNetworkError() {
		infoText.setVisibility(View.VISIBLE);
		String state = ResourceHelper.getInstance().getNetworkType(activity);
		if (state.equals("_NO_NETWORK")) {
			infoText.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
			infoText.setOnClickListener(new NetworkSettingsClickListener(this));
		}
	}

	/**
	 * Must run before any load or button use, since loader and all view fields start null; views
	 * are found before the thread starts.
	 */
	void startLoad() {

		loader = new ServerRequester(activity);
		initViews();

		//第一次加载
		(new FirstPageLoader(this)).start();
	}

	/**
	 * Views are looked up in the tab's view; the footer is inflated separately and attached only
	 * by showFirstPage.
	 */
	void initViews() {
		listView = (ListView) ResourceHelper.getInstance().findView(activity,
				"ux_game_listview", view);
		infoText = (TextView) ResourceHelper.getInstance().findView(activity,
				"tv_gauge_info", view);
		infoText.setText("最新数据加载中...");
		footerView = ResourceHelper.getInstance().inflateLayout(activity,
				"ux_game_loadmore_button_layout");
		progressBar = (ProgressBar) ResourceHelper.getInstance().findView(activity,
				"ux_game_loadmore_button_bar", footerView);
		loadMoreButton = (Button) ResourceHelper.getInstance().findView(activity,
				"ux_game_loadmore_button", footerView);
		loadMoreButton.setText("点击此处查看更多");

		progressBar.setVisibility(View.GONE);
		updateButton(FOOTER_LOAD_GOON);
	}

}
