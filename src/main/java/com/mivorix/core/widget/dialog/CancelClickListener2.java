package com.mivorix.core.widget.dialog;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final YesOrNoDialog dialog;

    CancelClickListener2(YesOrNoDialog dialog) {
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
