package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.SimpleShareContent;

/**
 * Stand-in for the Umeng social share SDK class
 * com.umeng.socialize.weixin.media.WeiXinShareContent, which no registry here serves.
 */
public class WeiXinShareContent extends SimpleShareContent {
}
