/*
 * Connects scroller callbacks to the wheel view. It flags and announces the start, applies each
 * delta, asks for a settling scroll of any leftover offset when motion finishes, and on stop
 * announces the end once and clears the offset.
 */
package com.mivorix.core.wheel.widget.views;

/**
 * 滚动的处理
 */
class WheelScrollListener implements WheelScroller.ScrollListener {
	private final WheelView wheelView;

    WheelScrollListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onStart() {
        wheelView.scrollingPerformed = true;
        wheelView.notifyScrollingStarted();
    }
	
	public void onScroll(int distance) {
        wheelView.doScroll(distance);
        
        int height = wheelView.getHeight();
		// Keeps the offset within one view height either way. For example, a height of 300 and an
		// offset of 320 gives 300 and halts the scroller.
		if (wheelView.scrollingOffset > height) {
		    wheelView.scrollingOffset = height;
		    wheelView.scroller.stopScroll();
		} else if (wheelView.scrollingOffset < -height) {
		    wheelView.scrollingOffset = -height;
		    wheelView.scroller.stopScroll();
		}
	}
	
	public void onStop() {
		if (wheelView.scrollingPerformed) {
		    wheelView.notifyScrollingFinished();
		    wheelView.scrollingPerformed = false;
		}
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}
	
	public void onFinish() {
	    if (Math.abs(wheelView.scrollingOffset) > 1) {
	        wheelView.scroller.startScroll(wheelView.scrollingOffset, 0);
        }
	}
}
