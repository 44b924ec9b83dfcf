/*
 * Sends a single game report for one AppInfo, carrying the fixed type "3", the game name and the
 * report key, and queues it for retry when it fails. Success gives the callback a null list. A
 * null result, a non-success code or an exception gives the callback the one-item list. Only the
 * null-result and bad-code cases are stored in AppDataStore, each with quantity 2. Unlike the
 * click report, the package name appears in the log line but is not sent.
 */
package com.ralrino.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GameReportThread extends Thread {
    final AppInfo appInfo;
    final Context context;
    final ReportManager manager;
    final ResultCallback callback;

    GameReportThread(ReportManager manager, AppInfo appInfo, Context context, ResultCallback callback) {
        this.manager = manager;
        this.appInfo = appInfo;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        List products;
        List rawProducts = new ArrayList();
        ProductInfo prodInfo = new ProductInfo();
        // "3" fills the description slot that the click report fills with the app type.
        prodInfo.setDescription("3");
        prodInfo.setSku(this.appInfo.getGameName());
        prodInfo.setCoupon(this.appInfo.getReportKey());
        rawProducts.add(prodInfo);
        products = null;
        ApiRequestBuilder api = DataSourceFactory.createDataSource(this.context);
        ResourceHelper.log("UGAppReportApp", "gameClick: " + this.appInfo.getGameName() + ", packageName: " + this.appInfo.getPackageName() + ", rptkey:" + this.appInfo.getReportKey());

        AppListResult result = null;
        try {
            result = api.getLinkListInfo(this.context, rawProducts);
            if (result == null) {
                products = rawProducts;
            } else {
                String code = result.getCode();
                // A missing code makes equals throw. The catch then treats the report as failed
                // and does not store it.
                if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
                    products = null;
                } else {
                    products = rawProducts;
                }
            }
            if (products != null) {
                List processed = new ArrayList();
                Iterator iter = products.iterator();
                while (iter.hasNext()) {
                    ProductInfo item = (ProductInfo) iter.next();
                    item.setQuantity(2);
                    processed.add(item);
                }
                AppDataStore.getInstance(this.context).insertSendClickLogs(processed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            products = rawProducts;
        }
        // ReplacementCallback, among other callers, receives the result here on the worker thread.
        if (this.callback != null) {
            this.callback.onResult(result, products);
        }
    }
}
