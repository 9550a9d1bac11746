package com.mivorix.core.wheel.widget.views;

/**
 * Wheel changed listener interface.
 * <p>The onChanged method is called whenever the current wheel item changes, by scrolling or by
 * setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when the current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old index of the current item
     * @param newValue the new index of the current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
