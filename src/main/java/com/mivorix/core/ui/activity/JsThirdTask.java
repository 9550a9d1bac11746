/*
 * Task posted by JsBridge.callThird onto the activity's main-thread handler.
 */
package com.mivorix.core.ui.activity;

class JsThirdTask implements Runnable {

    final JsBridge bridge;

    JsThirdTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
    }

}
