/*
 * Cancel click: closes the dialog first, then calls onCancel on its listener if one is set.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;

class YesOrNoCancelClickListener implements View.OnClickListener {
    final YesOrNoDialog dialog;

    YesOrNoCancelClickListener(YesOrNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
