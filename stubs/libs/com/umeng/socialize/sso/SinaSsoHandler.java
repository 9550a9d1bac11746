package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.sso.SinaSsoHandler (Sina Weibo
 * sign-in), which no registry here serves.
 */
public class SinaSsoHandler extends UMSsoHandler {
}
