package com.ralrino.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The home banners: one image each (loaded by url), a tap acts by the banner's click type.
 */
public class BannerPagerAdapter extends BaseAdapter {
	final Activity activity;
	final List<UserProfile> banners;
	final BitmapLoader loader;

	public BannerPagerAdapter(Activity activity, List<UserProfile> banners, BitmapLoader loader) {
		this.activity = activity;
		this.banners = banners;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView. Anything else gets a fresh one.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The placeholder is set first so a reused view never keeps the previous banner while the
		// new url loads.
		image.setImageResource(ResourceHelper.getInstance().getDrawableId(activity, "ux_game_icon_bigimg"));
		UserProfile banner = banners.get(position);
		loader.loadImage(banner.getToken(), image, "banner");
		// The listener is rebuilt on each bind because recycled views must point at this
		// position's banner.
		image.setOnClickListener(new ItemClickHandler(banner, activity, position, null));
		return image;
	}
}
