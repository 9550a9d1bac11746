/*
 * Listens for the end of a social share and, when its status code is not 200, shows a short
 * failure toast on the invite activity it holds; the start callback does nothing.
 */
package com.mivorix.core.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InviteFriendMomentsShareListener implements SocializeListeners.SnsPostListener {
	final InviteFriendActivity activity;

	InviteFriendMomentsShareListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public void onStart() {

	}

	/**
	 * Only codes other than 200 show a toast. -101 adds the unauthorized label after the code.
	 */
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode != 200) {
			String errMsg = "";
			if (stCode == -101) {
				errMsg = "没有授权";
			}
			// Code -1, for example, gives "分享失败[-1] " with a trailing space, because the label is
			// empty.
			Toast.makeText(activity, "分享失败[" + stCode + "] " +
					errMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
