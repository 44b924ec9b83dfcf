/*
 * Shows a list of recommended apps passed in the intent, with two buttons. Left and the back key
 * report an action and close. Right reports, then starts a download for each listed app that is
 * not yet downloaded or installed, and closes. reportAction starts a RecommendLoadTask with code 1
 * for right, 2 for left and 3 for back. adItems is set from outside through setAdItems and must
 * match adList by index, since the loop reads the task and the app at the same i.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.ralrino.download.app.UGAppReportApp;
import com.ralrino.ui.RecommendItemClickListener;
import com.ralrino.ui.UpdateClickReportCallback;
import com.ralrino.ui.DownloadClickReportCallback;
import com.ralrino.ui.RecommendLoadTask;
import com.ralrino.ui.TodayRecomAdapter;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ReportManager;
import com.ralrino.ui.AppInfo;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.BitmapLoader;

import java.util.List;

public class UGTodayRecomActivity extends Activity implements View.OnClickListener
{

	private List	adList, adItems;

	private Button								leftButton, rightButton;

	private View									rootView;
	private AppDataStore		downloadHelper;
	/**
	 * Static, so the double-click window is shared by all instances and kept across screens.
	 */
	private static long							lastClickTime;

	private ResourceHelper						resourceHelper	= ResourceHelper.getInstance();
	private BitmapLoader	imageLoader;

	private ListView							adListView;
	private TodayRecomAdapter adapter;

	private void reportAction(int type)
	{
		RecommendLoadTask task = new RecommendLoadTask(UGTodayRecomActivity.this, type);
		task.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		imageLoader = new BitmapLoader(UGTodayRecomActivity.this);

		// 初始化下载辅助器。
		downloadHelper = AppDataStore.getInstance(UGTodayRecomActivity.this);
		setContentView(resourceHelper.inflateLayout(UGTodayRecomActivity.this, "ux_game_todayrecom"));

		rootView = getWindow().getDecorView();
		leftButton = (Button) resourceHelper.findView(this, "ux_game_bt_left", rootView);
		rightButton = (Button) resourceHelper.findView(this, "ux_game_bt_right", rootView);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		adListView = (ListView) resourceHelper.findView(this, "listview", rootView);

		// ResponseADs must be a serializable List of AppInfo, because onClick casts its entries to
		// that type.
		adList = (List) getIntent().getSerializableExtra("ResponseADs");
		adapter = new TodayRecomAdapter(UGTodayRecomActivity.this, adList, UGTodayRecomActivity.this);
		adListView.setAdapter(adapter);
		adListView.setOnItemClickListener(new RecommendItemClickListener(UGTodayRecomActivity.this));

	}

	/**
	 * 判断是否是快速双击
	 */
	public static boolean isDoubleClick()
	{
		// Returns true within 2000 ms of the last accepted click without updating the time.
		// Example: accepted at 0 ms, a call at 1500 returns true, and one at 2500 returns false
		// and records 2500.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < 2000)
		{
			return true;
		} else
		{
			lastClickTime = currentTime;
			return false;
		}
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == leftButton.getId())
		{
			reportAction(2);

			finish();
		} else if (view.getId() == rightButton.getId())
		{
			reportAction(1);

			if (adapter != null)
			{
				// Precondition: setAdItems has already run, because list is used without a null
				// check.
				List list = adItems;
				if (list.size() != 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						if (((DownloadTask) list.get(i)).state == DownloadTask.DOWNLOADED
								|| ((DownloadTask) list.get(i)).state == DownloadTask.INSTALLED)
						{
							continue;
						}
						// The app at the same index as the task; adList must be at least as long
						// as adItems.
						AppInfo appInfo = (AppInfo) adList.get(i);
						ResourceHelper.getInstance().log("@dev", "ad.state = " + ((DownloadTask) list.get(i)).state);
						if (((DownloadTask) list.get(i)).state == DownloadTask.UPDATE)
						{
							ReportManager.getInstance().reportClick(new UpdateClickReportCallback(this), UGTodayRecomActivity.this, appInfo);
							UGAppReportApp.upSendUpdate(appInfo, UGTodayRecomActivity.this);
						} else if (((DownloadTask) list.get(i)).state == DownloadTask.NOT_DOWNLOADED)
						{
							ReportManager.getInstance().reportClick(new DownloadClickReportCallback(this), UGTodayRecomActivity.this, appInfo);
							UGAppReportApp.upSendDown(appInfo, UGTodayRecomActivity.this);
						}

						// Runs for every item that is not downloaded or installed, including
						// states other than UPDATE and NOT_DOWNLOADED, which send no click report.
						downloadHelper.saveDmData(appInfo);
						((DownloadTask) list.get(i)).start(UGTodayRecomActivity.this);
					}
				}

			}

			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is reported with code 3 and consumed, so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			reportAction(3);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stores the download tasks that the right button iterates and returns them.
	 */
	public static List setAdItems(UGTodayRecomActivity outerclass, List adItems)
	{
		return outerclass.adItems = adItems;
	}
	
	public static List getAdItems(UGTodayRecomActivity outerclass)
	{
		return outerclass.adItems;
	}
	

	public static ResourceHelper getResourceHelper(UGTodayRecomActivity outerclass)
	{
		return outerclass.resourceHelper;
	}

}
