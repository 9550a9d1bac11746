/*
 * Holds the views of one bank row; BankAdapter.findViews fills them and its resetView and bindView
 * read them.
 */
package com.mivorix.core.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BankItemHolder extends ItemHolder{
	public LinearLayout background;
	public ImageView logo;
	public TextView name;
	public TextView dailyLimit;
	public TextView everyLimit;
}
