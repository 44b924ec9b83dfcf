/*
 * Lists apps that have updates, one row each, from a list of AppInfo that setItems replaces
 * wholesale. Rows come from a recycled layout whose views sit in a DownloadItemViewHolder, padded
 * so all rows read as one framed block. Each row's update button gets a DeleteItemClickListener
 * that edits this adapter's items and notifies the TabView callback. Binding runs inside a try
 * block, so an error leaves the row as inflated or recycled and is only printed.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UpdateListAdapter extends BaseAdapter{

	/**
	 * Package-visible so DeleteItemClickListener can remove entries; it starts empty so getCount
	 * works before setItems is called.
	 */
	List items = new ArrayList();
	Context context;
	ResourceHelper utils;
	private int padding;
	TabView callback;
	
	public UpdateListAdapter(Context context, TabView callback) {
		this.context = context;
		this.callback = callback;
		utils = ResourceHelper.getInstance();
		// 10 dp converted once to pixels; the row padding below uses this value and its half.
		padding = utils.dipToPx(context, 10.0F);
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so removals made by the delete listener
	 * also change that list.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemViewHolder holder = null;
		if(null == convertView){
			convertView = (LinearLayout)utils.inflateLayout(context, "ux_game_down_manager_item");
			holder = new DownloadItemViewHolder();
			holder.itemLayout = (LinearLayout)utils.findView(context, "down_item_item_lay", convertView);
			holder.divider = utils.findView(context, "down_item_view_line", convertView);
			holder.iconView = (ImageView)utils.findView(context, "down_item_imv_icon", convertView);
			holder.topLayout = (LinearLayout)utils.findView(context, "down_item_lay_top", convertView);
			holder.titleView = (TextView)utils.findView(context, "down_item_tv_title", convertView);
			holder.descView = (TextView)utils.findView(context, "down_item_tv_desc", convertView);
			holder.progressBar = (ProgressBar)utils.findView(context, "down_item_pb_gauge", convertView);
			holder.arrowIcon = (ImageView)utils.findView(context, "down_item_imv_arrow", convertView);
			holder.buttonView = (TextView)utils.findView(context, "down_item_tv_button", convertView);
			holder.bottomLayout = (LinearLayout)utils.findView(context, "down_item_lay_bottom", convertView);
			holder.detailLayout = (LinearLayout)utils.findView(context, "down_item_lay_detail", convertView);
			holder.deleteLayout = (LinearLayout)utils.findView(context, "down_item_lay_delete", convertView);
			convertView.setTag(holder);
		}else{
			holder = (DownloadItemViewHolder)convertView.getTag();
		}
		try {
			AppInfo item = (AppInfo) this.items.get(position);
			
			// The padding frames the rows as one block. A lone row gets full padding and no
			// divider, the first row gets the outer top edge, and middle rows get half vertical
			// inner padding plus a divider. Example: with 3 rows and padding 30 px, row 0 has 30
			// above, row 1 has 15 above and below its content, and row 2 gets 30 below.
			if (this.items.size() == 1) {
				holder.itemLayout.setPadding(padding, padding, padding, padding);
				holder.divider.setVisibility(View.GONE);
				convertView.setPadding(padding, padding, padding, 0);
			} else {
				if (position == 0) {
					holder.itemLayout.setPadding(padding, padding, padding, padding);
					holder.divider.setVisibility(View.GONE);
					convertView.setPadding(padding, padding, padding, 0);
				} else {
					holder.itemLayout.setPadding(padding, padding / 2, padding, padding / 2);
					holder.divider.setVisibility(View.VISIBLE);
					convertView.setPadding(padding, 0, padding, 0);
				}

				// Checked after the first/middle branch so the last row's outer padding overrides
				// it; with two rows, the second row still keeps its divider.
				if (position == this.items.size() - 1) {
					convertView.setPadding(padding, 0, padding, padding);
				}
			}
			holder.titleView.setText(item.getRanking());
			// The formatted getBanner size follows a latest-version label, and the button always
			// shows the update text with the download drawable below it.
			holder.descView.setText("最新版："+utils.formatSize(item.getBanner()));
			holder.progressBar.setVisibility(View.GONE);
			holder.buttonView.setText("更新");
			holder.buttonView.setCompoundDrawablePadding(8);
			holder.buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, utils.getDrawableId(context, "ux_game_download05"));
			// A fresh listener on each bind ties the button to the item this row now shows, so
			// recycled rows act on the right entry.
			holder.buttonView.setOnClickListener(new DeleteItemClickListener(this, item));
			holder.bottomLayout.setVisibility(View.GONE);
			ImageView icon = holder.iconView;
			// The value from getChecksum serves as the icon URL, and RoundIconLoadListener rounds
			// the loaded bitmap onto this row's icon.
			ImageLoaderManager.getLoader(context).displayImage(item.getChecksum(), icon, new RoundIconLoadListener(this, icon));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
