/*
 * Feeds a list of app entries into list rows, pairing each entry by position with a download task
 * built from the same list in the constructor and stored on the activity. getView reuses rows
 * through a ViewHolder kept in the view tag, resets the fields it may have changed on an earlier
 * row, then fills text, icon, score badge, label and an update-version line, and wires the
 * download button and a row click. The row click goes to ItemClickListener, which logs and reports
 * it; icon loading finishes in ImageLoadListener.
 */
package com.ralrino.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.activity.UGTodayRecomActivity;
import com.ralrino.view.UGDownStateButton;

import java.util.List;

public class TodayRecomAdapter extends BaseAdapter {
	final UGTodayRecomActivity activity;
	private List items = null;
	Context context = null;

	public TodayRecomAdapter(UGTodayRecomActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		// The task list is built once here from the same list; getView later indexes it by row
		// position, so it must hold one entry per item in the same order.
		UGTodayRecomActivity.setAdItems(activity,
				UGTodayRecomActivity.getResourceHelper(activity).buildDownloadTasks(this.items));
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;

		// A recycled row already carries its holder in the tag; only a fresh row is inflated and
		// has its child views looked up by resource name.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder(this);
			view = UGTodayRecomActivity.getResourceHelper(activity).inflateLayout(context, "ux_game_todayrecom_item");
			holder.root = UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_layout", view);
			holder.listId = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_list_id", view);
			holder.appIcon = (ImageView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_appicon", view);
			holder.appName = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_appname", view);
			holder.downNum = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_downnum", view);
			holder.appSize = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_appsize", view);
			holder.version = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_version", view);
			holder.appSizeNew = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_appsize_new", view);

			holder.labelButton = (Button) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_label", view);
			holder.scoreButton = (Button) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_score", view);
			holder.downButton = (UGDownStateButton) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_down",
					view);
			holder.slogan = (TextView) UGTodayRecomActivity.getResourceHelper(activity).findView(context, "ux_game_slogan", view);
			// The list index text is hidden on every new row and is not shown anywhere in this
			// adapter.
			holder.listId.setVisibility(View.GONE);
			view.setTag(holder);
		}

		AppInfo app = (AppInfo) this.items.get(position);
		// Read before the null check on the item; the task list must hold at least position + 1
		// entries or get throws.
		DownloadTask task = (DownloadTask) UGTodayRecomActivity.getAdItems(activity).get(position);
		// A null entry yields a null row view.
		if (app == null)
			return null;

		ImageView imageView = holder.appIcon;

		String url = app.getChecksum();
		imageView.setTag(url);
		// The placeholder goes in first so a recycled row does not keep the previous row's icon
		// while the new one loads; ImageLoadListener replaces it with a rounded copy on success.
		imageView.setImageResource(UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_icon"));
		ImageLoaderManager.getLoader(context).displayImage(url, imageView, new ImageLoadListener(this, imageView));

		// Each text field is set only when its source value is non-empty; otherwise the view keeps
		// whatever text it already had.
		if (StringUtils.isNonNullString(app.getRanking())) {
			holder.appName.setText(app.getRanking());
		}
		if (StringUtils.isNonNullString(app.getDailyCount()))
			holder.slogan.setText(app.getDailyCount());
		if (StringUtils.isNonNullString(app.getBanner()))
			holder.appSize.setText(UGTodayRecomActivity.getResourceHelper(activity).formatSize(app.getBanner()));
		if (StringUtils.isNonNullString(app.getIconUrl())) {
			// formatCount shapes the raw value before the download suffix is appended.
			String num = UGTodayRecomActivity.getResourceHelper(activity).formatCount(app.getIconUrl());
			holder.downNum.setText(num + "下载");
		}

		// The score badge is shown only when getDownloadPath has text, and then carries that text.
		if (!TextUtils.isEmpty(app.getDownloadPath())) {
			holder.scoreButton.setVisibility(View.VISIBLE);
			holder.scoreButton.setText(app.getDownloadPath());
		} else {
			holder.scoreButton.setVisibility(View.GONE);
		}

		// Default grey is restored on every bind because a recycled badge may hold an earlier
		// row's color; a value Color.parseColor rejects is logged and the grey stays.
		holder.scoreButton.setTextColor(0xff737373);
		if (!TextUtils.isEmpty(app.getLocalPath())) {
			try {
				holder.scoreButton.setTextColor(Color.parseColor(app.getLocalPath()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Default layout: download count and size visible, version line and new size hidden; the
		// update branch below swaps these.
		holder.downNum.setVisibility(View.VISIBLE);
		holder.appSize.setVisibility(View.VISIBLE);
		holder.version.setVisibility(View.GONE);
		holder.appSizeNew.setVisibility(View.GONE);

		if (task != null) {
			// Only a task in UPDATE state with an installed package produces the version line; if
			// the package is not installed, NameNotFoundException is caught and the default layout
			// stays.
			if (task.state == DownloadTask.UPDATE) {
				String packageName = task.packageName;
				try {
					PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					// Example: installed 1.0 and task 1.2 give the text 1.0—>1.2 with v1 = 3 and
					// v2 = 5, so characters 0 to 3 are grey and 3 to 8 green.
					SpannableString ss = new SpannableString(pi.versionName + "—>" + task.versionName);
					int v1 = pi.versionName.length();
					int v2 = ("—>" + task.versionName).length();
					ss.setSpan(new ForegroundColorSpan(0xff7a7a7a), 0, v1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(0xff00ff00), v1, v1 + v2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					holder.version.setText(ss);
					holder.version.setMovementMethod(LinkMovementMethod.getInstance());

					// The new size uses the same size value as the default layout, formatted the
					// same way.
					if (!TextUtils.isEmpty(app.getBanner())) {
						String sizeInfo = UGTodayRecomActivity.getResourceHelper(activity).formatSize(app.getBanner());
						holder.appSizeNew.setText("新版大小：" + sizeInfo);
					}

					// In update mode the count, size and score badge make way for the version line
					// and new size.
					holder.downNum.setVisibility(View.GONE);
					holder.appSize.setVisibility(View.GONE);
					holder.scoreButton.setVisibility(View.GONE);
					holder.version.setVisibility(View.VISIBLE);
					holder.appSizeNew.setVisibility(View.VISIBLE);
				} catch (PackageManager.NameNotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}

		// Made visible first because an earlier row may have hidden it.
		holder.labelButton.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(app.getChannel())) {
			// An unparseable channel keeps 0 and falls to the default case. Example: 2 picks
			// label2, 3 picks label3, 1, 4 and 5 share label1, and anything else leaves lb at -1
			// and hides the label.
			int channel = 0;
			try {
				channel = Integer.parseInt(app.getChannel());
			} catch (Exception ex) {
			}
			int lb = -1;
			switch (channel) {
			case 1:
				lb = UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_label1");
				break;
			case 2:
				lb = UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_label2");
				break;
			case 3:
				lb = UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_label3");
				break;
			case 4:
				lb = UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_label1");
				break;
			case 5:
				lb = UGTodayRecomActivity.getResourceHelper(activity).getDrawableId(context, "ux_game_label1");
				break;
			default:
				break;
			}
			if (lb != -1) {
				holder.labelButton.setBackgroundResource(lb);
			} else {
				holder.labelButton.setVisibility(View.GONE);
			}
		}

		// Without label text the label is hidden whatever the channel chose.
		if (!TextUtils.isEmpty(app.getReportPath()))
			holder.labelButton.setText(app.getReportPath());
		else {
			holder.labelButton.setVisibility(View.GONE);
		}

		// The download button is wired only for rows that have a task.
		if (task != null) {
			holder.downButton.setProgressListener(app);
			holder.downButton.setDownloadTask(task);
			holder.downButton.setUnitText("307");
			holder.downButton.setOnClickListener(new ButtonClickListener(activity));
		}

		if (!TextUtils.isEmpty(app.getDailyCount()))
			holder.slogan.setText(app.getDailyCount());

		// A new listener on each bind ties the click to this row's current item.
		holder.root.setOnClickListener(new ItemClickListener(this, app));
		return view;
	}
}
