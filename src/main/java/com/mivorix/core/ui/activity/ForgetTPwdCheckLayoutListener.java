/*
 * Runs on every global layout pass and, while captchaInput holds focus, scrolls scrollPage down by
 * its own height, so later layout changes reapply the scroll done on focus.
 */
package com.mivorix.core.ui.activity;

import android.view.ViewTreeObserver;

class ForgetTPwdCheckLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ForgetTPwdCheckActivity activity;

    ForgetTPwdCheckLayoutListener(ForgetTPwdCheckActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        if (activity.captchaInput.hasFocus()) {
            activity.scrollPage.smoothScrollTo(0, activity.scrollPage.getHeight());
        }
    }
}
