/*
 * Callback pair for a tap and a long press on an item view, given the view and its position.
 */
package com.mivorix.core.ui.listener;

import android.view.View;

/**
 * 单击及长按监听接口
 */
public interface ItemActionListener {

	void onItemClick(final View view, int position);

	void onItemLongClick(final View view, int position);

}
