package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social share SDK class
 * com.umeng.socialize.weixin.controller.UMWXHandler (WeChat platform), which no registry here
 * serves. It has only the members the app calls and registers nothing with WeChat.
 */
public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void showCompressToast(boolean show) {
    }

    /**
     * Ignored here, while in the SDK true makes the handler post to WeChat Moments.
     */
    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
