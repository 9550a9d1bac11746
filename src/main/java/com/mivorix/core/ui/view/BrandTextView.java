/*
 * A TextView whose two-argument setTypeface always replaces the requested typeface with one loaded
 * from the app's font assets.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用标准字体字体
 */
public class BrandTextView extends TextView {

	public BrandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BrandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public BrandTextView(Context context) {
		super(context);
	}

	/**
	 * Only an exact BOLD value picks the bold file. ITALIC and BOLD_ITALIC get the regular file,
	 * and tf is ignored.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		if (style == Typeface.BOLD) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/HelveticaBold.ttf"));
		} else {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Helvetica.ttf"));
		}
	}
}
