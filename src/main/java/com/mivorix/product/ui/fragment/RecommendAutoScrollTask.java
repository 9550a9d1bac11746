/*
 * Timer task that fires on the Timer's background thread and hands each tick to the UI thread,
 * where RecommendAutoScrollRunnable moves the carousel.
 */
package com.mivorix.product.ui.fragment;

import java.util.TimerTask;

class RecommendAutoScrollTask extends TimerTask {

    final FragmentRecommend recommend;

    RecommendAutoScrollTask(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void run() {
        recommend.getActivity().runOnUiThread(new RecommendAutoScrollRunnable(this));
    }
}
