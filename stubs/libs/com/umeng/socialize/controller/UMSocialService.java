package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng social share SDK service com.umeng.socialize.controller.UMSocialService,
 * which no registry here serves. It has only the members the app calls. No platform client is
 * reachable through it, so every share fails the way the SDK reports a share whose client is not
 * installed: the listener gets onStart() and then onComplete with a code other than 200.
 */
public class UMSocialService {

    /** The SDK's general error code (StatusCode.ST_CODE_ERROR). */
    private static final int ST_CODE_ERROR = 40002;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * The media is dropped here, while the SDK keeps it as the content that the next share posts.
     */
    public void setShareMedia(UMediaObject media) {
    }

    /**
     * Answers the listener at once, on the calling thread.
     */
    public void postShare(Context context, SHARE_MEDIA platform,
            SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_ERROR, entity);
    }
}
