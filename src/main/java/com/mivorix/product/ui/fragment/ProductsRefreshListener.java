/*
 * Bridges a swipe-to-refresh gesture to FragmentProducts, asking it to reload its products with
 * the forced flag set.
 */
package com.mivorix.product.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ProductsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FragmentProducts products;

    ProductsRefreshListener(FragmentProducts products) {
        this.products = products;
    }

    @Override
    public void onRefresh() {
        products.loadProducts(true);
    }

}
