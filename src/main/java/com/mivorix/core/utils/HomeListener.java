/*
 * Reports the Home and Recent Apps keys by listening for the system's close-system-dialogs
 * broadcast and reading its reason extra. Call setListener first, since it creates the receiver,
 * then pair register with unregister on the same Context; Android throws IllegalArgumentException
 * when unregistering a receiver that is not registered.
 */
package com.mivorix.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeListener {

    private HomeKeyReceiver receiver;
    private HomePressCallback listener;
    private Context context;
    private IntentFilter filter;

    public interface HomePressCallback {
        void onHomePressed();
        void onRecentAppsPressed();
    }

    public final static String TAG = HomeListener.class.getSimpleName();

    public HomeListener(Context context) {
        this.context = context;
        // The filter matches only this one action, so onReceive sees no other broadcasts.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * The receiver is created only here, so register and unregister do nothing until a listener is
     * set. A later call swaps the callback and keeps the registered receiver.
     */
    public void setListener(HomePressCallback listener) {
        this.listener = listener;
        if (receiver == null) {
            receiver = new HomeKeyReceiver();
        }
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";              //home

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason, or arriving before a listener is set, are ignored,
                // and reasons other than the two checked fall through silently.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyReason)) {
                        listener.onHomePressed();
                    } else if (reason.equals(recentAppsReason)) {
                        listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
