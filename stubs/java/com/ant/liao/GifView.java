/*
 * Stand-in for com.ant.liao.GifView (a GIF view library not served by any reachable registry):
 * an ImageView that shows the first frame of the GIF stream.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {
	public GifView(Context context) {
		super(context);
	}

	public void setGifImage(InputStream in) {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}
}
