/*
 * Background thread that asks a ServerRequester, built on the listener's activity, to loadInfo
 * with the handler and the result code chosen by the click.
 */
package com.ralrino.ui;

import android.os.Handler;

class ClickReportThread extends Thread {
    final int resultCode;
    final Handler handler;
    final DialogClickListener owner;

    ClickReportThread(DialogClickListener owner, Handler handler, int code) {
        this.owner = owner;
        this.handler = handler;
        this.resultCode = code;
    }

    @Override
    public void run() {
        new ServerRequester(this.owner.activity).loadInfo(this.handler, this.resultCode);
    }
}
