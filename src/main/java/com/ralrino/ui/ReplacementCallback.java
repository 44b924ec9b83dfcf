/*
 * On a successful report, stores true in ReportManager's preferences under the app's package name.
 * A null result or any other code leaves the preferences untouched.
 */
package com.ralrino.ui;

class ReplacementCallback implements ResultCallback {
    final AppInfo app;
    final ReportManager manager;

    ReplacementCallback(ReportManager manager, AppInfo app) {
        this.manager = manager;
        this.app = app;
    }

    @Override
    public void onResult(ReportResult result, Object param) {
        if (result == null) {
            return;
        }
        String resultCode = result.getCode();
        if (ResultCodes.getInstance().CODE_SUCCESS.equals(resultCode)) {
            ResourceHelper.log("@dev", "------replacement:code-100");
            // Reads the preferences field directly, so getPreferences must have run first.
            this.manager.preferences.edit().putBoolean(this.app.getPackageName(), true).commit();
        }
    }
}
