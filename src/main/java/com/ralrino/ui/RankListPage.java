/*
 * Tab page that loads a ranking on a background thread and shows it as a single-section list under
 * a header with two clickable titles. The first markLoaded calls startLoad, which builds a
 * ServerRequester, binds the views and starts RankLoadThread; RankHandler stores rankResult and
 * calls loadRanks or showRankError. The tag on each title holds a list id, and onClick opens
 * UGListActivity for that id. Listeners on the tip either restart the load or open settings.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.activity.UGListActivity;

import java.util.ArrayList;
import java.util.List;

public class RankListPage extends TabView implements View.OnClickListener {
	Handler handler;
	
	private View header;
	private TextView leftTitle;
	private TextView rightTitle;
	
	private ListView listView;
	private TextView tipView;
	ServerRequester requester;
	NewListResult rankResult;
	
	public RankListPage(Activity activity, String tabKey, String viewKey) {
		super(activity, tabKey, viewKey);
		handler = new RankHandler(this);
	}
	
	/**
	 * Returns when the result has no sequence section; otherwise it prepares each section's items
	 * and binds them to a new ChartListAdapter.
	 */
	private void showRanks(List<AppSection> ranks) {
		if (rankResult.getSequence() == null)
			return;

		for (int i=0; i<ranks.size(); i++) {
			List<AppInfo> items = ranks.get(i).getItems();
			ResourceHelper.getInstance().prepareItems(items);
		}

		ChartListAdapter adapter = new ChartListAdapter(activity, ranks, tabKey, 3);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Hides the tip, then on a success code binds the header titles and shows the sequence section
	 * as a one-element list. isError clears only when that section has items; a null result, a
	 * non-success code, or a missing or empty section brings back the retry tip.
	 */
	final void loadRanks() {
		loadTab(tabKey);
		
		tipView.setVisibility(View.GONE);
		boolean isError = true;
		
		if (rankResult != null) {
			if (rankResult.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				bindHeaderTitles();
				
				AppSection secondSection = rankResult.getSequence();
				if (secondSection != null) {
					isError = secondSection.getItems() == null || secondSection.getItems().size() == 0;
					List<AppSection> data = new ArrayList<AppSection>();
					data.add(secondSection);
					showRanks(data);
				}
			}
		}
		
		if (isError) {
			tipView.setEnabled(true);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText("目前无榜单数据\n\n点击屏幕尝试重新获取数据");
			tipView.setOnClickListener(new RetryClickListener(this));
		}
	}
	
	/**
	 * Each title is bound only when its id string is non-empty. The tag holds the id that onClick
	 * sends as listid, and the text falls back to a fixed default when empty. The left title takes
	 * its id from subtitle and its text from title; the right takes its id from prevLabel and its
	 * text from nextLabel.
	 */
	private void bindHeaderTitles() {
		if (!TextUtils.isEmpty(rankResult.getSubtitle())) {
			leftTitle.setTag(rankResult.getSubtitle());
			String text = !TextUtils.isEmpty(rankResult.getTitle()) ? rankResult.getTitle() : "本周最新" ;
			leftTitle.setText(text);
		}
		
		if (!TextUtils.isEmpty(rankResult.getPrevLabel())) {
			rightTitle.setTag(rankResult.getPrevLabel());
			String text = !TextUtils.isEmpty(rankResult.getNextLabel()) ? rankResult.getNextLabel() : "编辑推荐" ;
			rightTitle.setText(text);
		}
	}
	
	/**
	 * With no network the tip opens settings. Otherwise codes 101001 and 201001 share one message
	 * and any other code gets another, and a tap retries the load.
	 */
	final void showRankError() {
		tipView.setEnabled(true);
		tipView.setVisibility(View.VISIBLE);
		
		if (ResourceHelper.getInstance().getNetworkType(activity).equals("_NO_NETWORK")) {
			tipView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
			tipView.setOnClickListener(new NetSettingsClickListener(this));
		} else {
			String showText;
			if (rankResult.getCode().equals("101001"))
				showText = "\n\n服务器网络繁忙,请稍后再试";
			else if (rankResult.getCode().equals("201001"))
				showText = "\n\n服务器网络繁忙,请稍后再试";
			else
				showText = "\n\n当前加载不给力,请稍后再试";
				
			showText += "\n\n点击屏幕尝试重新获取数据";
			tipView.setText(showText);
			tipView.setOnClickListener(new RankFailureRetryClickListener(this));
		}
	}
	
	/**
	 * Views are rebound before the thread starts; each call creates a new requester and a new
	 * thread.
	 */
	void startLoad() {
		requester = new ServerRequester(activity);
		findViews();
		new RankLoadThread(this).start();
	}
	
	@Override
	public void markLoaded() {
		if (!loaded) {
			startLoad();
		}
		super.markLoaded();
	}
	
	void findViews() {
		this.listView = (ListView)ResourceHelper.getInstance().findView(activity, "ux_game_listview", view);
		// Removes the previous header first so that calling this again on a retry does not add a second one.
		if (header != null)
			listView.removeHeaderView(header);
		this.header = ResourceHelper.getInstance().inflateLayout(activity, "ux_game_newlist_layout");
		listView.addHeaderView(header);
		
		this.leftTitle = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_text_left", header);
		this.rightTitle = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_text_right", header);
		// Both titles send taps to onClick. A title never bound has a null tag, so onClick shows a
		// toast for it.
		leftTitle.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		
		this.tipView = (TextView)ResourceHelper.getInstance().findView(activity, "tv_gauge_info", view);
		tipView.setVisibility(View.VISIBLE);
		tipView.setEnabled(false);
	}
	
	/**
	 * Tells the titles apart by view id. It opens the list only when both the text and the tag id
	 * are present, then reports the open asynchronously; otherwise it shows a toast.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, UGListActivity.class);
		String viewText = null;
		String key = null; 
		
		if (view.getId() == leftTitle.getId()) {
			viewText = leftTitle.getText().toString();
			key = (String)leftTitle.getTag();
		} else if (view.getId() == rightTitle.getId()) {
			viewText = rightTitle.getText().toString();
			key = (String)rightTitle.getTag();
		}
		
		if (viewText != null && key != null) {
			intent.putExtra("listtitle", viewText);
			intent.putExtra("listid", key);
			activity.startActivity(intent);
			ReportManager.getInstance().queryAsync(new EmptyCallback(this), activity, 3, key, null);
		} else {
			Toast.makeText(activity, "亲，目前没有可推荐内容哦~", Toast.LENGTH_SHORT).show();
		}
	}
}
