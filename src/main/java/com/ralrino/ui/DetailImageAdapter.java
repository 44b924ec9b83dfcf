/*
 * Supplies the picture views for a detail page's grid or gallery, one ImageView per AppInfo whose
 * extra field holds the picture URL. getView sets a placeholder and tags the view with the URL,
 * then loadImage fills it. In mode bigimgOFdetail, loadImage hands the URL to the shared image
 * loader. Otherwise it shows a BitmapLoader bitmap (mode bigimgOFdetailClick) or the placeholder,
 * and records the view. DetailImageCallback later finds a view again by that tag. The recorded
 * views and bitmaps let an OutOfMemoryError reset everything to the placeholder.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralrino.view.UGGallery;

import java.util.ArrayList;
import java.util.List;

public class DetailImageAdapter extends BaseAdapter {
	Activity activity;
	private List items;
	private String mode;
	GridView gridView;
	UGGallery gallery;
	private BitmapLoader imageLoader;

	/**
	 * Parallel lists filled only outside mode bigimgOFdetail, one entry per loadImage call. A
	 * recycled view can therefore appear several times, and a bitmap entry may be null.
	 */
	private List loadedViews;
	private List loadedBitmaps;
	private ResourceHelper resHelper;

	public DetailImageAdapter(Activity activity, List items, String mode,
			GridView gridView, UGGallery gallery, BitmapLoader imageLoader) {
		this.activity = activity;
		resHelper = ResourceHelper.getInstance();
		this.items = items;
		this.gridView = gridView;
		this.gallery = gallery;
		this.mode = mode;
		this.imageLoader = imageLoader;
		loadedViews = new ArrayList();
		loadedBitmaps = new ArrayList();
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
		View view;
		if (convertView == null) {

			// New views come from DetailImageFactory shaped by mode; recycled views are reused as
			// they are, so everything below must be set on every call.
			view = new DetailImageFactory(activity).createDetailImage(mode);
		} else {
			view = convertView;
		}
		AppInfo item = (AppInfo) getItem(position);
		String picUrl = item.getExtra();

		ImageView imageView = (ImageView) view;
		// This tag is how DetailImageCallback finds the view with findViewWithTag; recycling
		// overwrites it, so a late bitmap for the old URL finds no view.
		imageView.setTag(picUrl);
		//默认图片
		imageView.setImageResource(resHelper.getDrawableId(activity,
				"ux_game_icon_bigimg"));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Large pictures can exhaust memory; the error is caught and every recorded view is set
		// back to the placeholder, with failures of that reset only printed.
		try {
			loadImage(imageView, picUrl, position);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			try {
				resHelper.resetImages(activity, loadedViews, loadedBitmaps,
						"ux_game_icon_bigimg");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return view;
	}

	private void loadImage(ImageView view, String url, int position) {
		
		Bitmap bitmap = null;

		// Here the library loader caches on disc but not in memory and fades the picture in over
		// 100 ms; nothing is recorded for the memory reset.
		if (mode.equals("bigimgOFdetail")) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).cacheInMemory(false)
					.displayer(new FadeInBitmapDisplayer(100)).build();
			ImageLoaderManager.getLoader(activity).displayImage(url, view, options);
		} else {

			if (mode.equals("bigimgOFdetailClick")) {
				// Only mode bigimgOFdetailClick asks BitmapLoader; any other mode keeps bitmap
				// null and falls through to the placeholder.
				bitmap = imageLoader.loadBitmap(url, "Icon_bigImg", new DetailImageCallback(this));
			}
			if (bitmap == null) {
				view.setImageResource(resHelper.getDrawableId(activity,
						"ux_game_icon_bigimg"));
			} else {
				view.setImageBitmap(bitmap);
				// The view is sized to width 480 keeping the aspect ratio. A 960 by 640 bitmap
				// gives rate 2.0 and a target of 480 by 320. A 240 by 400 bitmap gives rate 0.5
				// and 480 by 800. resHelper then converts both sizes to pixels.
				if (mode.equals("bigimgOFdetailClick")) {
					// 按480宽度等比缩放图片
					float imgWidth = (float) bitmap.getWidth();
					float baseWidth = 480.0f;
					float enlargeRate = imgWidth / baseWidth;
					float imgHeight = (float) bitmap.getHeight();
					float targetWidth = baseWidth;
					float targetHeight = imgHeight / enlargeRate;

					Gallery.LayoutParams params = new Gallery.LayoutParams(
							resHelper.toPxWidth(activity, targetWidth),
							resHelper.toPxHeight(activity, targetHeight));

					view.setLayoutParams(params);
				}
			}
			loadedViews.add(view);
			loadedBitmaps.add(bitmap);
		}

	}

}
