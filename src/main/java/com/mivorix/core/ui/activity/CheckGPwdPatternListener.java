/*
 * Checks each gesture drawn on CheckGPwdActivity's pattern view against that activity's
 * savedPattern and shares its errorCount field. A match of at least four cells calls
 * finishWithSuccess. A miss clears the view and counts toward a limit of five, after which
 * logoutToPhone is called.
 */
package com.mivorix.core.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.gesture.LockPatternView;
import com.mivorix.core.gesture.PatternEncoder;
import com.mivorix.core.widget.ToastUtils;

import java.util.List;

/**
 * 手势密码事件回调类
 */
class CheckGPwdPatternListener implements LockPatternView.PatternListener {
    final CheckGPwdActivity activity;

    CheckGPwdPatternListener(CheckGPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern != null && pattern.size() >= 4) {
            boolean ok = activity.savedPattern != null && activity.savedPattern.equals(PatternEncoder.encode(pattern));
            if (ok) {
                activity.finishWithSuccess();
            } else {
                activity.patternView.clearPattern();
                activity.errorCount++;
                // The count is raised before the test, so the fifth miss logs out; after the first
                // miss the toast reports 5 - 1 = 4 remaining.
                if (activity.errorCount >= 5) {
                    ToastUtils.showToast(activity, R.string.toast_relogin);
                    activity.logoutToPhone();
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.toast_g_pwd_format_error, (5 - activity.errorCount) + ""));
                }

            }
        } else {
            // Drawings that are too short do not add to errorCount.
            activity.patternView.clearPattern();
            ToastUtils.showToast(activity, R.string.toast_g_pwd_too_short);
        }
    }

    @Override
    public void onPatternCleared() {

    }
}
