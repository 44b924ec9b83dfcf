/*
 * Click listener for the cancel button of the update-all confirmation dialog; any click only
 * dismisses the dialog it was built with.
 */
package com.ralrino.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final UpdateAllView view;
    final AlertDialog dialog;

    DialogCancelListener(UpdateAllView view, AlertDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
