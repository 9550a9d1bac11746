/*
 * Dialog callback for MainActivity: confirming finishes the activity and ignores the entered
 * value, while cancelling leaves the activity open.
 */
package com.mivorix.core.ui.activity;

import com.mivorix.core.widget.dialog.EditTextCallback;

class ExitDialogListener implements EditTextCallback {

    final MainActivity activity;

    ExitDialogListener(MainActivity context) {
        this.activity = context;
    }

    @Override
    public void onConfirm(String value) {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
