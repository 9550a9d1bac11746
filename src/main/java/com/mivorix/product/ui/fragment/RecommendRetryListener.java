/*
 * Handles taps on the failure view by reloading only the ads or products that are still missing or
 * empty.
 */
package com.mivorix.product.ui.fragment;

import android.view.View;

class RecommendRetryListener implements View.OnClickListener {
    
    final FragmentRecommend recommend;

    RecommendRetryListener(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        // 重新加载
        recommend.loadData(false);
    }

}
