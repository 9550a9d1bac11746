/*
 * Supplies text item views to a wheel by index. Subclasses give the count and each item's text,
 * and getItem inflates a view once, fills its TextView and records it. A caller can pass a view
 * back to reuse it, and this only resets the text. Text size is chosen only when a view is made,
 * and the filled TextViews are exposed so a caller can resize them later; observers are kept in a
 * DataSetObservable.
 */
package com.mivorix.core.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base adapter for a text wheel. Each item is inflated from an item layout and its text, from
 * getItemText, is put into a TextView of that layout.
 */
public abstract class BaseWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    /** Item layout */
    private int itemResourceId;
    /** Id of the TextView inside the item layout; 0 means the layout itself is the TextView */
    private int itemTextResourceId;

    /** Index shown in the selected text size when its view is made */
    private int currentIndex;
    private int selectedTextSize;
    private int normalTextSize;

    /** Every TextView this adapter has filled, each once */
    private ArrayList<View> itemViews = new ArrayList<View>();

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Constructor
     * @param context the current context
     * @param itemResource the item layout resource
     * @param itemTextResource the TextView id inside the item layout, 0 if the layout is a TextView
     * @param currentIndex the index whose text starts in the selected size
     * @param selectedTextSize text size in sp of the selected item
     * @param normalTextSize text size in sp of the other items
     */
    protected BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource,
            int currentIndex, int selectedTextSize, int normalTextSize) {
        this.context = context;
        // Resolved once from the context, so getItem does not look it up for each item.
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // Fixed here; nothing in this class changes it, so later wheel moves do not change which
        // new view gets the selected size.
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    /**
     * Sets the id of the TextView inside the item layout
     * @param textViewResourceId the id
     */
    public void setTextViewResourceId(int textViewResourceId) {
        // Applies only to later getTextView calls; views already filled keep their text, and an id
        // not found in the layout makes getTextView return null, so later items get no text.
        this.itemTextResourceId = textViewResourceId;
    }

    /**
     * @return the number of items
     */
    public abstract int getItemsCount();

    /**
     * @param index the item index
     * @return the text shown for the item
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the view of an item.
     * <p>A new view gets its text size here, selected for currentIndex and normal otherwise. A
     * reused view only gets its text; its size is left as it was last set (see getItemViews).
     * @param index the item index
     * @param cachedView a view made earlier by this adapter for the same index, or null
     * @param parent the parent for layout parameters, may be null
     * @return the item view, or null when index is out of range
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Checked against getItemsCount on every call, so an index equal to the count, or any
        // index when the count is 0, gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        boolean created = false;
        if (view == null) {
            // With attachToRoot false the parent only supplies layout params and the caller
            // decides where the view goes; with a null parent the root's layout params are
            // dropped.
            view = inflater.inflate(itemResourceId, parent, false);
            created = true;
        }
        TextView textView = getTextView(view);
        // A layout without a matching TextView yields null here; the view is still returned, only
        // without text.
        if (textView != null) {
            textView.setText(getItemText(index));
            // Only a newly inflated view is sized and recorded, so itemViews holds each TextView
            // once even when the same view comes back many times. Example: with currentIndex 2 the
            // first view for index 2 gets selectedTextSize and index 3 gets normalTextSize.
            if (created) {
                textView.setTextSize(index == currentIndex ? selectedTextSize : normalTextSize);
                itemViews.add(textView);
            }
        }
        return view;
    }

    private TextView getTextView(View view) {
        // With id 0 the root itself must be the TextView; otherwise the TextView is searched for
        // by id inside the root.
        View textView = itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId);
        return textView instanceof TextView ? (TextView) textView : null;
    }

    /**
     * @return the TextViews of all item views made by this adapter (each is a TextView), so that
     * their text sizes can be changed
     */
    public ArrayList<View> getItemViews() {
        // Returns the adapter's own list, so changes a caller makes to it change the adapter's
        // list.
        return itemViews;
    }

    /**
     * Registers an observer told about data changes (the wheel registers itself)
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        // android.database.Observable throws if the same observer is registered twice or is null,
        // and unregisterObserver throws for an observer that was never registered.
        dataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
