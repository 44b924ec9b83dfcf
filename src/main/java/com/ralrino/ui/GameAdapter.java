/*
 * Binds SimpleInfo items into activity list rows, inflating one of two layouts chosen by
 * layoutMode. Each row's views are cached in a GameViewHolder stored as the row's tag. Each bind
 * fills the author as title and the path as slogan, and starts an image load whose
 * ActivityImageListener sets the picture. It also labels the button by mode and attaches fresh
 * click listeners for the button and the whole card. The item list is the caller's own list,
 * changed in place by clear and addAll.
 */
package com.ralrino.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GameAdapter extends BaseAdapter {
	private List items;
	Context context;
	/**
	 * Mode 0 gives layout ux_game_act_item2 with a join label, mode 1 gives ux_game_act_item with
	 * a details label; any other value leaves layoutName null and sets no button text.
	 */
	private int layoutMode = 0;					//布局模式
	private String layoutName;

	public GameAdapter(Context context, List items, int layoutMode) {
		this.context = context;
		this.items = items;
		this.layoutMode = layoutMode;
		if(this.layoutMode ==0) {
			layoutName = "ux_game_act_item2";
		}else if(this.layoutMode ==1) {
			layoutName = "ux_game_act_item";
		}
	}

	/**
	 * Neither clear nor addAll notifies observers, so callers must call notifyDataSetChanged
	 * before the list redraws.
	 */
	public void clear() {
		items.clear();
	}

	public void addAll(List newItems) {
		items.addAll(newItems);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			holder = new GameViewHolder(this);

			convertView = ResourceHelper.getInstance().inflateLayout(context,
					layoutName);
			holder.itemView = ResourceHelper.getInstance().findView(context,
					"ux_game_lay", convertView);
			holder.titleView = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_title", convertView);
			holder.sloganView = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_slogan", convertView);
			holder.imageView = (ImageView) ResourceHelper.getInstance().findView(context,
					"ux_game_img", convertView);
			holder.buttonView = (TextView)ResourceHelper.getInstance().findView(context,
					"ux_game_btn_tv", convertView);
			// Gives the button 10 dip of left and right padding, converted to pixels for this
			// screen.
			holder.buttonView.setPadding(ResourceHelper.getInstance().dipToPx(context, 10.0f), 0, ResourceHelper.getInstance().dipToPx(context, 10.0f), 0);

			convertView.setTag(holder);
		} else {
			holder = (GameViewHolder) convertView.getTag();
		}

		// An empty author, path or URL leaves that view untouched, which on a recycled row means
		// the previous item's content stays.
		SimpleInfo item = (SimpleInfo) items.get(position);
		// 显示标题
		if (!TextUtils.isEmpty(item.getAuthor())) {
			holder.titleView.setText(item.getAuthor());
		}
		// 显示简介
		if (!TextUtils.isEmpty(item.getPath())) {
			holder.sloganView.setText(item.getPath());
		}
		// 显示图片
		if (!TextUtils.isEmpty(item.getUrl())) {
			final ImageView imageView = holder.imageView;
			ImageLoaderManager.getLoader(context).displayImage(item.getUrl(), imageView,new ActivityImageListener(this, imageView));
		}

		if(layoutMode==0) {
			holder.buttonView.setText("点击参与");
			holder.buttonView.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context, "ux_game_check_jion"));
		}else if(layoutMode==1) {
			holder.buttonView.setText("查看详情");
			holder.buttonView.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context, "ux_game_check_detail"));
		}

		//点击事件
		holder.buttonView.setOnClickListener(new ActItemJoinClickListener(this,item));
		// New listeners are created on every bind so each captures the current item; button and
		// card open the same page and send the same report.
		holder.itemView.setOnClickListener(new ActItemCardClickListener(this,item));

		return convertView;
	}

}
