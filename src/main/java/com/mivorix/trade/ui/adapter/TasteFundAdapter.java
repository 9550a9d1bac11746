/*
 * Binds a list of ProductDetail entries into RecyclerView rows, each inflated from one item layout
 * and wrapped in a TasteFundViewHolder. There is no header or footer, and every data row reports
 * the same view type. bindItem fills amounts, dates, the cycle range and one rule row per activity
 * entry, then picks the title colour, status label, first text and confirm button visibility from
 * the entry's status code. The confirm button and the detail toggle get click listeners only when
 * a ConfirmCallback was set before binding; the confirm listener reaches the callback through the
 * adapter's listener field when clicked.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.ProductDetail;
import com.mivorix.core.ui.adapter.HeaderRecyclerViewAdapter;
import com.mivorix.core.utils.FormatUtils;

import java.util.List;

public class TasteFundAdapter extends
        HeaderRecyclerViewAdapter {


    public TasteFundAdapter() {

    }

    /**
     * Holds the caller's list as given, with no copy; setItems does not notify the view, so the
     * caller must trigger a refresh.
     */
    private List<ProductDetail> items;

    public void setItems(List<ProductDetail> items) {
        this.items = items;
    }

    public interface ConfirmCallback {
        public void onConfirmClick();
    }

    /**
     * Package-private so ConfirmClickListener can read it; while null, bindItem attaches no click
     * listeners.
     */
    ConfirmCallback listener;

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }


    /**
     * Returns null only when no list is set or position is greater than the list size. Otherwise the
     * index is shifted down by one when a header is shown, which never happens here because
     * hasHeader returns false.
     */
    public ProductDetail getItem(int position) {
        if (this.items == null || position > this.items.size()) {
            return null;
        }
        return getDataItem(position - (hasHeader() ? 1 : 0));
    }

    /**
     * Expects a list to be set and an index within it, since List.get is called without checks.
     */
    private ProductDetail getDataItem(int rowIndex) {
        return this.items.get(rowIndex);
    }

    /**
     * With hasHeader and hasFooter both false, the header and footer hooks below just return null
     * or do nothing.
     */
    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself; viewType is
     * not read because every row has the same type.
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater
                .from(parent.getContext());
        View itemView = inflater.inflate(
                R.layout.layout_taste_fund_item, parent, false);
        return new TasteFundViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        final TasteFundViewHolder itemHolder = (TasteFundViewHolder) holder;
        // The position is used as the list index with no header offset.
        final ProductDetail item = getDataItem(position);
        // A null entry only skips the filling; the listeners further down are still attached.
        if (item != null) {

            itemHolder.headerAmount.setText(FormatUtils
                    .formatGroupedDecimalFromString(item
                            .getCurrentPrincipal()));
            itemHolder.amount.setText(FormatUtils
                    .formatGroupedDecimalFromString(item
                            .getCurrentPrincipal()));
            // A value longer than ten characters keeps only characters 0 to 9, so one of 19
            // characters loses its last nine; the activity date must be non-null.
            itemHolder.activeDate.setText(item
                    .getActivityDate().length() > 10 ? item
                    .getActivityDate().substring(0, 10) : item
                    .getActivityDate());

            // Stays null unless both begin and end dates are non-blank; the cycle view then gets
            // null text, and the status 3 text below receives the same value.
            String cycle = null;

            if (StreamUtils.isNotBlank(item.getBeginDate())
                    && StreamUtils.isNotBlank(item.getEndDate())) {

                // Each end is cut to ten characters and the two are joined by the escaped
                // separator with a space on either side.
                cycle = (item.getBeginDate()
                        .length() > 10 ? item.getBeginDate()
                        .substring(0, 10) : item.getBeginDate()) +
                        " \uff5e " +
                        (item.getEndDate()
                                .length() > 10 ? item.getEndDate()
                                .substring(0, 10) : item.getEndDate());
            }
            itemHolder.cycle.setText(cycle);

            itemHolder.income.setText(FormatUtils
                    .formatGroupedDecimalFromString(item
                            .getIncomeAmount()));
            // The interest cycle gets a day suffix before it is passed into the format string.
            itemHolder.warmText.setText(RFApplication
                    .getInstance().getString(R.string.eg_table_tv4,
                            item.getInterestCycle() + "天"));

            // Inflates one rule row per activity entry, in place of the rows of an earlier bind.
            itemHolder.ruleContainer.removeAllViews();
            // Expects a non-null activity item list.
            for (int i = 0; i < item.getActivityItemList()
                    .size(); i++) {
                // Inflated from the application context with no parent, so the rule row's own root
                // layout attributes are dropped and addView gives it default layout params.
                View ruleView = LayoutInflater.from(
                        RFApplication.getInstance()).inflate(
                        R.layout.layout_taste_fund_rule_item,
                        null, false);
                TextView amountTv = (TextView) ruleView
                        .findViewById(R.id.tv_rule_amount);
                TextView dayTv = (TextView) ruleView
                        .findViewById(R.id.tv_rule_day);
                // Principal and interest cycle are set as returned, without the decimal grouping
                // used for the header amounts.
                amountTv.setText(item.getActivityItemList()
                        .get(i).getPrincipal());
                dayTv.setText(item.getActivityItemList()
                        .get(i).getInterestCycle());
                itemHolder.ruleContainer.addView(ruleView);
            }

            // These defaults are reset on every bind because holders are recycled; without them a
            // row could keep the button, colour or hidden status of an earlier row.
            itemHolder.titleLayout.setBackgroundColor(RFApplication
                    .getInstance().getResources()
                    .getColor(R.color.rf_red));
            itemHolder.confirmButton.setVisibility(View.GONE);
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.firstText.setTextColor(RFApplication
                    .getInstance().getResources()
                    .getColor(R.color.rf_black));
            itemHolder.secondText.setVisibility(View.GONE);
            String endDate;

            // Status 0 swaps the status label for the confirm button and uses red first text; 3
            // greys the title; 1, 2 and 4 show the end date; any other code hides the status label
            // and sets no first text, so the text from a previous bind remains.
            switch (item.getStatus()) {

                case 0:
                    itemHolder.confirmButton
                            .setVisibility(View.VISIBLE);
                    itemHolder.status.setVisibility(View.GONE);
                    itemHolder.firstText.setTextColor(RFApplication
                            .getInstance().getResources()
                            .getColor(R.color.rf_red));
                    itemHolder.firstText.setText(RFApplication
                            .getInstance().getString(
                                    R.string.eg_table_tv,
                                    item.getInterestCycle() + "天",
                                    item.getMaxInterestRate() + "%"));
                    break;
                case 3: // 已体验
                    itemHolder.titleLayout.setBackgroundColor(RFApplication
                            .getInstance().getResources()
                            .getColor(R.color.rf_gray_dark));
                    itemHolder.status.setText("已体验");
                    itemHolder.firstText.setText(RFApplication
                            .getInstance().getString(
                                    R.string.eg_cycle, cycle));

                    break;

                case 1:
                case 2:
                case 4:
                    itemHolder.status.setText("体验中");
                    // Unlike the cycle code, this path has no blank check, so the end date must be
                    // non-null for these statuses.
                    endDate = item.getEndDate();
                    itemHolder.firstText.setText(RFApplication
                            .getInstance().getString(R.string.eg_enddate,
                                    endDate.length() > 10 ? endDate.substring(0, 10) : endDate));
                    break;
                default:
                    itemHolder.status.setVisibility(View.GONE);
                    break;
            }

        }

        // When no callback is set, a recycled holder keeps whatever listeners an earlier bind gave
        // it.
        if (listener != null) {
            itemHolder.detailToggle
                    .setOnClickListener(new ExpandClickListener(this, itemHolder));
            itemHolder.confirmButton.setOnClickListener(
                    new ConfirmClickListener(this)
            );
        }

    }

    @Override
    public int getBasicItemCount() {
        // Zero when no list has been set.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        // Every data row reports type 3.
        return 3;
    }

}
