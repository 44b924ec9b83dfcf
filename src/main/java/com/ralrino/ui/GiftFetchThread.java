/*
 * Fetches a gift code off the UI thread. It wraps the gift's title and summary in one ProductInfo
 * and queries through the resource helper. On success it stores the returned code and count in the
 * gift, sends a broadcast limited to this package, and posts a message to the adapter's handler.
 * On failure it posts what = -2 instead.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class GiftFetchThread extends Thread {
   final GiftGetClickListener clickListener;

   GiftFetchThread(GiftGetClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public void run() {
      List list = new ArrayList();
      ProductInfo productInfo = new ProductInfo();
      productInfo.setSku(this.clickListener.gift.getTitle());
      productInfo.setName(this.clickListener.gift.getSummary());
      list.add(productInfo);
      AppListResult result = this.clickListener.adapter.resources.queryApps(this.clickListener.adapter.activity, list);
      String code = result.getCode();
      if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
         try {
            // Proceeds only if the adapter still holds this gift at the captured position;
            // otherwise nothing is stored or posted.
            if (this.clickListener.gift.equals(this.clickListener.adapter.items.get(this.clickListener.position))) {
               // A successful result must be a GiftClickResult. A failed cast lands in the catch,
               // as an out-of-range position does, and then no message is sent.
               GiftClickResult giftResult = (GiftClickResult) result;
               this.clickListener.gift.setFileMd5(giftResult.getBadgeText());
               this.clickListener.gift.setCategory(giftResult.getFooterText());
               this.clickListener.adapter.items.set(this.clickListener.position, this.clickListener.gift);
               Intent intent = new Intent("com.ralrino.gameSDK.action.gift");
               intent.putExtra("giftcode", this.clickListener.gift);
               intent.setPackage(this.clickListener.adapter.activity.getPackageName());
               this.clickListener.adapter.activity.sendBroadcast(intent);
               // The handler gets the row position as what and the row's holder as obj.
               Message message = Message.obtain(this.clickListener.adapter.handler);
               message.what = this.clickListener.position;
               message.obj = this.clickListener.holder;
               message.sendToTarget();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         Message message = Message.obtain(this.clickListener.adapter.handler);
         message.what = -2;
         message.sendToTarget();
      }

   }
}
