/*
 * Tab page that shows a paged gift list with a load-more footer. The first markLoaded calls
 * registerReceiver, which listens for gift-update broadcasts, binds the views, and 50 ms later
 * runs RefreshRunnable to request the current page. GiftHandler sends that first reply to
 * onGiftsLoaded, which sets the total, builds the adapter and installs the footer and scroll
 * listener. Later pages follow loadNextPage, LoadThread, GiftHandler and refreshGiftList, which
 * appends items. The fields page, loadedCount, totalCount and loadingState link these steps, and
 * onHidden unregisters the receiver.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GiftListPage extends TabView{
	Handler handler;
	/**
	 * Registered in registerReceiver and unregistered in onHidden; receiverRegistered keeps the
	 * unregister call from running a second time.
	 */
	BroadcastReceiver receiver;
	private boolean receiverRegistered = false;
	
	private ListView listView;
	
	private LinearLayout footerLayout;
	Button loadMoreButton;
	private DownloadButtonHandler loadMoreController;
	ProgressBar loadProgress;
	TextView tipView;
	
	// 1 while idle, 0 while a page is loading
	private int loadingState;
	
	private ListLoadMoreScrollListener scrollLoader;
	ServerRequester requester;
	/**
	 * Set in registerReceiver before findViews, which looks views up through it.
	 */
	Activity hostActivity;
	GiftListAdapter adapter;
	
	/**
	 * Reply for the first page; it supplies the total and the initial adapter items.
	 */
	GiftListResult firstResult;
	/**
	 * Reply for the most recent later page; refreshGiftList appends its items.
	 */
	GiftListResult latestResult;
	
	/**
	 * Stays at 1000 until the first reply supplies a count.
	 */
	private int totalCount = 1000;
	/**
	 * Page number sent with each request. loadNextPage increments it before requesting, and
	 * GiftHandler decrements it when that request fails.
	 */
	int page = 1;
	
	/**
	 * Running count of items shown; compared with totalCount to decide whether the footer stays.
	 */
	private int loadedCount = 0;
	private int offset = 0;
	
	public GiftListPage(Activity activity, String tabKey, String viewKey) {
		super(activity, tabKey, viewKey);
		this.handler = new GiftHandler(this);
		this.receiver = new GiftReceiver(this);
		this.loadingState = 1;
	}
	
	/**
	 * The receiver is registered before the views are bound, and the first request is posted last
	 * so that it finds tipView already bound.
	 */
	void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralrino.gameSDK.action.gift");
		activity.registerReceiver(receiver, filter);
		receiverRegistered = true;
		
		this.hostActivity = activity;
		this.requester = new ServerRequester(hostActivity);
		findViews();
		
		// The first request is posted to handler and runs at least 50 ms later on the handler's
		// thread, after this method has returned.
		this.handler.postDelayed(new RefreshRunnable(this), 50);
		this.loadingState = 1;
	}
	
	@Override
	public void markLoaded() {
		if (!loaded)
			registerReceiver();
		super.markLoaded();
	}
	

	/**
	 * Handles the first page. When StringUtils.isNonNullString accepts the title, it is parsed as
	 * the total count, and a non-numeric title makes parseInt throw. Otherwise the page size is
	 * used as the total. For example, title 40 with 20 items shows 20 of 40 with a footer, while
	 * no title with 20 items gives 20 of 20 and no footer.
	 */
	public void onGiftsLoaded(String result) {
		if (result.equals("succ")) {
			
			if (firstResult != null && StringUtils.isNonNullString(firstResult.getTitle()))
				totalCount = Integer.parseInt(firstResult.getTitle());
			else if (firstResult != null && firstResult.getItems() != null)
				totalCount = firstResult.getItems().size();

			// A null reply shows a no-gifts tip. An empty item list changes nothing, so the
			// loading tip stays up.
			if (firstResult == null) {
				tipView.setVisibility(View.VISIBLE);
				tipView.setText("亲,目前没有礼包~");
				tipView.setEnabled(false);
				
			} else if (firstResult.getItems() == null || firstResult.getItems().size() <= 0) {
				//do nothing
			} else {
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				if (StringUtils.isNonNullString(firstResult.getTitle()))
					totalCount = Integer.parseInt(firstResult.getTitle());
				
				loadedCount = firstResult.getItems().size();
				loadMoreController.setProgress(loadedCount, totalCount);
				
				// The footer is removed first and added again only while items remain, so the list
				// never holds it twice.
				if (loadedCount <= totalCount) {
					
					if (listView.getFooterViewsCount() > 0)
						listView.removeFooterView(footerLayout);
					
					if (loadedCount < totalCount) {
						loadMoreController.setState(0);
						listView.addFooterView(footerLayout);
					} 
					adapter = new GiftListAdapter(hostActivity, firstResult.getItems());
					listView.setAdapter(adapter);
					
					scrollLoader = new ListLoadMoreScrollListener(listView, adapter, false, true);
					scrollLoader.setLoadMoreListener(new LoadMoreListener(this));
					listView.setOnScrollListener(scrollLoader);
					scrollLoader.setFooterState(loadingState);
				}
			}
		} else {
			// On failure the tip is shown, but only the no-network case sets text and a settings
			// listener; any other failure keeps the current tip text.
			tipView.setVisibility(View.VISIBLE);
			if (ResourceHelper.getInstance().getNetworkType(hostActivity).equals("_NO_NETWORK")) {
				tipView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
				tipView.setOnClickListener(new GiftSettingsClickListener(this));
			}
		}
	}
	
	/**
	 * Handles a later page. On success it adds the page size to loadedCount, drops the footer once
	 * the total is reached, and appends the items; for example, total 45 with 40 loaded plus a
	 * page of 5 gives 45, and the footer is removed. On failure it picks the button text from the
	 * network state and the result code. In both cases it returns loadingState to idle and
	 * re-enables the button so another page can be requested.
	 */
	final void refreshGiftList(String result) {
		if (result.equals("succ")) {
			loadMoreButton.setText("点击此处查看更多");
			loadProgress.setVisibility(View.GONE);
			
			if (latestResult.getItems() != null)
				loadedCount += latestResult.getItems().size();
			
			if (loadedCount >= totalCount)
				listView.removeFooterView(footerLayout);
			loadMoreController.setProgress(loadedCount, totalCount);
			
			if (latestResult.getItems() != null && latestResult.getItems().size() > 0) {
				adapter.appendItems(latestResult.getItems());
			}
			adapter.notifyDataSetChanged();
			
		} else if (result.equals("fail")) {
			// With no network the button text points to settings and the controller is put in
			// state 1.
			if (ResourceHelper.getInstance().getNetworkType(hostActivity).equals("_NO_NETWORK")) {
				loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				loadProgress.setVisibility(View.GONE);				
				loadMoreController.setState(1);
			} else {
				if (latestResult != null && latestResult.getCode().equals("101001"))
				{
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");					
					loadProgress.setVisibility(View.GONE);
				}
				else if (latestResult != null && latestResult.getCode().equals("201001")) 	
				{
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					loadProgress.setVisibility(View.GONE);
			     }
				else
				{
					loadMoreButton.setText("当前加载不给力,请稍后再试");							
					loadProgress.setVisibility(View.GONE);
					
				}
			}
		}
		// Runs for both outcomes, so the footer is always ready for the next request.
		adapter.notifyDataSetChanged();
		this.loadingState = 1;
		scrollLoader.setFooterState(loadingState);
		loadMoreButton.setEnabled(true);
	}
	
	/**
	 * Synchronized, so that the button path and the scroll path serialize the page increment and
	 * state changes. It marks the page busy and disables the button before LoadThread reads page.
	 */
	final synchronized void loadNextPage() {
		
		page++;
		loadMoreController.setState(0);
		loadMoreButton.setEnabled(false);
		loadingState = 0;
		scrollLoader.setFooterState(loadingState);
		(new LoadThread(this)).start();
	}
	
	@Override
	public void onHidden() {
		super.onHidden();
		if (receiverRegistered) {
			hostActivity.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}
	
	/**
	 * Each call inflates a fresh footer. LoadMoreController becomes the button's click listener
	 * and requests the next page through its startDownload.
	 */
	void findViews() {
		this.listView = (ListView)ResourceHelper.getInstance().findView(hostActivity, "ux_game_listview", view);
		this.footerLayout = (LinearLayout)ResourceHelper.getInstance().inflateLayout(hostActivity, "ux_game_loadmore_button_layout");
		this.loadProgress = (ProgressBar)ResourceHelper.getInstance().findView(hostActivity, "ux_game_loadmore_button_bar", footerLayout);
		this.loadMoreButton = (Button)ResourceHelper.getInstance().findView(hostActivity, "ux_game_loadmore_button", footerLayout);
		
		loadMoreButton.setText("点击此处查看更多");
		loadProgress.setVisibility(View.GONE);
		loadMoreController = new LoadMoreController(this, activity, loadProgress, loadMoreButton);
		loadMoreController.setState(0);
		
		loadMoreButton.setOnClickListener(loadMoreController);
		this.tipView = (TextView)ResourceHelper.getInstance().findView(hostActivity, "tv_gauge_info", view);
		tipView.setVisibility(View.GONE);
	}
}
