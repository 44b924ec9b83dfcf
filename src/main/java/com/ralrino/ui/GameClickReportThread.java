/*
 * Sends a single click report for one AppInfo and queues it locally when it does not succeed. run
 * packs the app into a ProductInfo and posts it through getLinkListInfo. On success the callback
 * receives null as its list. A null result, a non-success code or an exception hands the one-item
 * list back instead. Only the null-result and bad-code cases are written to AppDataStore here.
 */
package com.ralrino.ui;

import android.content.Context;

import java.util.ArrayList;

class GameClickReportThread extends Thread {
    final AppInfo info;
    final Context context;
    final ResultCallback callback;
    final ReportManager manager;

    GameClickReportThread(ReportManager manager, AppInfo appInfo, Context context, ResultCallback callback) {
        this.manager = manager;
        this.info = appInfo;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        ArrayList arrayList = null;
        ArrayList as = new ArrayList();
        ProductInfo productinfo = new ProductInfo();
        // The ProductInfo slots carry report data rather than product data: the app type goes in
        // as the description, the game name as the sku, the report key as the coupon and the
        // package name as the price.
        productinfo.setDescription(String.valueOf(this.info.getAppType()));
        productinfo.setSku(this.info.getGameName());
        productinfo.setCoupon(this.info.getReportKey());
        productinfo.setPrice(this.info.getPackageName());
        as.add(productinfo);
        ApiRequestBuilder api = DataSourceFactory.createDataSource(this.context);
        AppDataStore store = AppDataStore.getInstance(this.context);
        ResourceHelper.log("UGAppReportApp", "gameClick: " + this.info.getGameName() + ", packageName: " + this.info.getPackageName() + ", rptkey:" + this.info.getReportKey());

        AppListResult result = null;
        try {
            result = api.getLinkListInfo(this.context, as);
            if (result == null) {
                arrayList = as;
            } else {
                String code = result.getCode();
                // A result with no code makes equals throw. The catch below then treats the report
                // as failed without storing it.
                if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
                    arrayList = null;
                } else {
                    arrayList = as;
                }
            }
            // failed reports are kept for a later retry
            if (arrayList != null) {
                ArrayList products = new ArrayList();
                for (Object obj : arrayList) {
                    ProductInfo info2 = (ProductInfo) obj;
                    // Each entry gets quantity 2 before storing, the same value flushPending sets
                    // when it writes logs back.
                    info2.setQuantity(2);
                    products.add(info2);
                }
                store.insertSendClickLogs(products);
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrayList = as;
        }

        // The callback runs on this worker thread, not the UI thread.
        if (this.callback != null) {
            this.callback.onResult(result, arrayList);
        }
    }
}
