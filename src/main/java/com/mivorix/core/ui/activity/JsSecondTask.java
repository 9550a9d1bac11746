/*
 * Task posted by JsBridge.callSecond onto the activity's main-thread handler.
 */
package com.mivorix.core.ui.activity;

class JsSecondTask implements Runnable {

    final JsBridge bridge;

    JsSecondTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
    }

}
