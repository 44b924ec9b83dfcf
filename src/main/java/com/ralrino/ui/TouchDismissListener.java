package com.ralrino.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Touch listener that closes the main activity's menu on a move or a lift. It returns true for
 * every event, so the touched view's own touch handling never runs.
 */
public class TouchDismissListener implements View.OnTouchListener {
    final UGMainActivity activity;

    public TouchDismissListener(UGMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                UGMainActivity.toggleMenu(this.activity, false);
                break;
        }
        return true;
    }

}
