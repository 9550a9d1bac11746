/*
 * Handles a dialog's confirm and cancel: confirm signs the session out, then opens MainActivity
 * with a show_tab extra that names the tab; cancel does nothing.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;

import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.dialog.EditTextCallback;

/**
 * Confirming signs the user out and opens MainActivity on the recommend tab. The value is ignored.
 */
class LogoutDialogListener implements EditTextCallback {

    final MyAccountActivity activity;

    LogoutDialogListener(MyAccountActivity context) {
        this.activity = context;
    }

    @Override
    public void onConfirm(String value) {
        //退出登录
        UserSession.logout();
        //跳转首页推荐标签
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("show_tab", "com.rfwealth.recommend");
        // The account activity given to the constructor both builds and starts the intent.
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
