/*
 * Gets all of its behaviour from the Umeng WeChat callback activity it extends and adds nothing of
 * its own.
 */
package com.mivorix.core.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
