/*
 * Central entry point for server queries and reports. Each query method builds a fresh data source
 * for the context, calls one API and turns any exception into a null result. queryAsync runs these
 * queries on a QueryThread chosen by type code. Click and game reports run on their own threads,
 * and their failures are stored through AppDataStore so that flushPending can resend them later.
 * The preferences handle is created lazily and also written by ReplacementCallback.
 */
package com.ralrino.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    /**
     * Type codes for queryAsync; QueryThread maps each one to a single fetch method below.
     */
    public final int typeCode1 = 1;
    public final int typeCode2 = 2;
    public final int typeCode3 = 3;
    public final int typeCode4 = 4;
    public final int typeCode5 = 5;
    public final int typeCode6 = 6;
    public final int typeCode7 = 7;
    /**
     * Null until getPreferences runs. ReplacementCallback reads this field directly.
     */
    SharedPreferences preferences;
    private String prefsName = "ralrino_sf_pre";
    private static ReportManager instance;

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Every fetch method follows this pattern: a new data source per call and null on any
     * exception, so callers must treat null as a failure.
     */
    ReportResult loadByKey(Context c, String key) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getRoleResult(c, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Whatever the parameter names say, QueryThread passes its key and extra here, in that order.
     */
    ReportResult loadByKeyPair(Context c, String beginDate, String endDate) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getChannelPairInfo(c, beginDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final ReportResult fetchSpecial(Context c, String groupId) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getRankInfo(c, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final ReportResult fetchAll(Context c) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getBalanceInfo(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final ReportResult fetchByGroup(Context c, String groupId) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getFriendInfo(c, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final ReportResult fetchByType(Context c, String typeId) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getScoreInfo(c, typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final ReportResult fetchByCode(Context c, String codeId) {
        ApiRequestBuilder api = DataSourceFactory.createDataSource(c);
        ReportResult result = null;
        try {
            result = api.getChannelInfo(c, codeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The first context passed decides the handle kept for all later calls. MODE_MULTI_PROCESS
     * makes the handle reload writes made by other processes.
     */
    public SharedPreferences getPreferences(Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(this.prefsName, Context.MODE_MULTI_PROCESS);
        }
        return this.preferences;
    }

    /**
     * Looks up the stored app rows for the given packages and sends a simple game report for each
     * one. Each success marks that package true through ReplacementCallback, so getPreferences
     * must have run before this call.
     */
    public void uploadPending(Context c, List packages) {
        List list = AppDataStore.getInstance(c).getDmDataByPackages(packages);

        if (list != null) {
            for (Object value : list) {
                AppInfo appInfo = (AppInfo) value;
                // Each report starts its own thread, so a list of n apps launches n threads at
                // once.
                ReportManager.getInstance().reportGameSimple(new ReplacementCallback(this, appInfo), c, appInfo);
            }
        }
    }

    /**
     * Returns at once; the callback later receives the result and the code on the worker thread.
     */
    public void queryAsync(ResultCallback builder, Context context, int code, String key, String extra) {
        new QueryThread(this, code, context, key, extra, builder).start();
    }

    /**
     * Overwrites the caller's appType, so the AppInfo passed in stays changed after this call.
     */
    public void reportClick(ResultCallback callback, Context context, AppInfo appInfo) {
        // type 0 marks a click report
        appInfo.setAppType(0);
        this.reportGameClick(callback, context, appInfo);
    }

    /**
     * Resends every stored click log in one request on the calling thread, then writes the logs
     * back if that request did not succeed.
     */
    public void flushPending(Context context) {
        AppDataStore store = AppDataStore.getInstance(context);
        List logs = store.getSendClickLogs();
        // The stored logs are cleared before sending, so failed ones survive only because they are
        // written back below.
        store.clearSendClickLog();
        if (logs != null && logs.size() > 0) {
            ApiRequestBuilder api = DataSourceFactory.createDataSource(context);
            store = AppDataStore.getInstance(context);
            AppListResult result = null;
            try {
                // A thrown exception leaves result null, and the check below treats that as a
                // failure and stores the logs again.
                result = api.getLinkListInfo(context, logs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // "100" is the server's success code; anything else is stored again for a later retry
                if (result != null && ResultCodes.getInstance().CODE_SUCCESS.equals(result.getCode())) {
                    logs = null;
                }
                if (logs != null) {
                    ArrayList products = new ArrayList();
                    for(Object obj : logs) {
                        ProductInfo info = (ProductInfo) obj;
                        info.setQuantity(2);
                        products.add(info);
                    }
                    store.insertSendClickLogs(products);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once. The thread posts the report, then calls back with the result and either the
     * unsent list or null on success.
     */
    public void reportGameClick(final ResultCallback callback, final Context context, final AppInfo appInfo) {
        ResourceHelper.log("UGAppReportApp", "gameClick: --");
        new GameClickReportThread(this, appInfo, context, callback).start();
    }

    /**
     * Same flow as reportGameClick, but the thread sends the fixed type "3" and no package name.
     */
    public void reportGameSimple(final ResultCallback callback, final Context context, final AppInfo appInfo) {
        new GameReportThread(this, appInfo, context, callback).start();
    }
}
