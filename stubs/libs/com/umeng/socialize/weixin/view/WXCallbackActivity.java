package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.weixin.view.WXCallbackActivity,
 * the screen WeChat calls back into, which no registry here serves. No share reaches WeChat
 * through the stand-ins, so there is no result to hand on and the screen finishes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
