/*
 * Caches a group header's name view, stored as the header's tag.
 */
package com.mivorix.product.ui.adapter;

import android.widget.TextView;

public class GroupViewHolder {
    public TextView groupNameView;
}
