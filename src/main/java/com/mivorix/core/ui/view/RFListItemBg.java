/*
 * A RelativeLayout that, after drawing its children, paints a solid block in the set color down
 * the left edge, 10dp wide. It also draws a one-pixel divider along the bottom, starting after
 * that block. Because this happens after dispatchDraw, both shapes sit on top of the children.
 */
package com.mivorix.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivorix.core.R;

/**
 * ListItem的背景控件，绘制左侧高亮块和底部分割线
 */
public class RFListItemBg extends RelativeLayout {

    /**
     * Defaults to 0, which as an ARGB color is fully transparent, so the block is invisible until
     * setColor is called.
     */
    private int color;
    
    public RFListItemBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 绘制背景内容
        Paint paint = new Paint();
        paint.setColor(getColor());

        canvas.drawRect(0, 0, getContext()
                .getResources()
                .getDimension(R.dimen.dp10), canvas.getHeight() - 1, paint);
        paint.setColor(getContext()
                .getResources()
                .getColor(R.color.line_heng_black));
        canvas.drawLine(getContext()
                .getResources()
                .getDimension(R.dimen.dp10),
                canvas.getHeight() - 1,
                canvas.getWidth(),
                canvas.getHeight() - 1,
                paint);
    }

    public int getColor() {
        return color;
    }

    /**
     * This does not call invalidate, so a new color only appears on the next redraw.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
