/*
 * Holds a title, subtitle and value text and a left and right icon for one list item, all assigned
 * by whatever code builds the item.
 */
package com.mivorix.trade.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.core.ui.adapter.ItemHolder;

/**
 * 帮助对象.
 */
public class ImageTextViewHolder extends ItemHolder {
	public TextView titleText;
	public TextView subtitleText;
	public TextView valueText;

	public ImageView rightIcon;
	public ImageView leftIcon;

}
