/*
 * Runs the scroller animation one step per message. Each message advances the Scroller, reports
 * the change in Y to the listener, and re-sends itself until the Scroller finishes; then it either
 * ends the idle phase or stops scrolling.
 */
package com.mivorix.core.wheel.widget.views;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolling handler
 */
class ScrollHandler extends Handler {
	  final WheelScroller wheelScroller;

    /**
     * Constructor
     * @param wheelScroller
     */
    ScrollHandler(WheelScroller wheelScroller) {
        this.wheelScroller = wheelScroller;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelScroller.scroller.computeScrollOffset();
        int curY = wheelScroller.scroller.getCurrY();
        int delta = wheelScroller.lastY - curY;
        wheelScroller.lastY = curY;
        
        if (delta != 0) {
            wheelScroller.listener.onScroll(delta);
        }
        
        // Both values are ints, so this holds only when the current Y already equals the final Y.
        if (Math.abs(curY - wheelScroller.scroller.getFinalY()) < 1) {
            curY = wheelScroller.scroller.getFinalY();
            wheelScroller.scroller.forceFinished(true);
        }
        
        if (!wheelScroller.scroller.isFinished()) {
        	wheelScroller.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == WheelScroller.MSG_IDLE) {
            // the idle scrolling message ended
            wheelScroller.finishScroll();
        } else {
            wheelScroller.onScrollStop();
        }
    }
    
}
