/*
 * Forwards taps on the buy-now button to FragmentRecommend.openBuy, which starts the purchase flow
 * for the first recommended product.
 */
package com.mivorix.product.ui.fragment;

import android.view.View;

class RecommendBuyClickListener implements View.OnClickListener {

    final FragmentRecommend recommend;

    RecommendBuyClickListener(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        recommend.openBuy(view);
    }

}
