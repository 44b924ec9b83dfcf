/*
 * Runs one ReportManager query on a background thread, then hands the result and the query type to
 * the callback.
 */
package com.ralrino.ui;

import android.content.Context;

class QueryThread extends Thread {
    final Context context;
    final String key;
    final ResultCallback callback;
    final int queryType;
    final ReportManager manager;
    final String extra;

    QueryThread(ReportManager manager, int queryType, Context context, String key, String extra, ResultCallback callback) {
        this.manager = manager;
        this.queryType = queryType;
        this.context = context;
        this.key = key;
        this.extra = extra;
        this.callback = callback;
    }

    public void run() {
        ReportResult value = null;

        // Types 1 to 7 match ReportManager's typeCode constants: 1 by key, 2 special, 3 by group,
        // 4 by key pair using extra, 5 by type, 6 by code, and 7 all without a key. Any other type
        // leaves the result null, but the callback still runs.
        switch (this.queryType) {
            case 1:
                value = this.manager.loadByKey(this.context, this.key);
                break;
            case 2:
                value = this.manager.fetchSpecial(this.context, this.key);
                break;
            case 3:
                value = this.manager.fetchByGroup(this.context, this.key);
                break;
            case 4:
                value = this.manager.loadByKeyPair(this.context, this.key, this.extra);
                break;
            case 5:
                value = this.manager.fetchByType(this.context, this.key);
                break;
            case 6:
                value = this.manager.fetchByCode(this.context, this.key);
                break;
            case 7:
                value = this.manager.fetchAll(this.context);
                break;
        }

        if (this.callback != null) {
            // The query type goes back as the param, so one callback can tell several query kinds
            // apart.
            this.callback.onResult(value, this.queryType);
        }
    }
}
