/*
 * Caches a product row's subviews, looked up once when the row is created and reused through its
 * tag.
 */
package com.mivorix.product.ui.adapter;

import android.widget.TextView;

import com.mivorix.core.ui.view.RFListItemBg;

class ChildViewHolder {
    RFListItemBg background;
    TextView nameView;
    TextView yieldRateView;
    TextView termView;
    TextView securityFlagView;
    TextView buyButton;
    TextView termTimeView;
    TextView extraView;
}
