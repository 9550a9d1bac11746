/*
 * A TextView that draws up to four straight border lines around its edges and then lets the
 * superclass draw the text on top. The XML constructor reads which sides to draw, the stroke width
 * and the color from styled attributes, and onDraw uses those fields on every pass. A view built
 * with the one-argument constructor keeps the field defaults, so no side is drawn.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivorix.core.R;

/**
 * 带边框TextView
 */
public class BorderTextView extends TextView {

	public BorderTextView(Context context) {
		super(context);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BorderTextView);
		// Each side defaults to drawn, with width 1 and black.
		drawLeftBorder = a.getBoolean(R.styleable.BorderTextView_btvLeftLine, true);
		drawRightBorder = a.getBoolean(R.styleable.BorderTextView_btvRightLine, true);
		drawTopBorder = a.getBoolean(R.styleable.BorderTextView_btvTopLine, true);
		drawBottomBorder = a.getBoolean(R.styleable.BorderTextView_btvUnderLine, true);
		// getDimension converts a dp value from XML to pixels; the fallback 1 is one pixel.
		borderWidth = a.getDimension(R.styleable.BorderTextView_btvWidth, 1);
		borderColor = a.getColor(R.styleable.BorderTextView_btvWireColor, Color.BLACK);
		a.recycle();
	}

	private boolean drawLeftBorder;

	private boolean drawRightBorder;

	private boolean drawTopBorder;

	private boolean drawBottomBorder;

	private int borderColor;

	private float borderWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		if (drawTopBorder)
			canvas.drawLine(0, 0.5f, getWidth(), 0.5f, paint);
		if (drawLeftBorder)
			canvas.drawLine(0.5f, 0, 0.5f, getHeight() - borderWidth, paint);
		// The right line is moved in by half the border width and the bottom line by the full
		// width. Example: with width 4 on a 100-pixel-wide view, the right line sits at x = 98.
		if (drawRightBorder)
			canvas.drawLine(getWidth() - borderWidth / 2, 0, getWidth()
					- borderWidth / 2, getHeight() - borderWidth, paint);
		if (drawBottomBorder)
			canvas.drawLine(0, getHeight() - borderWidth, getWidth(),
					getHeight() - borderWidth, paint);
		// The borders are drawn before super.onDraw, so text paints over any line it overlaps.
		super.onDraw(canvas);
	}

}
