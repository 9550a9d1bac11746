/*
 * Keeps FragmentRecommend's carousel state in step with the pager. The selected page becomes
 * currentAdPosition and picks indicator dot position % adCount, and userDragging is true only
 * while a drag is in progress.
 */
package com.mivorix.product.ui.fragment;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final FragmentRecommend recommend;

    RecommendPageChangeListener(FragmentRecommend recommend) {
        this.recommend = recommend;
    }
    
    @Override
    public void onPageSelected(int position) {
        recommend.currentAdPosition = position;
        // E.g. page 10002 with 4 ads selects dot 2.
        recommend.adIndexer.setCurrentPosition(position % recommend.adCount);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            recommend.userDragging = true;
        } else {
            recommend.userDragging = false;
        }
    }
    
}
