package com.jalmetix.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalmetix.common.component.JZADGallery;

import java.util.List;

/**
 * The banner images of the recommend tab's carousel; a banner's image is its icon link.
 */
public class BannerAdapter extends BaseAdapter {
	final Activity activity;
	final List<AdInfo> banners;
	final JZADGallery gallery;
	private AdImageLoader imageLoader;
	private ResourceInflater resources = new ResourceInflater();

	public BannerAdapter(Activity activity, List<AdInfo> banners, JZADGallery gallery) {
		this.activity = activity;
		this.banners = banners;
		this.gallery = gallery;
		imageLoader = new AdImageLoader(activity);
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
		View view = resources.inflateLayout(activity, "jzad_30_tab_content_recom_banner_item");
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView image = (ImageView) resources.findView(activity, "jzad_30_tab_content_recom_img", view);
		String url = banners.get(position).getIcon();
		image.setTag(url);
		Bitmap bitmap = imageLoader.loadBitmap(url, new ImageCallback() {
			public void onImageLoaded(Bitmap loaded, String imageUrl) {
				ImageView shown = (ImageView) gallery.findViewWithTag(imageUrl);
				if (shown != null && loaded != null) {
					shown.setImageBitmap(loaded);
				}
			}
		});
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
		return view;
	}
}
