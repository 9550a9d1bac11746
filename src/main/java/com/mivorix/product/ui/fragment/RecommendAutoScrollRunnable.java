/*
 * Runs one auto-scroll step on the UI thread: unless the user is dragging, ads are loading or the
 * adapter is empty, it shows page currentAdPosition and advances that counter for the next tick.
 */
package com.mivorix.product.ui.fragment;

class RecommendAutoScrollRunnable implements Runnable {

    final RecommendAutoScrollTask task;

    RecommendAutoScrollRunnable(RecommendAutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.recommend.userDragging
                && !task.recommend.adsPending
                && task.recommend.adPager != null
                && task.recommend.adAdapter.getCount() > 0) {
            task.recommend.adPager.setCurrentItem(task.recommend.currentAdPosition);
            task.recommend.currentAdPosition++;
        }
    }

}
