/*
 * Android Handler bound to a DialogClickListener; its handleMessage ignores every message it
 * receives.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final DialogClickListener owner;

    CallbackHandler(DialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
