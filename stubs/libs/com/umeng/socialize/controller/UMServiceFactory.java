package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social share SDK class
 * com.umeng.socialize.controller.UMServiceFactory, which no registry here serves. It has only the
 * member the app calls.
 */
public class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
