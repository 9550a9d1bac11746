/*
 * Calls the fragment's loadData on every click of the view it is attached to and does nothing
 * else.
 */
package com.mivorix.product.ui.fragment;

import android.view.View;

/**
 * Reloads the products page's data on click.
 */
class ProductsRetryListener implements View.OnClickListener {
    
    final FragmentProducts products;

    ProductsRetryListener(FragmentProducts products) {
        this.products = products;
    }

    @Override
    public void onClick(View view) {
        products.loadData();
    }

}
