/*
 * Presents a subclass's items in a RecyclerView, with an optional header at position 0 and an
 * optional footer after the last item. The header and footer use view types at the bottom of the
 * int range. Every item type from getBasicItemType is shifted up by TYPE_OFFSET so it cannot
 * collide with them, and onCreateViewHolder shifts it back before calling createItemHolder.
 * bindItem receives item indexes with the header slot removed.
 */
package com.mivorix.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Allows for simple implementation of a RecyclerView that has a header and/or
 * a footer.
 *
 */
public abstract class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any item type shifted by TYPE_OFFSET is at least Integer.MIN_VALUE + 2, so it can never
     * equal either of these two values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_OFFSET = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return createFooterHolder(parent, viewType);
        }
        // Undoes the shift made in getItemViewType. For example, basic type 3 arrives here as 5
        // and createItemHolder receives 3.
        return createItemHolder(parent, viewType - TYPE_OFFSET);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer are matched by holder type as well as position. With 4 items and a
        // header, position 0 is the header, 1 to 4 are items 0 to 3, and 5 is the footer.
        if (position == 0 && holder.getItemViewType() == TYPE_HEADER) {
            bindHeader(holder, position);
        } else if ((position == getBasicItemCount() || position == getBasicItemCount() + 1) && holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter(holder, position);
        } else {
            bindItem(holder, position - ((hasHeader()) ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 items with both a header and a footer give 6 rows.
        int itemCount = getBasicItemCount();
        if (hasHeader()) {
            itemCount++;
        }
        if (hasFooter()) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The result starts as the footer type, so the footer branch below has nothing to assign.
        int basicItemType = TYPE_FOOTER;
        if (position == 0 && hasHeader()) {
            basicItemType = TYPE_HEADER;
        } else if ((position == getBasicItemCount() && hasFooter() && !hasHeader())
                || (position == getBasicItemCount() + 1 && hasFooter())) {
            //Already set to FOOTER
        } else if (getBasicItemType(position - (hasHeader() ? 1 : 0)) < Integer.MAX_VALUE - 2) {
            // Item types must be below Integer.MAX_VALUE - 2 so that adding TYPE_OFFSET cannot
            // overflow. Larger types throw. Like bindItem, the item index leaves out the header.
            basicItemType = getBasicItemType(position - (hasHeader() ? 1 : 0)) + TYPE_OFFSET;
        } else {
            throw new IllegalStateException("HeaderRecyclerViewAdapter offsets your BasicItemType by " + TYPE_OFFSET + ".");
        }
        return basicItemType;
    }

    public abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType);

    public abstract void bindHeader(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType);

    public abstract void bindFooter(RecyclerView.ViewHolder holder, int position);

    /**
     * Receives the type exactly as getBasicItemType returned it, with the offset already removed.
     */
    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    /**
     * position is an index into the subclass's own items. For example, adapter position 3 with a
     * header arrives as 2.
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    /**
     * hasHeader and hasFooter are read on every count, type and bind call, so a change must be
     * reported to RecyclerView through the notify methods.
     */
    public abstract boolean hasHeader();

    public abstract int getBasicItemType(int position);

    public abstract boolean hasFooter();

    public abstract int getBasicItemCount();
}
