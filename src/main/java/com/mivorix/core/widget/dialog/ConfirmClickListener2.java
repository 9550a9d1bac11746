package com.mivorix.core.widget.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final YesOrNoDialog dialog;

    ConfirmClickListener2(YesOrNoDialog dialog) {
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
