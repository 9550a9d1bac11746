/*
 * Forwards adapter data-set events to the wheel view: a change invalidates the wheel with false,
 * and an invalidation invalidates it with true.
 */
package com.mivorix.core.wheel.widget.views;

import android.database.DataSetObserver;

/**
 * Wheel changes observer
 */
class WheelDataSetObserver extends DataSetObserver {
	private final WheelView wheelView;

    WheelDataSetObserver(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void onChanged() {
    	wheelView.invalidateWheel(false);
    }

    /**
     * Invalidates the wheel view
     */
    public void onInvalidated() {
    	wheelView.invalidateWheel(true);
    }
}
