/*
 * Renders bank entries as list rows, each with logo, name and limit text, and highlights one
 * selected row. RFBaseAdapter.getView drives the calls. A newly inflated row goes through
 * createView, createHolder and findViews once. After that, every row goes through resetView and
 * then bindView. selectedPosition is the only state of its own. It starts at 0, so row 0 is
 * highlighted until setSelectedPosition changes it.
 */
package com.mivorix.core.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.common.BankCodes;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.BankInfo;

public class BankAdapter extends RFBaseAdapter<BankInfo, BankItemHolder>{
    /**
     * Not checked against the item count, so a value past the last row highlights nothing.
     */
    private int selectedPosition;

    public BankAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        // Only stores the index. Rows already on screen keep their old colours until getView binds
        // them again.
        this.selectedPosition = position;
    }

    @Override
    public void findViews(View rootView, BankItemHolder itemHolder) {
        // Runs once per inflated row and caches its child views in the holder, so recycled rows
        // need no further lookups.
        itemHolder.background = (LinearLayout) rootView.findViewById(R.id.ll_bg);
        itemHolder.logo = (ImageView) rootView.findViewById(R.id.iv_bank_logo);
        itemHolder.name = (TextView) rootView.findViewById(R.id.tv_bank_name);
        itemHolder.dailyLimit = (TextView) rootView.findViewById(R.id.tv_daily_limit);
        itemHolder.everyLimit = (TextView) rootView.findViewById(R.id.tv_every_limit);
    }

    @SuppressLint("NewApi")
    @Override
    public void resetView(BankItemHolder viewHolder) {
        // Clears what the previous item left on a recycled row. Text colours are not reset here
        // because bindView sets them on every call.
        viewHolder.background.setBackgroundResource(R.color.white);
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            viewHolder.logo.setBackground(null);
        }else{
            viewHolder.logo.setBackgroundDrawable(null);
        }
        viewHolder.name.setText("");
        viewHolder.dailyLimit.setText("");
        viewHolder.everyLimit.setText("");
    }

    @Override
    public void bindView(BankItemHolder viewHolder, int position) {
        // Both branches set the background and all three text colours, so a recycled row never
        // keeps the highlight of another position.
        if(selectedPosition == position){
            viewHolder.background.setBackgroundResource(R.color.bg_main);
            int color = context.getResources().getColor(R.color.rf_red);
            viewHolder.name.setTextColor(color);
            viewHolder.everyLimit.setTextColor(color);
            viewHolder.dailyLimit.setTextColor(color);
        }else {
            viewHolder.background.setBackgroundResource(R.color.white);
            int color = context.getResources().getColor(R.color.rf_black);
            viewHolder.name.setTextColor(color);
            viewHolder.everyLimit.setTextColor(color);
            viewHolder.dailyLimit.setTextColor(color);
        }
        // getItem gives null only when no data list is set; the row then keeps the blank text from
        // resetView.
        BankInfo item = (BankInfo) getItem(position);
        if(item != null){
            viewHolder.logo.setImageResource(BankCodes.getBankIcon(item.getBankCode(), context));
            viewHolder.name.setText(item.getBankName());
            // There are three outcomes. If both limits are blank, only the no-limit message is
            // shown, in the everyLimit view. Otherwise each limit is formatted and shown when
            // present and hidden when blank. For example, everyLimit "5000" with a blank
            // dailyLimit shows only everyLimit, formatted with 5000.
            if (StreamUtils.isBlank(item.getDailyLimit()) && StreamUtils.isBlank(item.getEveryLimit())) {
                viewHolder.everyLimit.setText(context.getString(R.string.no_limit));
                // The everyLimit view also carries the no-limit message, so it is made visible
                // here in case an earlier item hid it.
                viewHolder.everyLimit.setVisibility(View.VISIBLE);
                viewHolder.dailyLimit.setVisibility(View.GONE);
            } else {
                if (StreamUtils.isNotBlank(item.getEveryLimit())) {
                    viewHolder.everyLimit.setText(context.getString(R.string.format_every_limit,
                            item.getEveryLimit()));
                    viewHolder.everyLimit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.everyLimit.setVisibility(View.GONE);
                }
                if (StreamUtils.isNotBlank(item.getDailyLimit())) {
                    viewHolder.dailyLimit.setText(context.getString(R.string.format_daily_limit,
                            item.getDailyLimit()));
                    viewHolder.dailyLimit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dailyLimit.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View createView() {
        // With no parent given, the root's layout_ attributes in the XML are not applied when
        // inflating.
        return View.inflate(context, R.layout.layout_bank_item, null);
    }

    @Override
    public BankItemHolder createHolder() {
        // Delegates to the public newHolder, which returns a fresh empty holder for findViews to
        // fill.
        return newHolder();
    }

    public BankItemHolder newHolder() {
        return new BankItemHolder();
    }
}
