/*
 * A row or column of indicator images, one per item, built by populateIndicators. Ordinary
 * positions get one drawable and positions listed as selected get another. setCurrentPosition
 * moves the view's selected flag from the old item to the new one, for drawables that react to
 * selection. The XML constructor requires an indicator drawable and centers the items across the
 * layout's orientation.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivorix.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类似于ViewPager的Indexer View
 * 
 */
public class IndexerView extends LinearLayout {

	/** 日志输出标志. */
	public static final String TAG = IndexerView.class.getSimpleName();

	/** 当前位置. */
	private int currentPosition = 0;

	/** Drawable资源. */
	private int indicatorDrawableRes = 0;

	/**
	 * Zero means there is no distinct image, so listed positions use the ordinary drawable.
	 */
	private int selectedDrawableRes = 0;

	/** 指示器集合. */
	private List<ImageView> indicators = new ArrayList<ImageView>();

	/**
	 * 指示器之间的间距
	 */
	private int indicatorMargin;

	public IndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IndexerView);
		indicatorDrawableRes = a.getResourceId(R.styleable.IndexerView_ivIndicator, 0);
		if (indicatorDrawableRes == 0) {
			throw new IllegalArgumentException(
					"Must refer to an drawable resource for the indexer");
		}
		selectedDrawableRes = a.getResourceId(R.styleable.IndexerView_ivSelected, 0);
		// Spacing falls back to 12 pixels. It is added before every item except the first.
		indicatorMargin = a.getDimensionPixelSize(R.styleable.IndexerView_ivSpacing, 12);
		a.recycle();

		// init
		if (getOrientation() == LinearLayout.HORIZONTAL) {
			this.setGravity(Gravity.CENTER_VERTICAL);
		} else if (getOrientation() == LinearLayout.VERTICAL) {
			this.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	public void setCount(int count) {
		populateIndicators(count, null);
	}

	public void setCountAndSelect(int count, int selected) {
		populateIndicators(count, new int[] { selected });
	}

	/**
	 * 添加指示器
	 */
	public void populateIndicators(int count, int[] selected) {

		// Each call rebuilds the whole set and resets the position to 0, but no item is marked
		// selected afterwards.
		currentPosition = 0;

		removeAllViews();
		indicators.clear();

		// The selected array is walked as a cursor, so its positions must be in ascending order.
		// Example: count 5 with selected {1, 3} matches index 1, moves the cursor to 3, then
		// matches index 3. With {3, 1}, only 3 is marked.
		int selectedArrayIndex = 0;
		int selectedIndex = (selected == null || selected.length <= 0) ? -1
				: selected[selectedArrayIndex];

		// 填充指示器
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(getContext());
			indicator.setSelected(false);

			if (i == selectedIndex && selectedDrawableRes != 0) {
				indicator.setImageDrawable(getContext().getResources()
						.getDrawable(selectedDrawableRes));
				selectedArrayIndex++;
				// After the last listed position is used, selectedIndex keeps a value that i has
				// already passed, so no further match occurs.
				if (selectedArrayIndex < selected.length) {
					selectedIndex = selected[selectedArrayIndex];
				}
			} else {
				indicator.setImageDrawable(getContext().getResources()
						.getDrawable(indicatorDrawableRes));
			}
			indicators.add(indicator);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				if (getOrientation() == LinearLayout.HORIZONTAL) {
					lp.setMargins(indicatorMargin, 0, 0, 0);
				} else if (getOrientation() == LinearLayout.VERTICAL) {
					lp.setMargins(0, indicatorMargin, 0, 0);
				}
			}

			addView(indicator, lp);
		}
	}

	public void setCurrentPosition(int position) {
		// A position outside the current item count is ignored without error.
		if (position < 0 || position >= indicators.size())
			return;

		if (currentPosition >= indicators.size())
			return;

		ImageView oldIndicator = indicators.get(currentPosition);
		ImageView newIndicator = indicators.get(position);

		oldIndicator.setSelected(false);
		newIndicator.setSelected(true);
		currentPosition = position;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public int getCount() {
		return (indicators != null) ? indicators.size() : 0;
	}
}
