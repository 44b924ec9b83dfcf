/*
 * Shows a list of DeviceInfo entries, each with an icon, three texts and a read-state colour, and
 * hands taps to PersonalInfoClickListener. getView inflates the row once, rounds the layout's
 * default icon and caches the views in PersonalInfoHolder. The click listener marks an entry read,
 * saves it through the AppDataStore held here, and calls updateItem to put it back into the list
 * by subtitle so the row redraws.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 个人信息的Adapter
 *
 */
public class PersonalInfoAdapter extends BaseAdapter {
	private List items;
	Activity activity;
	/**
	 * Obtained in the constructor; PersonalInfoClickListener writes changed entries through it.
	 */
	AppDataStore store;

	/**
	 * Items must be DeviceInfo instances; the list is kept by reference, so outside changes show
	 * up on the next notifyDataSetChanged.
	 */
	public PersonalInfoAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		store = AppDataStore.getInstance(activity);
	}

	/**
	 * Every entry with an equal subtitle is replaced in place, so order and size are kept, and
	 * each match triggers its own notify. With subtitles [a, b, a], updating a replaces indexes 0
	 * and 2 and notifies twice. The argument's subtitle must be non-null, because equals is called
	 * on it.
	 */
	public void updateItem(DeviceInfo personalInfo) {
		for (int i = 0; i < items.size(); i++) {
			DeviceInfo personalInfo2 = (DeviceInfo) items.get(i);
			if (personalInfo.getSubtitle().equals(personalInfo2.getSubtitle())) {
				items.remove(i);
				items.add(i, personalInfo);

				notifyDataSetChanged();
			}
		}
	}

	public void addItems(List list) {
		// Appends without notifying; callers call notifyDataSetChanged themselves.
		items.addAll(list);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonalInfoHolder viewHolder;
		if (convertView == null) {
			convertView = ResourceHelper.getInstance().inflateLayout(activity,
					"ux_game_personal_info_item");
			viewHolder = new PersonalInfoHolder(this);
			viewHolder.layout = ResourceHelper.getInstance().findView(activity,
					"ux_game_layout", convertView);
			viewHolder.icon = (ImageView) ResourceHelper.getInstance().findView(activity,
					"ux_game_appicon", convertView);
			viewHolder.name = (TextView) ResourceHelper.getInstance().findView(activity,
					"ux_game_info_name", convertView);
			viewHolder.content = (TextView) ResourceHelper.getInstance().findView(activity,
					"ux_game_info_content", convertView);
			viewHolder.date = (TextView) ResourceHelper.getInstance().findView(activity,
					"ux_game_info_date", convertView);
			// The layout's icon drawable must be a BitmapDrawable; it is rounded with radius 5
			// only when the row is inflated.
			Bitmap bitmap = ((BitmapDrawable) viewHolder.icon.getDrawable())
					.getBitmap();
			Bitmap rounded = ResourceHelper.getInstance().toRoundCorner(bitmap, 5);
			viewHolder.icon.setImageBitmap(rounded);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PersonalInfoHolder) convertView.getTag();
		}
		DeviceInfo item = (DeviceInfo) items.get(position);
		if (item != null) {
			// Empty fields clear the text, so a recycled row does not show another item's values.
			if (!TextUtils.isEmpty(item.getContent())) {
				viewHolder.name.setText(item.getContent());
			} else {
				viewHolder.name.setText("");
			}
			if (!TextUtils.isEmpty(item.getImageUrl())) {
				viewHolder.content.setText(item.getImageUrl());
			} else {
				viewHolder.content.setText("");
			}
			if (!TextUtils.isEmpty(item.getRemark())) {
				viewHolder.date.setText(item.getRemark());
			} else {
				viewHolder.date.setText("");
			}
			if (!TextUtils.isEmpty(item.getCode())) {
				// parseInt throws on non-numeric codes; numbers other than 0 and 1 keep whatever
				// colour the recycled row had.
				int infoState = Integer.parseInt(item.getCode());
				if (infoState == 1) {
					// 表示是点过的 灰色显示
					viewHolder.name.setTextColor(0xffb7b7b7);
				}
				if (infoState == 0) {
					// 表示是没点过的 黑色显示
					viewHolder.name.setTextColor(0xff333333);
				}
			}
			// Each bind creates a listener bound to this position's entry.
			viewHolder.layout.setOnClickListener(new PersonalInfoClickListener(
					this, item));
		}
		return convertView;
	}

}
