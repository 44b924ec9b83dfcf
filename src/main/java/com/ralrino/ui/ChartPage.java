/*
 * Tab page that loads chart data on a background thread and shows it as a header of up to four
 * chart buttons above a sectioned list. The first markLoaded calls startLoad, which builds a
 * ServerRequester, binds the views and starts ChartLoadThread; the reply returns through handler,
 * a PageMessageHandler built on this page. loadChart and showChartError work on chartResult and on
 * the views that findViews binds, so findViews must run before either of them. The retry and
 * settings listeners placed on tipView either call startLoad again or open system settings.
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

public class ChartPage extends TabView implements View.OnClickListener {

	/**
	 * Handed to the requester on the load thread so results are delivered back through this page's
	 * handler.
	 */
	Handler handler;
	private View header;
	private View topView;
	private TextView titleView;
	/**
	 * Holds the four header TextViews in slot order; showChartPanel puts chart entry i on slot i.
	 */
	private List chartViews;
	
	private ListView listView;
	/**
	 * Status text; findViews leaves it disabled, and loadChart or showChartError enables it and
	 * attaches a click listener.
	 */
	TextView tipView;
	
	ServerRequester requester;
	/**
	 * Latest server reply; read by loadChart, showChartPanel and showChartError.
	 */
	PopChartResult chartResult;
	
	public ChartPage(Activity activity, String tabKey, String viewKey) {
		super(activity, tabKey, viewKey);
		handler = new PageMessageHandler(this);
	}
	
	/**
	 * Runs each section's items through ResourceHelper.prepareItems, then binds them to a new
	 * ChartListAdapter. It checks chartResult's sections rather than the argument, which loadChart
	 * passes in, and returns without touching the list when there are none.
	 */
	private void showChartItems(List infoList) {
		if (chartResult.getSecond() == null || chartResult.getSecond().size() <= 0) 			
			return;

		// Raw list taken as AppSection elements with an unchecked assignment.
		List<AppSection> chartList = infoList;
		for (AppSection section :chartList)
		{
			List<AppInfo> items = (List<AppInfo>)section.getItems();
			ResourceHelper.getInstance().prepareItems(items);
		}
		
		ChartListAdapter adapter = new ChartListAdapter(activity, chartList, tabKey, 3);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Renders chartResult: the header and sections are drawn whenever a result exists, and the
	 * empty-data tip is shown as well unless the result succeeded with data.
	 */
	final void loadChart() {
		loadTab(tabKey);
		// Starts as an error; only a success code together with at least one section clears it.
		// For example, a success code with zero sections still shows the retry tip.
		boolean isError = true;
		
		if (chartResult != null) {
			if (chartResult.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)
					&& chartResult.getSecond() != null && chartResult.getSecond().size() != 0) {
				isError = false;
			}
		}

		// Drawing does not depend on isError, so a non-success result that carries sections still
		// shows them below the tip.
		if (chartResult != null) {
			showChartPanel();
			showChartItems(chartResult.getSecond());	
		}
		
		if (isError) {
			tipView.setEnabled(true);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText("目前无榜单数据\n\n点击屏幕尝试重新获取数据");
			tipView.setOnClickListener(new ChartEmptyRetryClickListener(this));
		}
	}
	
	/**
	 * Shows the header only when exactly four chart entries arrive; a null list or any other count
	 * hides it. An empty title falls back to a fixed default text.
	 */
	private void showChartPanel() {
		if(chartResult.getFirst() != null &&chartResult.getFirst().size() == 4){
			String titleText = !TextUtils.isEmpty(chartResult.getTitle()) ? chartResult.getTitle() : "流行榜" ;
			titleView.setText(titleText);
			
			for (int i=0; i<chartResult.getFirst().size(); i++) {
				// Stops at the end of chartViews so the index never passes the bound buttons.
				if (i >= chartViews.size())
					break;
				
				PopChartResult.ChartItem chart = (PopChartResult.ChartItem)chartResult.getFirst().get(i);
				TextView btn = (TextView)chartViews.get(i);
				// An entry without a description hides its button; a tagged button sends its taps
				// to onClick.
				if (chart != null && !TextUtils.isEmpty(chart.getDescription())) {
					btn.setTag(chart);
					btn.setOnClickListener(this);
					btn.setText(chart.getDescription());
					btn.setVisibility(View.VISIBLE);
				} else {
					btn.setVisibility(View.GONE);
				}
			}
			
			topView.setVisibility(View.VISIBLE);
		} else {
			topView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With no network the tip opens system settings. Otherwise the codes 101001 and 201001 share
	 * one message, and any other code or a null result gets another; in both cases a tap retries
	 * the load.
	 */
	final void showChartError() {
		tipView.setEnabled(true);
		tipView.setVisibility(View.VISIBLE);
		if (ResourceHelper.getInstance().getNetworkType(activity).equals("_NO_NETWORK")) {
			tipView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
			tipView.setOnClickListener(new ChartSettingsClickListener(this));
		} else {
			String showText;
			// chartResult can be null on this path, so each comparison checks for null first.
			if (chartResult != null && chartResult.getCode().equals("101001"))
				showText = "\n\n服务器网络繁忙,请稍后再试";
			else if (chartResult != null && chartResult.getCode().equals("201001"))
				showText = "\n\n服务器网络繁忙,请稍后再试";
			else
				showText = "\n\n当前加载不给力,请稍后再试";
				
			showText += "\n\n点击屏幕尝试重新获取数据";
			tipView.setText(showText);
			tipView.setOnClickListener(new ChartFailureRetryClickListener(this));
		}
	}
	
	/**
	 * Views are rebound before the thread starts so the reply updates the current tipView and
	 * listView; each call creates a new requester and a new thread.
	 */
	void startLoad() {
		requester = new ServerRequester(activity);
		findViews();
		new ChartLoadThread(this).start();
	}
	
	@Override
	public void markLoaded() {
		if (!loaded) {
			startLoad();
		}
		super.markLoaded();
	}
	
	/**
	 * Looks views up by resource name. The old header is removed before a new one is inflated, so
	 * a retry does not stack headers on the list.
	 */
	void findViews() {

		this.listView = (ListView)ResourceHelper.getInstance().findView(activity, "ux_game_listview", view);
		if (header != null)
			listView.removeHeaderView(header);
		this.header = ResourceHelper.getInstance().inflateLayout(activity, "ux_game_popchart_layout");

		listView.addHeaderView(header);

		topView = (View)ResourceHelper.getInstance().findView(activity, "ux_game_pop_top", header);

		TextView btn1 = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_chart_tv1", header);
		TextView btn2 = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_chart_tv2", header);
		TextView btn3 =(TextView)ResourceHelper.getInstance().findView(activity, "ux_game_chart_tv3", header);
		TextView btn4 = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_chart_tv4", header);
		titleView = (TextView)ResourceHelper.getInstance().findView(activity, "ux_game_pop_title", header);
		
		// Reuses the list but clears it, so the newly found buttons replace the earlier ones
		// instead of being appended after them.
		if (chartViews == null)
			chartViews = new ArrayList();
		else
			chartViews.clear();
		chartViews.add(btn1);
		chartViews.add(btn2);
		chartViews.add(btn3);
		chartViews.add(btn4);
		
		
		// The tip stays visible but ignores taps until an error path enables it.
		this.tipView = (TextView)ResourceHelper.getInstance().findView(activity, "tv_gauge_info", view);
		tipView.setVisibility(View.VISIBLE);
		tipView.setEnabled(false);
	}
	
	/**
	 * Opens UGListActivity with the chart's description as the title and its name as the list id,
	 * then reports the open asynchronously with a callback that does nothing. A chart with an
	 * empty name shows a toast instead.
	 */
	@Override
	public void onClick(View view) {
		
		// Only chart buttons carry a PopChartResult.ChartItem tag.
		if (!(view.getTag() instanceof PopChartResult.ChartItem))
			return;
		
		PopChartResult.ChartItem chart = (PopChartResult.ChartItem)view.getTag();
		if (!TextUtils.isEmpty(chart.getName())) {
			Intent intent = new Intent(activity, UGListActivity.class);			
			intent.putExtra("listtitle", chart.getDescription());
			intent.putExtra("listid", chart.getName());
			activity.startActivity(intent);
			ReportManager.getInstance().queryAsync(new NoOpCallback(this), activity, 3, chart.getName(), null);
		} else {
			Toast.makeText(activity, "亲，暂无内容哦~", Toast.LENGTH_SHORT).show();
		}
	}
}
