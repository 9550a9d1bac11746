package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.sso.UMSsoHandler, which no
 * registry here serves. It has only the member the app calls; this stand-in signs nobody in.
 */
public abstract class UMSsoHandler {

    /**
     * Empty here, while the SDK completes the sign-in from this result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
