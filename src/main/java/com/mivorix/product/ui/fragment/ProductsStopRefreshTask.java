/*
 * Stops the spinner on FragmentProducts' swipe layout; since it touches a view, post it to the UI
 * thread.
 */
package com.mivorix.product.ui.fragment;

class ProductsStopRefreshTask implements Runnable {

    final FragmentProducts products;

    ProductsStopRefreshTask(FragmentProducts products) {
        this.products = products;
    }

    @Override
    public void run() {
        products.swipeRefresh.setRefreshing(false);
    }

}
