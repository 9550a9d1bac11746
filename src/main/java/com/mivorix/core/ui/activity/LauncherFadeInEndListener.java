/*
 * Passes the end of a fade-in animation on to the launcher activity, which it reaches through the
 * runnable's listener field; the start and repeat callbacks do nothing.
 */
package com.mivorix.core.ui.activity;

import android.view.animation.Animation;

/**
 * When the second logo has faded in, the splash countdown starts.
 */
class LauncherFadeInEndListener implements Animation.AnimationListener {
    final LauncherFadeInRunnable runnable;

    LauncherFadeInEndListener(LauncherFadeInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Needs runnable.listener.activity to be set by the time the animation ends.
        runnable.listener.activity.startSplashCountdown();
    }
}
