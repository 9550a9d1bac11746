package com.mivorix.core.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.core.widget.dialog.EditTextCallback;

class MarketDialogListener implements EditTextCallback {

    final MainActivity activity;

    MarketDialogListener(MainActivity context) {
        this.activity = context;
    }

    @Override
    public void onConfirm(String value) {
        Uri uri = Uri
                .parse("market://details?id=" + RFApplication.getInstance().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(MainActivity.TAG, "Android Market is not installed");
            ToastUtils
                    .showToast(activity, RFApplication.getInstance()
                            .getString(R.string.toast_market_not_installed));
        }
    }

    @Override
    public void onCancel() {
    }
}
