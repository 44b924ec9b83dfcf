/*
 * Handles clicks for a two-button dialog. The OK button records the checkbox choice, starts a
 * background report, then closes the dialog and finishes the activity. The cancel button only
 * dismisses the dialog and leaves the activity open.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

class DialogClickListener implements View.OnClickListener {
    final Button okButton;
    final CheckBox checkBox;
    final Activity activity;
    final AlertDialog dialog;
    final Button cancelButton;
    final ResourceHelper owner;

    DialogClickListener(ResourceHelper owner, Button okButton, CheckBox checkBox, Activity activity, AlertDialog dialog, Button cancelButton) {
        this.owner = owner;
        this.okButton = okButton;
        this.checkBox = checkBox;
        this.activity = activity;
        this.dialog = dialog;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.okButton.getId()) {
            int code = 1;
            // An unchecked box exits through AppManager, saves the exit-down flag as true and
            // reports code 2. A checked box saves the flag as false and reports code 1.
            if (!this.checkBox.isChecked()) {
                AppManager.getInstance().exit(this.activity);
                UserPrefs.saveExitDownFlag(this.activity, true);
                code = 2;
            } else {
                UserPrefs.saveExitDownFlag(this.activity, false);
            }
            CallbackHandler handler = new CallbackHandler(this);
            // The report runs on its own thread, so the dismiss and finish below do not wait for
            // it to complete.
            new ClickReportThread(this, handler, code).start();
            this.dialog.dismiss();
            this.activity.finish();
        } else if (view.getId() == this.cancelButton.getId()) {
            this.dialog.dismiss();
        }
    }
}
