package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.bean.SocializeConfig, which no
 * registry here serves. It has only the members the app calls. This stand-in shows no share board
 * or toasts and starts no SSO activity, so the settings change nothing and no request code belongs
 * to an SSO handler.
 */
public class SocializeConfig {

    /**
     * Ignored here, while the SDK removes these platforms from its share board.
     */
    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void closeToast() {
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    /**
     * @return always null: no SSO activity was started, so no result is the handler's
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
