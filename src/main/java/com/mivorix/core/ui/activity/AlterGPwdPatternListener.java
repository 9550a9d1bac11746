/*
 * Handles the end of each gesture drawn on AlterGPwdActivity's pattern view, reading and writing
 * that activity's mode, savedPattern, firstPattern and errorCount fields directly. Patterns
 * shorter than four cells are cleared and rejected before the mode is looked at. In mode 0 the
 * drawing is encoded with PatternEncoder and compared with savedPattern. In mode 1 the first
 * drawing is held and a matching second one is saved. The other listener callbacks do nothing.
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
class AlterGPwdPatternListener implements LockPatternView.PatternListener {
    final AlterGPwdActivity activity;

    AlterGPwdPatternListener(AlterGPwdActivity activity) {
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
        // Four cells is the minimum; a null or shorter list goes to the else branch, which clears
        // and warns without touching errorCount.
        if (pattern != null && pattern.size() >= 4) {
            switch (activity.mode) {
                case 0:
                    boolean ok = activity.savedPattern != null && activity.savedPattern.equals(PatternEncoder.encode(pattern));
                    if (ok) {
                        activity.switchToSetMode();
                    } else {
                        activity.patternView.clearPattern();
                        ToastUtils.showToast(activity, R.string.toast_g_pwd_format_error);
                        // The pre-increment counts this miss first, so the fifth wrong drawing
                        // logs out; after the second miss the message shows 5 - 2 = 3 tries left.
                        if(++(activity.errorCount)>=5){
                            ToastUtils.showToast(activity, R.string.toast_relogin);
                            activity.logoutToPhone();
                        }else {
                            ToastUtils.showToast(activity, activity.getString(R.string.toast_g_pwd_format_error, (5-activity.errorCount) + ""));
                        }

                    }
                    break;
                case 1:
                    // A null firstPattern marks the first of the two drawings; it is stored
                    // encoded and the view is cleared for the repeat.
                    if (activity.firstPattern == null) {
                        activity.firstPattern = PatternEncoder.encode(pattern);
                        activity.patternView.clearPattern();
                        activity.promptView.setText(R.string.draw_g_pattern_again);
                    } else {
                        String secondPattern = PatternEncoder.encode(pattern);
                        boolean same = activity.firstPattern.equals(secondPattern);
                        if (same) {
                            activity.savePattern(pattern);
                            activity.resetPattern();
                        } else {
                            ToastUtils.showToast(activity, R.string.toast_pwd_not_same);
                            activity.patternView.clearPattern();
                        }
                    }
                    break;
            }
        } else {
            activity.patternView.clearPattern();
            ToastUtils.showToast(activity, R.string.toast_g_pwd_too_short);
        }
    }

    @Override
    public void onPatternCleared() {

    }
}
