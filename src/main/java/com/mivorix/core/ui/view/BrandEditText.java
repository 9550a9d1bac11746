/*
 * An EditText with a setBrandTypeface method that loads a typeface from the app's font assets: the
 * bold file when style equals Typeface.BOLD, and the regular file for any other style.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class BrandEditText extends EditText {

	public BrandEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BrandEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrandEditText(Context context) {
		super(context);
	}

	/**
	 * The tf argument is not used; each call creates a new Typeface from assets.
	 */
	public void setBrandTypeface(Typeface tf, int style) {
		if (style == Typeface.BOLD) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/HelveticaBold.ttf"));
		} else {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Helvetica.ttf"));
		}
	}
}
