/*
 * A row view that inflates a fixed layout into itself, holding a logo, a title, a description and
 * a trailing arrow, and sets them up from styled attributes. All three constructors run initViews,
 * which fills the public view fields; the setters then forward to those child views. The
 * visibility attributes map 1 to INVISIBLE, 2 to GONE, and any other value to VISIBLE.
 */
package com.mivorix.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;

public class ClickItem extends LinearLayout {

	/** Logo. */
	public ImageView logoView;

	/** Title. */
	public TextView titleView;

	/** Des. */
	public TextView desView;

	/** Arrow. */
	public ImageView arrowView;

	/**
	 * Inflates the layout with every attribute at its default.
	 */
	public ClickItem(Context context) {
		super(context);
		initViews(context, null);
	}

	public ClickItem(Context context, AttributeSet attr) {
		super(context, attr);
		initViews(context, attr);
	}

	@SuppressLint("NewApi")
	public ClickItem(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initViews(context, attr);
	}

	/**
	 * Inits the view.
	 * */
	private void initViews(Context context, AttributeSet attr) {
		// attachToRoot is true, so the layout's children become children of this LinearLayout and
		// findViewById below can reach them.
		LayoutInflater.from(context)
				.inflate(R.layout.layout_click_item, this, true);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		titleView = (TextView) findViewById(R.id.tv_name);
		desView = (TextView) findViewById(R.id.tv_des);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);

		TypedArray a = context.obtainStyledAttributes(attr,
				R.styleable.ClickItem);
		int logoDrawableRes = a.getResourceId(R.styleable.ClickItem_ciArtLogo, 0);
		int arrowDrawableRes = a.getResourceId(R.styleable.ClickItem_ciArtTail, 0);
		int titleTextColor = a.getColor(R.styleable.ClickItem_ciColorName,
				Color.BLACK);
		int desTextColor = a.getColor(R.styleable.ClickItem_ciColorNote,
				Color.BLACK);
		// Sizes are read in pixels and applied with COMPLEX_UNIT_PX so they are not scaled a
		// second time. The fallback 16 means 16 pixels, not 16 sp.
		int titleTextSize = a.getDimensionPixelSize(
				R.styleable.ClickItem_ciSizeName, 16);
		int desTextSize = a.getDimensionPixelSize(
				R.styleable.ClickItem_ciSizeNote, 16);
		String title = a.getString(R.styleable.ClickItem_ciTextName);
		String des = a.getString(R.styleable.ClickItem_ciTextNote);
		// The default 0 leaves both the arrow and the description visible. Example: ciVisibleNote
		// set to 2 makes the description GONE, so it takes no space in the row.
		int arrowVisibility = a.getInt(R.styleable.ClickItem_ciVisibleTail, 0);
		int desVisibility = a.getInt(R.styleable.ClickItem_ciVisibleNote, 0);

		titleView.setText(title);
		titleView.setTextColor(titleTextColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		desView.setText(des);
		desView.setTextColor(desTextColor);
		desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize);

		switch (desVisibility) {
		case 1:
			desView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			desView.setVisibility(View.GONE);
			break;
		default:
			desView.setVisibility(View.VISIBLE);
			break;

		}

		// The logo resource is applied even when the attribute is absent and the id is 0. The
		// arrow image from the layout is only replaced when a nonzero id was given.
		logoView.setImageResource(logoDrawableRes);
		if (arrowDrawableRes != 0) {
			arrowView.setImageResource(arrowDrawableRes);
		}

		switch (arrowVisibility) {
		case 1:
			arrowView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			arrowView.setVisibility(View.GONE);
			break;
		default:
			arrowView.setVisibility(View.VISIBLE);
			break;
		}

		// recycle comes last because the TypedArray must not be read after it is returned.
		a.recycle();
	}

	/** 重置title. */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/** 重置描述. */
	public void setDes(String des) {
		desView.setText(des);
	}

	/** 设置左侧logo */
	public void setLogoImageResource(int resId) {
		logoView.setImageResource(resId);
	}

	/** 设置右侧箭头 */
	public void setArrowImageResource(int resId) {
		arrowView.setImageResource(resId);
	}
}
