/*
 * A ScrollView that stops intercepting a gesture while the finger's total horizontal travel is
 * greater than its vertical travel. Those moves are passed to child views.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	
	//上一次在屏幕上的坐标
	private float lastX;
	private float lastY;
	
	//X、Y轴移动总距离
	private float totalDx;
	private float totalDy;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals reset at each new gesture. Distances are summed as absolute values, so
			// back-and-forth movement still adds up. Example: x moves of +10 and -10 with 5 in y
			// give 20 against 5, so the child keeps the event.
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;

			// X轴的移动大于Y轴的移动时，不拦截指定的事件，强制让指定的控件处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		default:
		}
		return super.onInterceptTouchEvent(ev);
	}
}
