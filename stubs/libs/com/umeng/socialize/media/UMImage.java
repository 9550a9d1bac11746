package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.media.UMImage, which no
 * registry here serves. It has only the constructors the app calls and loads no image.
 */
public class UMImage implements UMediaObject {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
