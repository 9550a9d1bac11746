package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK class com.umeng.socialize.media.SinaShareContent, which
 * no registry here serves.
 */
public class SinaShareContent extends SimpleShareContent {
}
