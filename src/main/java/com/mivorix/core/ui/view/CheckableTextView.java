/*
 * A TextView that keeps its own checked flag and exposes it through Checkable, so a selector
 * drawable can style the checked state. A click toggles the flag. Each change refreshes the
 * drawable state, and onCreateDrawableState adds state_checked while the flag is set.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 可Check的TextView(类似于CheckboxView). 配合selector使用.
 * 
 */
public class CheckableTextView extends TextView implements Checkable {

	/** Checkedable属性. */
	private boolean checked;

	/** The Constant CHECKED_STATE_SET. */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	/**
	 * Instantiates a new checkable text view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so that mergeDrawableStates has room to append
		// state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performClick() {
		// The toggle runs before super.performClick, so click listeners already see the new
		// checked value.
		toggle();
		return super.performClick();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setChecked(boolean checked) {
		// Setting the same value again does nothing, which skips a needless drawable refresh.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

}
