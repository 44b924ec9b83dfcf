/*
 * Binds SubjectInfo entries to cards with a cover image, a state button, a title, content and a
 * like count. The constructor reads the display width once, and getView uses it when inflating to
 * size the cover. getView caches views in SubjectHolder and loads covers asynchronously through
 * ImageLoaderManager with SubjectIconLoadingListener. The items list is shared by reference, and
 * addItems appends without notifying.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGScoreTextButton;

import java.util.List;

/**
 * 专题的Adapter
 *
 */
public class SubjectAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private float scale = 1f;
	/**
	 * Replaced in the constructor by the default display's width.
	 */
	private int screenWidth = 480;
	private int margin = 0;

	public SubjectAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	public void addItems(List items) {
		this.items.addAll(items);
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
		SubjectHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SubjectHolder(this);
			convertView = ResourceHelper.getInstance().inflateLayout(context, "ux_game_subjects_item");
			viewHolder.cover = (ImageView) ResourceHelper.getInstance().findView(context,
					"ux_game_appicon", convertView);
			// The margin is computed from 6dp each time a row is inflated. If dipToPx returns 18,
			// a 1080-pixel-wide screen passes 1044 to resizeView.
			margin = (ResourceHelper.getInstance().dipToPx(context, 6.0F));
			ResourceHelper.getInstance().resizeView(context, viewHolder.cover, 480, 216,screenWidth - margin * 2);
			viewHolder.scoreButton = (UGScoreTextButton) ResourceHelper.getInstance()
					.findView(context, "ux_game_xiebiao", convertView);
			viewHolder.dislike = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_text_dislike", convertView);
			viewHolder.title = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_title", convertView);
			viewHolder.content = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_content", convertView);
			viewHolder.like = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_text_like", convertView);
			// The dislike text is hidden once per inflated row and is never shown again here.
			viewHolder.dislike.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SubjectHolder) convertView.getTag();
		}

		SubjectInfo item = (SubjectInfo) items.get(position);

		// The placeholder is set before any load, so a recycled card drops its old cover; FIT_XY
		// and the tag are applied only when a URL is present.
		viewHolder.cover.setImageResource(ResourceHelper.getInstance().getDrawableId(context,
				"ux_game_icon_bigimg"));
		String url = item.getSummary();
		if (StringUtils.isNonNullString(url)) {
			ImageView cover = viewHolder.cover;
			cover.setScaleType(ImageView.ScaleType.FIT_XY);
			cover.setTag(item.getSummary());
			ImageLoaderManager.getLoader(context).displayImage(url, cover,
					new SubjectIconLoadingListener(this, cover));
		}

		if (StringUtils.isNonNullString(item.getPackageName())) {
			viewHolder.scoreButton.setVisibility(View.VISIBLE);
			viewHolder.scoreButton.setText(item.getPackageName());
			// State 0 hides the button, states 1, 2 and 5 use style 2, state 3 uses style 1 and
			// state 4 uses style 0. Other states keep the button visible with whatever style the
			// recycled view had.
			int state = item.getState();
			if (0 == state) {
				viewHolder.scoreButton.setVisibility(View.GONE);
			} else if (state == 1 || state == 2 || state == 5) {
				viewHolder.scoreButton
						.applyStyle(2);
			} else if (state == 3) {
				viewHolder.scoreButton
						.applyStyle(1);
			} else if (state == 4) {
				viewHolder.scoreButton
						.applyStyle(0);
			}
		} else {
			viewHolder.scoreButton.setVisibility(View.GONE);
		}

		viewHolder.like.setSelected(true);

		// The like text is a fixed prefix, a space and getProgress.
		viewHolder.like.setText("\u559c\u6b22 " + item.getProgress());
		// Title and content are written only when their values are non-empty.
		if (StringUtils.isNonNullString(item.getIconUrl())) {
			viewHolder.title.setText(item.getIconUrl());
		}
		if (StringUtils.isNonNullString(item.getSubtitle())) {
			viewHolder.content.setText(item.getSubtitle());
		}
		return convertView;
	}

}
