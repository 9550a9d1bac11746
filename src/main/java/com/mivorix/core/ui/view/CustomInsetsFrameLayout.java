/*
 * A FrameLayout that records the left, top and right system window insets in an int array and then
 * zeroes them before normal handling. Children therefore get no inset on those sides, while the
 * bottom inset still applies. The older fitSystemWindows path and the newer onApplyWindowInsets
 * path fill the same array.
 */
package com.mivorix.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 适配沉浸式的FrameLayout，记录并消费左、上、右的系统窗口边距
 */
public final class CustomInsetsFrameLayout extends FrameLayout {

	/**
	 * Slots 0 to 2 hold left, top and right. Slot 3 is never written and stays 0.
	 */
	private int[] insets = new int[4];

	public CustomInsetsFrameLayout(Context context) {
		super(context);
	}

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This returns the live array, so callers see later updates.
	 */
	public final int[] getInsets() {
		return insets;
	}

	@Override
	protected final boolean fitSystemWindows(Rect insets) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && insets != null) {
			this.insets[0] = insets.left;
			this.insets[1] = insets.top;
			this.insets[2] = insets.right;
			insets.left = 0;
			insets.top = 0;
			insets.right = 0;
		}
		return super.fitSystemWindows(insets);
	}

	@SuppressLint("NewApi")
	@Override
	public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && insets != null) {
			this.insets[0] = insets.getSystemWindowInsetLeft();
			this.insets[1] = insets.getSystemWindowInsetTop();
			this.insets[2] = insets.getSystemWindowInsetRight();
			insets = insets.replaceSystemWindowInsets(0, 0, 0,
					insets.getSystemWindowInsetBottom());
			return super.onApplyWindowInsets(insets);
		}
		// Below API 20, or when insets is null, the insets are returned unchanged and the
		// superclass is not called.
		return insets;
	}
}
