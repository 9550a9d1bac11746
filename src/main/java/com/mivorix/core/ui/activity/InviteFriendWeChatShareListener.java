/*
 * Reports a failed social share as a short toast on the invite activity it holds; the start
 * callback and the platform and entity arguments are ignored.
 */
package com.mivorix.core.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InviteFriendWeChatShareListener implements SocializeListeners.SnsPostListener {
    final InviteFriendActivity activity;

    InviteFriendWeChatShareListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    public void onStart() {

    }

    /**
     * Code 200 counts as success and stays silent. Other codes show a toast with the code, so -101
     * gives "分享失败[-101] 没有授权".
     */
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode != 200) {
            String errMsg = "";
            if (stCode == -101) {
                errMsg = "没有授权";
            }
            // For any code but -101 the label is empty, so -1 gives "分享失败[-1] " with a trailing
            // space after the bracket.
            Toast.makeText(activity, "分享失败[" + stCode + "] " +
                    errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
