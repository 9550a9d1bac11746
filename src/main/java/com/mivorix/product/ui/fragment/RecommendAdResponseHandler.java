/*
 * Handles the carousel ad response for FragmentRecommend. It keeps adsPending set from start until
 * the request finishes or is cancelled, and on a successful reply stores the ads and pushes them
 * into the carousel.
 */
package com.mivorix.product.ui.fragment;

import com.mivorix.core.model.AdListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 轮播图响应回调
 */
class RecommendAdResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    
    final FragmentRecommend recommend;

    RecommendAdResponseHandler(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null parsed response or a missing ResponseTrans is dropped silently; a reply flagged
        // unsuccessful shows the server message as a toast.
        AdListResponse data = AdListResponse.create(ApiRequests.bytesToJson(responseBody));
        if (data != null) {
            ResponseTrans baseResponse = data.getResponseTrans();
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
                    recommend.ads = data.getAds();
                    // The flag is cleared before setAds because setAds returns early while ads are
                    // pending.
                    recommend.adsPending = false;
                    recommend.setAds(recommend.ads);
                } else {
                    ToastUtils.showToast(recommend.getActivity(), baseResponse.getMsg());
                }
            }
        }
    }

    /**
     * Network failures leave the carousel with the ads it already had.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onStart() {
        // Set here and cleared in onFinish() and onCancel().
        recommend.adsPending = true;
        super.onStart();
    }
    
    @Override
    public void onFinish() {
        recommend.adsPending = false;
        super.onFinish();
    }
    
    @Override
    public void onCancel() {
        recommend.adsPending = false;
        super.onCancel();
    }

}
