/*
 * Scrolls ForgetTPwdCheckActivity's scrollPage toward its bottom whenever the watched view gains
 * focus; losing focus does nothing.
 */
package com.mivorix.core.ui.activity;

import android.view.View;

class ForgetTPwdCheckFocusListener implements View.OnFocusChangeListener {
    final ForgetTPwdCheckActivity activity;

    ForgetTPwdCheckFocusListener(ForgetTPwdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) activity.scrollPage.smoothScrollTo(0, activity.scrollPage.getHeight());
    }
}
