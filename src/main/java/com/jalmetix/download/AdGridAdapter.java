/*
 * Backs a GridView or JZADGallery of AppInfo items with image cells. getView builds or reuses a
 * cell through a GridViewHolder, tags its ImageView with the item's image URL and asks
 * AdImageLoader for the bitmap. If the loader already has the bitmap, it is shown at once;
 * otherwise a gray drawable is shown until GridImageCallback finds the cell by that URL tag and
 * swaps the bitmap in. The type string picks both the cell layout built by ItemViewBuilder and the
 * container the callback searches. views and bitmaps track the latest image view and bitmap per
 * position, so an OutOfMemoryError can be answered by resetting them all to the fallback drawable.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalmetix.common.component.JZADGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情弹窗使用的Adapter
 */

public class AdGridAdapter extends BaseAdapter {

	/**
	 * Package-private, like items, gridView, gallery and type, because the click listeners and
	 * GridImageCallback read these fields directly.
	 */
	Activity activity;
	private ResourceInflater resHelper;
	List items;
	GridView gridView;
	JZADGallery gallery;
	/**
	 * Passed to ItemViewBuilder.createView and compared by GridImageCallback with "bigimgOFdetail"
	 * (search gridView) and "bigimgOFdetailClick" (search gallery); with any other value,
	 * downloaded images are never applied to cells.
	 */
	String type;
	private AdImageLoader imageLoader;
	/**
	 * Indexed by adapter position and parallel to bitmaps: holds the last ImageView bound at each
	 * position, while bitmaps holds the bitmap shown there, or null while a download is pending.
	 */
	private List views;
	private List bitmaps;

	public AdGridAdapter(Activity activity, List items, String type,GridView gridView,JZADGallery gallery) {
		super();
		resHelper = new ResourceInflater();
		this.activity = activity;
		this.items = items;
		this.gridView=gridView;
		this.gallery=gallery;
		this.type = type;
		imageLoader = new AdImageLoader(activity);
		views=new ArrayList();
		bitmaps=new ArrayList();
	}

	/**
	 * Loads synchronously when AdImageLoader has the image in memory or on disk; otherwise the
	 * loader returns null, starts a background download, and the new GridImageCallback applies the
	 * result later.
	 */
	private void loadImage(ImageView imageView, String imageUrl,int posistion) {

		Bitmap bitmap = imageLoader.loadBitmap(imageUrl, new GridImageCallback(this));
		if (bitmap == null) {
			imageView.setImageResource(resHelper.getDrawableId(activity, "jzad_30_button_gray"));
		} else {
			imageView.setImageBitmap(bitmap);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// 每个位置只保留最近一次的图片视图与图片(Gallery每次都新建视图)
		while (views.size() <= posistion) {
			views.add(imageView);
			bitmaps.add(null);
		}
		// The loop above pads both lists together so that index posistion exists; for example,
		// position 3 with empty lists adds four entries before these calls overwrite index 3, and
		// the two sizes stay equal.
		views.set(posistion, imageView);
		bitmaps.set(posistion, bitmap);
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

		GridViewHolder holder;
		// A new cell gets a fresh ItemViewBuilder and holder; a recycled convertView already
		// carries its holder as its tag.
		if (convertView == null) {
			holder = new GridViewHolder(this);
			ItemViewBuilder itemViewBuilder = new ItemViewBuilder(activity);
			convertView = itemViewBuilder.createView(type);
			holder.image = itemViewBuilder.getImageView();
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Each item must be an AppInfo; any other type throws ClassCastException here.
		AppInfo item = (AppInfo) this.getItem(position);
		String imgUrl = item.getImageUrl();
		// GridImageCallback looks this tag up later; because a recycled cell is retagged here, a
		// late download for the cell's previous URL no longer finds it.
		holder.image.setTag(imgUrl);
		try {
			// An OutOfMemoryError from decoding inside loadBitmap lands in the catch below, which
			// resets every tracked view to the fallback drawable.
			loadImage(holder.image, imgUrl,position);

		} catch (OutOfMemoryError e) {
			
			e.printStackTrace();
			//图片加载不出来替换资源图片,回收内存
			resHelper.replaceWithFallback(activity, views, bitmaps, "jzad_30_button_gray");
		}
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

		return convertView;
	}

}
