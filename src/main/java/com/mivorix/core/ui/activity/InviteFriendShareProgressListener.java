/*
 * Reports share progress for InviteFriendActivity with short toasts: one when a share begins and
 * one when it completes.
 */
package com.mivorix.core.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InviteFriendShareProgressListener implements SocializeListeners.SnsPostListener {
	final InviteFriendActivity activity;

	InviteFriendShareProgressListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		Toast.makeText(activity, "开始分享", Toast.LENGTH_SHORT).show();
	}

	/**
	 * platform, eCode and entity are ignored, so every completion gets the same toast.
	 */
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		Toast.makeText(activity, "分享完成", Toast.LENGTH_SHORT).show();
	}
}
