/*
 * Looks up the wealth header's views once, when the holder is built, and exposes them as public
 * fields that WealthAdapter and its count-up animation write into. The casts require the layout to
 * use these view types, or construction throws ClassCastException. The totals, the taste-fund
 * block and the status label are read here and never replaced.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;

public class WealthHeaderHolder extends RecyclerView.ViewHolder {
    public TextView totalAmountText,
            yesterdayYieldText,
            totalYieldText,
            tasteFundValueText,
            statusText;
    public LinearLayout tasteFundLayout;
    public ImageView dividerImage;

    public WealthHeaderHolder(View itemView) {
        super(itemView);

        totalAmountText = (TextView) itemView.findViewById(R.id.tv_amount);
        yesterdayYieldText = (TextView) itemView.findViewById(R.id.tv_yesterday_yield);
        totalYieldText = (TextView) itemView.findViewById(R.id.tv_total_yield);

        tasteFundLayout = (LinearLayout) itemView.findViewById(R.id.ll_taste_fund);
        tasteFundValueText = (TextView) itemView.findViewById(R.id.tv_taste_fund_value);
        // The status label that HeaderStatusClickListener is attached to.
        statusText = (TextView) itemView.findViewById(R.id.tv_status);

        dividerImage = (ImageView) itemView.findViewById(R.id.iv_divider);
    }
}
