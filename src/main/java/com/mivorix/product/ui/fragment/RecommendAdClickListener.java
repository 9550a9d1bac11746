/*
 * Forwards a tap on a carousel ad from AdAdapter to FragmentRecommend.openAd, which opens the
 * currently shown ad.
 */
package com.mivorix.product.ui.fragment;

import android.view.View;

import com.mivorix.product.ui.adapter.AdAdapter;

class RecommendAdClickListener implements AdAdapter.OnAdClickListener {
    
    final FragmentRecommend recommend;

    RecommendAdClickListener(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onAdClick(View view) {
        recommend.openAd(view);
    }
}
