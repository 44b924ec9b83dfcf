package com.jalmetix.push.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalmetix.common.component.JZADGallery;
import com.jalmetix.download.AdGridAdapter;
import com.jalmetix.download.AppInfo;
import com.jalmetix.download.BigImageHolder;
import com.jalmetix.download.CloseClickListener;
import com.jalmetix.download.OpenUrlClickListener;
import com.jalmetix.download.ResourceInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the push images of BigImageHolder, or those of a push notification (its extras: image
 * URLs joined by ';' and the link). Tapping an image opens the link, or closes the screen when
 * there is none.
 */
public class JZADPushBigimgActivity extends Activity {
	public static final String EXTRA_IMAGES = "imageurl";
	public static final String EXTRA_LINK = "linkurl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BigImageHolder holder = BigImageHolder.getInstance();
		String images = getIntent().getStringExtra(EXTRA_IMAGES);
		// Extras from a notification replace the held images and restart at the first.
		if (images != null) {
			String link = getIntent().getStringExtra(EXTRA_LINK);
			List items = new ArrayList();
			for (String url : images.split(";")) {
				// Empty segments, e.g. from a trailing ';', are skipped.
				if (url.trim().length() > 0) {
					AppInfo item = new AppInfo();
					item.setImageUrl(url.trim());
					// An empty link counts as none, so every image from the extras shares one link
					// or none.
					item.setLinkUrl(link == null || link.length() == 0 ? null : link);
					items.add(item);
				}
			}
			holder.items = items;
			holder.position = 0;
		}
		if (holder.items == null || holder.items.isEmpty()) {
			// Nothing to show, so the screen closes without a layout.
			finish();
			return;
		}
		ResourceInflater res = new ResourceInflater();
		View view = res.inflateLayout(this, "jzad_30_3_push_bigimg");
		JZADGallery gallery = (JZADGallery) res.findView(this, "jzad_30_3_push_bigimg_gallery", view);
		AdGridAdapter adapter = new AdGridAdapter(this, holder.items, "bigimgOFdetailClick", null, gallery);
		gallery.setAdapter(adapter);
		// The listener follows the link of the image at holder.position; images from the extras
		// all share the same link.
		if (((AppInfo) holder.items.get(holder.position)).getLinkUrl() != null) {
			gallery.setOnItemClickListener(new OpenUrlClickListener(adapter));
		} else {
			gallery.setOnItemClickListener(new CloseClickListener(adapter));
		}
		gallery.setSelection(holder.position);
		setContentView(view);
	}
}
