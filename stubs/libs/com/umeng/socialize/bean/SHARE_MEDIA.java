package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social share SDK enum com.umeng.socialize.bean.SHARE_MEDIA, which no
 * registry here serves. It has only the platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    TENCENT,
    RENREN,
    DOUBAN
}
