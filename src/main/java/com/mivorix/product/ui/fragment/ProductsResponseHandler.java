/*
 * Carries one product-list request of the products fragment from start to end. onStart picks the
 * indicator by the refresh flag. onSuccess either replaces the fragment's products and rebuilds
 * its views or shows the server's message in a toast, and a failed request shows the network
 * error. The request's end, finished or cancelled, hands back to showContentDelayed.
 */
package com.mivorix.product.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.ProductListResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 产品列表响应回调
 */
class ProductsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    
    /**
     * The fragment whose state this handler changes; its getActivity() is the context for every
     * toast.
     */
    final FragmentProducts products;
    /**
     * Chooses which start callback onStart() reports: showRefreshing or showLoadingView.
     */
    private final boolean refresh;

    ProductsResponseHandler(FragmentProducts products, boolean refresh) {
        this.products = products;
        this.refresh = refresh;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ProductListResponse data = ProductListResponse.create(ApiRequests.bytesToJson(responseBody));
        // An unparseable response or one without a status changes nothing.
        if (data != null) {
            ResponseTrans baseResponse = data.getResponseTrans();
            if (baseResponse != null) {
                // Only success replaces the list and rebuilds the views. A server error shows its
                // message and keeps the old list.
                if (baseResponse.isSuccess()) {
                    // The list is assigned before initViews, so the rebuild runs with the new data
                    // already in the fragment.
                    products.products = data.getProducts();
                    products.initViews();
                } else {
                    ToastUtils.showToast(products.getActivity(), baseResponse.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The status code, body and error are not read, so every failure gives the same fixed
        // string.
        ToastUtils.showToast(products.getActivity(), R.string.toast_net_error);
    }
    

    @Override
    public void onStart() {
        super.onStart();
        if (refresh) {
            products.showRefreshing();
        } else {
            products.showLoadingView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish() and onCancel() both end with showContentDelayed.
        products.showContentDelayed();
    }
    
    @Override
    public void onCancel() {
        super.onCancel();
        products.showContentDelayed();
    }

}
