/*
 * Click handler for a list entry that acts on the entry's alias code. "1" logs the click and
 * reports it, "2" passes a one-app list to handleAppList, "3" and "5" open activities with the
 * user name and id as extras, and "4" broadcasts a tab id. Any other alias triggers no action, but
 * the listener is still notified.
 */
package com.ralrino.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGWapActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemClickHandler implements View.OnClickListener {

	private UserProfile item;
	private Context context;
	private int position;
	private ItemActionListener listener = null;

	public ItemClickHandler(UserProfile item, Context context, int position, ItemActionListener listener) {
		this.item = item;
		this.context = context;
		this.position = position;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		try {
			// A UserProfile set as the clicked view's tag takes precedence over the one given at
			// construction and replaces it for later clicks; a view without such a tag keeps the
			// stored item.
			if (v.getTag() instanceof UserProfile) {
				item = (UserProfile) v.getTag();
			}
		} catch (Exception e) {
		}
		// With no item from either source, the click does nothing.
		if (item != null) {
			if (StringUtils.isNonNullString(item.getAlias()) && item.getAlias().equals("1")) {
				ResourceHelper.getInstance()
						.logClick(
								context,
								item.getSessionId(),
								item.getAvatar(),
								"301");
				AppInfo app = new AppInfo();
				app.setGameName(item.getSessionId());
				app.setReportKey(item.getAvatar());
				// The callback ignores the report result, so nothing further happens after the
				// report.
				ReportManager.getInstance().reportClick(new ItemClickReportCallback(this), context, app);
			} else if (StringUtils.isNonNullString(item.getAlias())
					&& item.getAlias().equals("2")) {

				List<AppInfo> apps = new ArrayList<AppInfo>();
				AppInfo app = new AppInfo();
				app.setGameName(item.getSessionId());
				apps.add(app);
				ResourceHelper.getInstance().handleAppList(context, 0, apps);
			} else if (StringUtils.isNonNullString(item.getAlias())
					&& item.getAlias().equals("3")) {
				Intent intent = new Intent(context, UGWapActivity.class);
				Bundle bundle = new Bundle();
				// getSessionId supplies the payload in every branch: the report name, the app
				// name, the page data, the keyword id or the tab id.
				bundle.putString(ResultCodes.getInstance().WAP_TITLE, item.getUserName());
				bundle.putString(ResultCodes.getInstance().WAP_DATA, item.getSessionId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else if (StringUtils.isNonNullString(item.getAlias())
					&& item.getAlias().equals("5")) {
				Intent intent = new Intent(context, UGSpeicalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("keywords", item.getUserName());
				bundle.putString("keyid", item.getSessionId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else if (StringUtils.isNonNullString(item.getAlias())
					&& item.getAlias().equals("4")) {
				String tabid = item.getSessionId();
				Intent intent = new Intent("com.ralrino.sample.appshop.moretotab");
				intent.putExtra("tabid", tabid);
				context.sendBroadcast(intent);
			}
			// Called after every branch, including aliases that match none, always with null as
			// the value.
			if (listener != null) {
				listener.onItemAction(item, position, null);
			}
		}
	}

}
