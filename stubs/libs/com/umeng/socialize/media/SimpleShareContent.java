package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK base class of the share contents
 * (com.umeng.socialize.media.SimpleShareContent), which no registry here serves. It has only the
 * setters the app calls on WeiXinShareContent, CircleShareContent and SinaShareContent; nothing is
 * shared through the stand-ins, so the values are not kept.
 */
public abstract class SimpleShareContent implements UMediaObject {

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareContent(String shareContent) {
    }

    public void setShareImage(UMImage shareImage) {
    }
}
