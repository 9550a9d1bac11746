package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK interface com.umeng.socialize.media.UMediaObject, which
 * no registry here serves. It is the common type of the share contents and images the app passes
 * to UMSocialService.setShareMedia.
 */
public interface UMediaObject {
}
