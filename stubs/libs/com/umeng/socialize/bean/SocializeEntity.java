package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.bean.SocializeEntity, which no
 * registry here serves. The app uses it only as a parameter type of
 * SocializeListeners.SnsPostListener.onComplete, so it holds nothing.
 */
public class SocializeEntity {
}
