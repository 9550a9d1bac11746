package com.mivorix.product.ui.fragment;

import com.mivorix.core.model.AdListResponse;
import com.mivorix.core.model.BaseResponse2;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 轮播图响应回调
 */
class RecommendAdResponseHandler extends com.loopj.android.http.g {
    
    /**
     * Feeds the ad list into FragmentRecommend and keeps adsPending in step with the request.
     */
    final FragmentRecommend recommend;

    RecommendAdResponseHandler(FragmentRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        AdListResponse data = AdListResponse.fromJson6(ApiRequests.bytesToJson(responseBody));
        // An unparseable response or one without a status changes nothing.
        if (data != null) {
            BaseResponse2 baseResponse = data.getResponseTrans();
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
                    recommend.adProducts = data.getAds();
                    // Must be cleared before setAds, which ignores calls while pending.
                    recommend.adsPending = false;
                    recommend.setAds(recommend.adProducts);
                } else {
                    ToastUtils.showToast(recommend.getActivity(), baseResponse.getMsg());
                }
            }
        }
    }

    /**
     * Network failures are silent and the previous ads stay.
     */
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void f() {
        // Set here and cleared in g() and h().
        recommend.adsPending = true;
        super.f();
    }
    
    @Override
    public void g() {
        recommend.adsPending = false;
        super.g();
    }
    
    @Override
    public void h() {
        recommend.adsPending = false;
        super.h();
    }

}
