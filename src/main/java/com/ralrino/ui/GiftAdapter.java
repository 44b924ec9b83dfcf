/*
 * Shows gift rows, each with an icon, name, content, explanation, count, code and time. Each row
 * shows either a get-code button or a copy-code button, depending on whether the gift already has
 * a code. Get-code taps go to GiftGetClickListener, which is gated by the optional loginChecker
 * and fetches on a worker thread. Copy taps go to CopyCodeClickListener. Listeners reach back
 * through the package-visible fields for the activity, resource helper, list and handler.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Gift list adapter. Items must be ReportData. The handler receives results posted by
 * GiftFetchThread from a background thread.
 */
public class GiftAdapter extends BaseAdapter {
	/**
	 * Starts as null. While it is unset, every get-code tap only shows a toast.
	 */
	SelectionCheck loginChecker;
	Activity activity;
	ResourceHelper resources;
	/**
	 * GiftFetchThread reads this list and, after a successful fetch, replaces the gift at its
	 * captured position.
	 */
	List items;
	/**
	 * Receives one message per fetch: what holds the row position on success, or -2 on failure.
	 */
	RewardHandler handler;

	public GiftAdapter(Activity activity, List items, RewardHandler handler) {
		this.loginChecker = null;
		this.activity = activity;
		this.resources = ResourceHelper.getInstance();
		this.items = items;
		this.handler = handler;
	}

	public void setLoginChecker(SelectionCheck loginChecker) {
		this.loginChecker = loginChecker;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	// 返回每一项的ID
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds the ReportData at the given position into a new or recycled view; the comments below
	 * name which getter feeds which view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ListViewHolder(this);
			convertView = this.resources.inflateLayout(this.activity,
					"ux_game_gift_listview_item");

			viewHolder.icon = (ImageView) this.resources.findView(
					this.activity, "ux_game_appicon", convertView);
			viewHolder.name = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_name", convertView);
			viewHolder.content = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_content", convertView);
			viewHolder.explain = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_explain", convertView);
			viewHolder.num = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_num", convertView);
			viewHolder.code = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_code", convertView);
			viewHolder.time = (TextView) this.resources.findView(
					this.activity, "ux_game_gift_time", convertView);
			viewHolder.getCodeButton = (Button) this.resources.findView(
					this.activity, "ux_game_gift_getcode", convertView);
			viewHolder.getCodeButton.setTag(viewHolder); // 向按钮中添加viewHolder，以便后续使用
			viewHolder.copyCodeButton = (Button) this.resources.findView(
							this.activity, "ux_game_gift_copycode", convertView);
			viewHolder.codeLayout = (LinearLayout) this.resources
					.findView(this.activity, "ux_game_gift_codeLayout",
							convertView);
			viewHolder.timeLayout = (LinearLayout) this.resources
					.findView(this.activity, "ux_game_gift_timeLayout",
							convertView);
			viewHolder.line = this.resources.findView(this.activity,
					"ux_game_line", convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		ReportData giftInfo = (ReportData) getItem(position);

		// The icon URL comes from getType. The placeholder is shown first, then the asynchronous
		// load starts and its listener rounds the corners.
		String iconUrl = giftInfo.getType();
		viewHolder.icon.setTag(iconUrl);
		viewHolder.icon.setImageResource(this.resources.getDrawableId(
				this.activity, "ux_game_icon"));
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoaderManager
				.getLoader(this.activity);
		GiftIconListener iconListener = new GiftIconListener(this, viewHolder);
		imageLoader.displayImage(iconUrl, viewHolder.icon, iconListener);

		viewHolder.name.setText(giftInfo.getCover());// 礼包名

		viewHolder.content.setText(giftInfo.getFileSize());// 礼包内容

		viewHolder.explain.setText(giftInfo.getLanguage());// 礼包说明

		// The count comes from getCategory, which GiftFetchThread updates after a successful
		// fetch.
		viewHolder.num.setText(giftInfo.getCategory());

		// The code comes from getFileMd5, which GiftFetchThread also fills in.
		viewHolder.code.setText(giftInfo.getFileMd5());

		viewHolder.time.setText(giftInfo.getDownloadUrl());

		// getFileMd5 must be non-null. An empty code shows the time line and the get-code button,
		// while any code shows the code line and the copy button. The layouts use INVISIBLE so
		// they keep their space, while the buttons use GONE.
		if (giftInfo.getFileMd5().equals("")) {
			viewHolder.timeLayout.setVisibility(View.VISIBLE);
			viewHolder.codeLayout.setVisibility(View.INVISIBLE);
			viewHolder.getCodeButton.setVisibility(View.VISIBLE);
			viewHolder.copyCodeButton.setVisibility(View.GONE);
			
		} else {
			viewHolder.timeLayout.setVisibility(View.INVISIBLE);
			viewHolder.codeLayout.setVisibility(View.VISIBLE);
			viewHolder.getCodeButton.setVisibility(View.GONE);
			viewHolder.copyCodeButton.setVisibility(View.VISIBLE);
		}

		// New listeners are made on each bind so each captures this position's gift and holder,
		// not those from an earlier use of the recycled view.
		viewHolder.getCodeButton.setOnClickListener(new GiftGetClickListener(
				this, giftInfo, position, viewHolder));

		viewHolder.copyCodeButton
				.setOnClickListener(new CopyCodeClickListener(this, viewHolder));

		viewHolder.name.setTag(giftInfo);

		// The divider shows under every row except the last. With a count of 5, position 4 hides
		// it.
		if (position != getCount() - 1) {
			viewHolder.line.setVisibility(View.VISIBLE);
		}else {
			viewHolder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

}
