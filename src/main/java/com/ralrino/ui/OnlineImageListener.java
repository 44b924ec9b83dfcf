package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Image-loader listener that puts a finished bitmap into the image view given at construction, not
 * the view the loader passes in. Cancelled, failed and started events are ignored.
 */
public class OnlineImageListener implements ImageLoadingListener {
    final ImageView imageView;
    final UGOnlineActivity activity;
    public OnlineImageListener(UGOnlineActivity activity, ImageView iv) {
        this.activity=activity;
        imageView = iv;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // A null or recycled bitmap is skipped, leaving whatever image the view already shows.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
