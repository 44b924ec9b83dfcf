/*
 * Lists ReviewInfo entries with avatar, user name, text, time and star rating. getView inflates
 * the row by name once, caches its views in ReviewHolder and binds each field from the item at
 * that position. Avatars load through the BitmapLoader given to the constructor. The list is
 * shared by reference, and clearItems, addReviewFirst and addReviews change it without notifying,
 * so callers call notifyDataSetChanged.
 */
package com.ralrino.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	List items;
	private Context context;

	public ReviewAdapter(Context context, BitmapLoader imageLoader,
			List reviews) {
		this.context = context;
		this.items = reviews;
		this.imageLoader = imageLoader;
	}

	public void clearItems() {
		items.clear();
	}

	public void addReviewFirst(ReviewInfo review) {
		// Inserting at 0 shifts every existing review down one position, which also swaps its
		// alternating background.
		items.add(0, review);
	}

	public void addReviews(List reviews) {
		items.addAll(reviews);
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
		ReviewHolder holder = null;
		if (convertView == null) {
			convertView = (RelativeLayout) ResourceHelper.getInstance().inflateLayout(context,
					"ux_game_review_item");
			holder = new ReviewHolder(this);
			holder.avatar = (ImageView) ResourceHelper.getInstance().findView(context,
					"ux_game_usericon", convertView);
			holder.username = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_review_username", convertView);
			holder.content = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_review_content", convertView);
			holder.time = (TextView) ResourceHelper.getInstance().findView(context,
					"ux_game_writetime", convertView);
			holder.rating = (RatingBar) ResourceHelper.getInstance().findView(context,
					"ux_game_appstar", convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReviewHolder) convertView.getTag();
		}

		// Without a usable avatar URL, the local drawable is set so a recycled row does not keep
		// another user's picture.
		if (StringUtils.isNonNullString(((ReviewInfo) items.get(position))
				.getAvatarUrl())) {
			imageLoader.loadImage(((ReviewInfo) items.get(position)).getAvatarUrl(),
					holder.avatar, "Icon_userMax");
		} else {
			holder.avatar.setImageDrawable(context.getResources().getDrawable(
					ResourceHelper.getInstance().getDrawableId(context, "ux_game_photo_detail")));
		}

		holder.username.setText(((ReviewInfo) items.get(position)).getUserName());

		holder.content.setText(((ReviewInfo) items.get(position)).getThumbnail());
		// Multi-line is set on each bind so long review text wraps.
		holder.content.setSingleLine(false);

		holder.time.setText(((ReviewInfo) items.get(position)).getBadge());
		// The getColor value goes through toRating, and the result is parsed back as a float from
		// its string form; a result that does not parse throws NumberFormatException.
		holder.rating.setRating(Float.valueOf(""
				+ ResourceHelper.getInstance().toRating(
						((ReviewInfo) items.get(position)).getColor())));

		// Even positions (0, 2, 4) get light grey and odd ones white; the position == 0 test is
		// already covered by the even test.
		if (position % 2 == 0 || position == 0) {
			((RelativeLayout) ResourceHelper.getInstance().findView(context,
					"ux_game_review_info", convertView))
					.setBackgroundColor(0xfff4f4f4);
		} else {
			((RelativeLayout) ResourceHelper.getInstance().findView(context,
					"ux_game_review_info", convertView))
					.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}

	private BitmapLoader imageLoader;

}
