/*
 * Handles the product lookup started by WealthDetailActivity.requestProductDetail. It shows the
 * activity's loading indicator for the length of the request and parses the body into a
 * ProductListResponse. When the server reports success, it opens the first product's description
 * page in the in-app browser; a server-side rejection shows its message as a toast.
 */
package com.mivorix.trade.ui.activity;

import android.content.Intent;

import com.mivorix.core.R;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.model.ProductListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.widget.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class WealthDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final WealthDetailActivity activity;

    WealthDetailResponseHandler(WealthDetailActivity wealthDetailActivity) {
        this.activity = wealthDetailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        ProductListResponse response = ProductListResponse.create(ApiRequests.bytesToJson(bytes));
        if(response != null){
            ResponseTrans responseTrans = response.getResponseTrans();
            if(responseTrans != null){
                if(responseTrans.isSuccess()){
                    List<ProductInfo> data = response.getProducts();
                    // A successful reply with a null or empty product list opens nothing and shows
                    // no message.
                    if(data != null && data.size() > 0){
                        Intent intent = new Intent(activity, WebBrowserActivity.class);
                        intent.putExtra("title", activity.getString(R.string.product_detail));
                        // Only the first product is used, since the request asked for a single
                        // product id.
                        intent.putExtra("url", data.get(0).getCashDescUrl());
                        activity.startActivity(intent);
                    }
                }else{
                    // Shows the server's reason when it rejects the lookup.
                    ToastUtils.showToast(activity, responseTrans.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onFinish, which hides the same indicator.
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the indicator shown in onStart once the request ends, whether it succeeded or
        // failed.
        activity.dismissLoading();
    }
}
