/*
 * Draws the adapter's item views itself without adding them as children: onDraw measures, lays out
 * and paints each one through a translated canvas. Touches go to a WheelScroller that is built
 * with a WheelScrollListener holding this view, and the package-level doScroll and notify methods
 * are there for other classes in the package. currentItem and scrollingOffset together fix where
 * every item sits: item i's top is the middle slot's top plus (i - currentItem) slot heights plus
 * the offset. Views are cached by index and are dropped or refilled by invalidateWheel, and the
 * data observer is given this view.
 */
package com.mivorix.core.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.mivorix.core.wheel.widget.adapters.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel. It shows visibleItems items of its adapter with the current item in the
 * middle, between two lines.
 * <p>
 * Every item takes one slot of height getHeight() / visibleItems; its view is centred in the slot.
 * Dragging moves the items with the finger, and the item nearest to the middle becomes the current
 * one while it moves. On release or after a fling, the wheel settles on the current item. The
 * first and last items are the ends (the wheel does not wrap).
 */
public class WheelView extends View {

    /** Default count of visible items */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * setCurrentItem and doScroll keep this inside the adapter's range, but setViewAdapter does
     * not reset it and it starts at 0 even with no items.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;

    private BaseWheelTextAdapter viewAdapter;
    /** The item views made by the adapter, by index; kept while the adapter stays */
    private SparseArray<View> itemViews = new SparseArray<View>();

    // Scrolling, driven by the scroller through WheelScrollListener
    WheelScroller scroller;
    boolean scrollingPerformed;
    /** Distance in pixels the items are moved from their resting place, down positive */
    int scrollingOffset;

    /**
     * Registered with each adapter passed to setViewAdapter and unregistered when that adapter is
     * replaced.
     */
    private DataSetObserver dataObserver = new WheelDataSetObserver(this);

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One scroller is created for each view, with a listener that holds this view.
        scroller = new WheelScroller(context, new WheelScrollListener(this));
        linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        // The stroke width equals the screen density, that is one dp, so on a 2.0-density screen
        // the lines are 2 px wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * @param visibleNumber the count of item slots the wheel shows
     */
    public void setVisibleItems(int visibleNumber) {
        visibleItems = visibleNumber;
        // The measured height is itemHeight * visibleItems and the slot height is getHeight() /
        // visibleItems, so a new count needs both a new layout and a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Sets the adapter. The current index is kept, so a following setCurrentItem with another
     * index reports the change.
     * @param viewAdapter the adapter
     */
    public void setViewAdapter(BaseWheelTextAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Unregistering first stops the old adapter from reaching this wheel; registering the
            // same observer twice on one DataSetObservable throws.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // true drops every cached view, since those views were made by the old adapter.
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * @return the index of the item in the middle
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes an item the current one without animation. Listeners hear of a change of index. An
     * index outside the adapter's items is ignored.
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Dropping any leftover drag offset puts the new item exactly in the middle slot.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        // An unchanged index calls no listener. During a drag, doScroll calls this whenever the
        // nearest item changes, so a large delta can report a jump of several indices at once, for
        // example 5 to 3.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Redraws after the adapter's data changed.
     * @param clearCaches true to drop the item views, false to refill them
     */
    void invalidateWheel(boolean clearCaches) {
        // With no adapter there is nothing to refill, so the cache is dropped in either case.
        if (clearCaches || viewAdapter == null) {
            itemViews.clear();
        } else {
            int count = viewAdapter.getItemsCount();
            // Runs backwards because removeAt shifts the later entries down; going backwards keeps
            // the positions not yet visited, i-1 down to 0, valid.
            for (int i = itemViews.size() - 1; i >= 0; i--) {
                int index = itemViews.keyAt(i);
                if (index < count) {
                    // The cached view is passed back, so the adapter only resets its text and
                    // keeps its current text size.
                    viewAdapter.getItem(index, itemViews.valueAt(i), null);
                } else {
                    // An index at or past the new count no longer has an item, so its view is
                    // dropped.
                    itemViews.removeAt(i);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves the items by delta pixels (down positive). The item nearest to the middle becomes
     * current; at the first and last item the offset is left as it is, and settles back later.
     * @param delta the distance
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Rounds the offset to whole slots, with more than half a slot counting as a full one.
        // Example with itemHeight 40 and currentItem 3: a delta of 25 gives offset 25, steps 0 and
        // rest 25 > 20, so steps becomes 1, index 2, and the offset becomes 25 - 40 = -15. Item 2
        // is then drawn 15 px above the middle, where it already was.
        int steps = scrollingOffset / itemHeight;
        int rest = scrollingOffset % itemHeight;
        if (rest > itemHeight / 2) {
            steps++;
        } else if (rest < -itemHeight / 2) {
            steps--;
        }
        // moving down brings earlier items to the middle
        int index = currentItem - steps;
        // Clamped at the ends: at currentItem 0 the same drag gives index -1, which becomes 0, so
        // nothing is subtracted and the offset stays at 25.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        // Subtracting the slots moved keeps every item at the same screen position while
        // currentItem changes.
        scrollingOffset -= (currentItem - index) * itemHeight;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * @return the height of one item slot, at least 1
     */
    private int getItemHeight() {
        if (getHeight() > 0 && visibleItems > 0) {
            // Example: a view 200 px high with 5 visible items gives 40 px slots. The minimum of 1
            // keeps doScroll's division and modulo away from zero, for example at 3 px high with 5
            // visible items.
            return Math.max(1, getHeight() / visibleItems);
        }
        // Before layout getHeight() is 0, so the measured height of the current item is used
        // instead.
        View view = getItemView(currentItem);
        if (view != null) {
            measureItem(view, getWidth());
            return Math.max(1, view.getMeasuredHeight());
        }
        return 1;
    }

    /**
     * @return the view of the item, made by the adapter the first time, or null
     */
    private View getItemView(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return null;
        }
        // Views stay cached by index; only invalidateWheel removes them.
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    private void measureItem(View view, int width) {
        // AT_MOST lets an item be narrower than the wheel so that onDraw can centre it, and width
        // 0 means no limit. The height is always unspecified, so each item takes its natural
        // height.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        View view = getItemView(currentItem);
        if (view != null) {
            // An unspecified width spec becomes 0, which measureItem treats as no limit.
            int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? 0 : MeasureSpec.getSize(widthMeasureSpec);
            measureItem(view, widthSize);
            itemWidth = view.getMeasuredWidth();
            itemHeight = view.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(itemWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        // Asks for visibleItems item heights, for example 5 × 40 = 200 px; resolveSize caps this
        // at an AT_MOST size or replaces it with an EXACTLY size.
        int height = resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Returns true even when disabled or without an adapter, so the touch is consumed and
            // not passed on.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // On the first touch the parent is asked not to intercept, so a scrolling parent
            // cannot take over the vertical drag for the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scroller's result decides whether the event is consumed.
        return scroller.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        // top of the middle slot
        int centerTop = (getHeight() - itemHeight) / 2;

        if (viewAdapter != null) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // one more item each side, for the one moving in
            int half = visibleItems / 2 + 1;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                View view = getItemView(i);
                if (view == null) {
                    continue;
                }
                measureItem(view, width);
                // The view has no parent, so it is laid out at its own origin and placed by
                // translating the canvas.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // Item i sits (i - currentItem) slots from the middle, shifted by the drag offset
                // and centred in its slot. Example: i = currentItem + 1, itemHeight 40, offset -15
                // and a view 30 high give 80 + 40 - 15 + 5 = 110.
                int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset
                        + (itemHeight - view.getMeasuredHeight()) / 2;
                int left = getPaddingLeft() + (width - view.getMeasuredWidth()) / 2;
                // save and restore undo the translate, so each item starts again from the canvas
                // origin.
                canvas.save();
                canvas.translate(left, top);
                view.draw(canvas);
                canvas.restore();
            }
        }

        // lines above and below the middle slot
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        // Drawn after the items, so the lines are painted over any item text they cross.
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
