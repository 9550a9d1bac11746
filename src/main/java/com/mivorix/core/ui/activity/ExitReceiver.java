/*
 * Finishes its activity on every broadcast it gets; onReceive ignores the intent, so only the
 * filter used when registering decides what closes the activity.
 */
package com.mivorix.core.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the exit broadcast and finishes the activity that registered it.
 */
class ExitReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
