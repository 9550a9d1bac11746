/*
 * Task posted by JsBridge.callFirst onto the activity's main-thread handler.
 */
package com.mivorix.core.ui.activity;

class JsFirstTask implements Runnable {

    final JsBridge bridge;

    JsFirstTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
    }

}
