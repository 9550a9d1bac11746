/*
 * Confirm click: closes the dialog, then calls onConfirm on the listener, if one is set, with a
 * null value in place of any text.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;

class YesOrNoConfirmClickListener implements View.OnClickListener {
    final YesOrNoDialog dialog;

    YesOrNoConfirmClickListener(YesOrNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm(null);
        }
    }
}
