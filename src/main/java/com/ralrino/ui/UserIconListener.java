/*
 * Applies a loaded user header icon in DarenListAdapter. It sets a copy rounded with radius 10 by
 * the resource helper on the captured ImageView.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class UserIconListener implements ImageLoadingListener {
   final ImageView imageView;
   final DarenListAdapter adapter;

   UserIconListener(DarenListAdapter adapter, ImageView imageView) {
      this.adapter = adapter;
      this.imageView = imageView;
   }

   public void onLoadingCancelled(String uri, View view) {
   }

   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      // A recycled bitmap can't be drawn, so it is skipped. The empty callbacks mean a failed or
      // cancelled load leaves the placeholder.
      if (bitmap != null && !bitmap.isRecycled()) {
         this.imageView.setImageBitmap(this.adapter.resources.toRoundCorner(bitmap, 10));
      }

   }

   public void onLoadingFailed(String s, View view, FailReason failreason) {
   }

   public void onLoadingStarted(String uri, View view) {
   }
}
