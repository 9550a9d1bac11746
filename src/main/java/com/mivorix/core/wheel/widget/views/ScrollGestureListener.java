/*
 * Feeds fling gestures from a GestureDetector into the owning WheelScroller. Plain scroll gestures
 * are only consumed, because WheelScroller moves the wheel itself on ACTION_MOVE.
 */
package com.mivorix.core.wheel.widget.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture listener for WheelScroller
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	  final WheelScroller wheelScroller;

    /**
     * Constructor
     */
    ScrollGestureListener(WheelScroller wheelScroller) {
        this.wheelScroller = wheelScroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelScroller.lastY = 0;
        // The fling starts at Y 0 with the velocity negated, and ScrollHandler reports lastY minus
        // the current Y, so the wheel moves in the same direction as the finger.
        wheelScroller.scroller.fling(0, wheelScroller.lastY, 0, (int)-velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        wheelScroller.postMessage(WheelScroller.MSG_IDLE);
        return true;
    }
}
