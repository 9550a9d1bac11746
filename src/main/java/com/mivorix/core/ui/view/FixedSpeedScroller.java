/*
 * A Scroller that ignores every duration passed to startScroll and uses the value stored by
 * setScrollDuration instead. Every scroll it runs then takes the same time, whatever the distance.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 
 * 类似于Gallery滚动速度和一致的viewPage
 * 
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * This stays 0 until setScrollDuration is called, so a scroll started before that gets a
	 * duration of 0.
	 */
	private int scrollDuration;

	/**
	 * 设置滚动的速度，数值越小速度越快
	 * */
	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
