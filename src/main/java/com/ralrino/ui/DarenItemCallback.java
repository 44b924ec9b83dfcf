/*
 * Receives the outcome of a reported app-row click; onResult ignores both the result and the user
 * data.
 */
package com.ralrino.ui;

class DarenItemCallback implements ResultCallback {
   final DarenItemClickListener itemClickListener;

   DarenItemCallback(DarenItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public void onResult(ReportResult result, Object userData) {
   }
}
