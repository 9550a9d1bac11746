/*
 * Handles the recommended-product response. onStart marks products pending and shows the loading
 * state, and onFinish and onCancel clear it. A successful reply stores the list and shows its
 * first product, and a network failure shows a toast and, when nothing is cached, the failure
 * view.
 */
package com.mivorix.product.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.ProductListResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 获取推荐产品响应回调
 */
class RecommendReferResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    
    final FragmentRecommend recommend;

    RecommendReferResponseHandler(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Null parsed data or a missing ResponseTrans is ignored; an unsuccessful status toasts
        // the server message and leaves the current product shown.
        ProductListResponse data = ProductListResponse.create(ApiRequests.bytesToJson(responseBody));
        if (data != null) {
            ResponseTrans baseResponse = data.getResponseTrans();
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
                    recommend.referProducts = data.getProducts();
                    // Cleared before showProduct, which returns early while pending; an empty list
                    // makes getFirstProduct return null, so the card is left unchanged.
                    recommend.referPending = false;
                    recommend.showProduct(recommend.getFirstProduct());
                } else {
                    ToastUtils.showToast(recommend.getActivity(), baseResponse.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToast(recommend.getActivity(), R.string.toast_net_error);
        recommend.onReferFailed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pending is set and the spinner shown here. onFinish() and onCancel() both clear the flag and hide the
        // spinner.
        recommend.referPending = true;
        recommend.onReferLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        recommend.referPending = false;
        recommend.hideReferLoading();
    }
    
    @Override
    public void onCancel() {
        super.onCancel();
        recommend.referPending = false;
        recommend.hideReferLoading();
    }
}
