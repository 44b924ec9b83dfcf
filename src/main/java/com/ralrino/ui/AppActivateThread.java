/*
 * Loads payment data on a background thread: run builds a ServerRequester for the stored activity
 * and passes the callback, a null second argument and the key to loadPayment.
 */
package com.ralrino.ui;

import android.app.Activity;

class AppActivateThread extends Thread {
    final ResultHandler callback;
    final String key;
    final Activity activity;
    final ResourceHelper owner;

    AppActivateThread(ResourceHelper owner, Activity activity, ResultHandler callback, String key) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        new ServerRequester(this.activity).loadPayment(this.callback, null, this.key);
    }
}
