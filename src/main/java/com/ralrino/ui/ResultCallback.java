/*
 * Callback for async reports and queries: it receives the server result, which may be null, and a
 * param the caller defines.
 */
package com.ralrino.ui;

public interface ResultCallback {
    void onResult(ReportResult result, Object param);
}
