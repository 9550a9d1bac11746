package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the Umeng social share SDK class
 * com.umeng.socialize.controller.listener.SocializeListeners, which no registry here serves. It
 * has only the listener type the app implements.
 */
public class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SnsPostListener {

        void onStart();

        /**
         * @param stCode 200 on success, any other code on failure
         */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
