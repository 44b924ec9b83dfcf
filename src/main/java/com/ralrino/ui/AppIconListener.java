/*
 * Receives image-loader callbacks for an app icon in DarenListAdapter. Once a usable bitmap
 * arrives, it replaces the placeholder with a copy whose corners the adapter's resource helper has
 * rounded.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class AppIconListener implements ImageLoadingListener {
   final ImageView imageView;
   final DarenListAdapter adapter;

   AppIconListener(DarenListAdapter adapter, ImageView imageView) {
      this.adapter = adapter;
      this.imageView = imageView;
   }

   public void onLoadingCancelled(String uri, View view) {
   }

   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      if (bitmap != null && !bitmap.isRecycled()) {
         // Writes into the ImageView captured at construction, not the view argument, using corner
         // radius 10. The other callbacks do nothing, so a failed or cancelled load leaves the
         // placeholder in place.
         this.imageView.setImageBitmap(this.adapter.resources.toRoundCorner(bitmap, 10));
      }

   }

   public void onLoadingFailed(String s, View view, FailReason failreason) {
   }

   public void onLoadingStarted(String uri, View view) {
   }
}
