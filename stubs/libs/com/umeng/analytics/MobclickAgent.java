package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent (old 5.x static
 * API), which no registry here serves. It has only the members the app calls, and it records and
 * sends nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * Empty here, while the SDK starts timing the activity's session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
