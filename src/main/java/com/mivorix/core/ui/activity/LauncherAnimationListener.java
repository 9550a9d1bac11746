/*
 * Chains the second stage of the launcher animation once the first one ends. logo1View slides to
 * the left, and versionView fades in over 1200 ms. 500 ms later a LauncherFadeInRunnable starts
 * logo2View's entrance.
 */
package com.mivorix.core.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivorix.core.R;

class LauncherAnimationListener implements Animation.AnimationListener {
    final LauncherActivity activity;

    LauncherAnimationListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation toLeft = AnimationUtils.loadAnimation(activity, R.anim.center_to_left);
        activity.logo1View.startAnimation(toLeft);

        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        // This duration overrides whatever the fade_in resource sets.
        fadeIn.setDuration(1200);
        activity.versionView.startAnimation(fadeIn);
        activity.versionView.setVisibility(View.VISIBLE);

        // The delay runs on logo2View's message queue, and the runnable reaches the activity
        // through this listener's activity field.
        activity.logo2View.postDelayed(new LauncherFadeInRunnable(this), 500);
    }
}
