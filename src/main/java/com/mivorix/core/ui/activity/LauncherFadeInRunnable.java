/*
 * Runs the delayed last stage of the launcher animation. It loads fade_in_translate, attaches a
 * LauncherFadeInEndListener built from this runnable, and starts the animation on logo2View while
 * making that view visible.
 */
package com.mivorix.core.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivorix.core.R;

class LauncherFadeInRunnable implements Runnable {
    final LauncherAnimationListener listener;

    LauncherFadeInRunnable(LauncherAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Animation fadeIn = AnimationUtils.loadAnimation(listener.activity, R.anim.fade_in_translate);
        fadeIn.setAnimationListener(new LauncherFadeInEndListener(this));
        listener.activity.logo2View.startAnimation(fadeIn);
        listener.activity.logo2View.setVisibility(View.VISIBLE);
    }
}
