/*
 * Feeds a grid of game cards from a list of AppInfo and caps the count at eight whatever the list
 * size. Each card reuses a holder kept in its view tag, loads its icon with rounded corners, and
 * shows the name and score. Every card routes clicks to the single listener the caller supplies,
 * and the card's position is kept in its icon's tag.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrino.view.UGScoreTextButton;

import java.util.List;

public class GameGridAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private int itemLimit;
	private GridView gridView;
	private BitmapLoader cardHelper;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	ResourceHelper utils;

	public GameGridAdapter(Context context, List items, GridView gridView,
			View.OnClickListener listener) {
		this.context = context;
		this.utils = ResourceHelper.getInstance();
		this.items = items;
		this.gridView = gridView;
		this.cardHelper = new BitmapLoader(this.context);
		this.clickListener = listener;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * clear and addItems change the backing list in place without notifying observers, so the grid
	 * redraws only after notifyDataSetChanged.
	 */
	public void clear() {
		this.items.clear();
	}

	public void setItemLimit(int limit) {
		this.itemLimit = limit;
	}

	public void addItems(List items) {
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		int result = 0;
		if (this.items != null) {
			// Example: 12 items report 8 and 5 items report 5, so the grid only asks for indices 0
			// to 7.
			result = this.items.size() > 8 ? 8 : this.items.size();
		}
		return result;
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
		GameGridViewHolder holder = null;

		if (null == convertView) {
			convertView = (RelativeLayout)utils.inflateLayout(context, "ux_game_gv_item");
			holder = new GameGridViewHolder(this);
			holder.layout = (RelativeLayout) utils.findView(context, "lay_item",
					convertView);
			holder.iconView = (ImageView) utils.findView(context, "imv_icon",
					convertView);
			holder.descView = (TextView) utils.findView(context, "tv_desc",
					convertView);
			holder.actionButton = (UGScoreTextButton) utils.findView(context,
					"ux_game_2_Score", convertView);
			convertView.setTag(holder);
		} else {
			holder = (GameGridViewHolder) convertView.getTag();
		}

		AppInfo item = (AppInfo) this.items.get(position);
		ImageView icon = holder.iconView;
		ImageLoaderManager.getLoader(context).displayImage(item.getChecksum(), icon, new GridIconLoadListener(this, icon));
		holder.descView.setText(item.getRanking());
		// The same listener serves every card, and the card's position is stored as an Integer in
		// the icon's tag on each bind, replacing any earlier value.
		holder.layout.setOnClickListener(this.clickListener);
		holder.iconView.setTag(Integer.valueOf(position));
		holder.actionButton.applyStyle(0);
		ResourceHelper.getInstance().bindScore(holder.actionButton, item);

		return convertView;
	}

}
