/*
 * Feeds a RecyclerView with a filter header, one row per PaymentSummary and a prompt footer
 * through the HeaderRecyclerViewAdapter hooks. The header's tabs, range shortcuts, date fields and
 * search button each get a small listener class that reaches back into headerHolder and
 * filterListener, and rows get listeners that report to itemListener. Every row's labels come from
 * the single type passed with the records. Setters only store their values, so listeners set after
 * a bind take effect on the next bind.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.model.PaymentSummary;
import com.mivorix.core.ui.adapter.HeaderRecyclerViewAdapter;
import com.mivorix.core.ui.adapter.PromptViewHolder;
import com.mivorix.core.ui.listener.ItemActionListener;
import com.mivorix.core.utils.FormatUtils;

import java.util.List;

/**
 * 份额流水
 */
public class FundStatementsAdapter extends HeaderRecyclerViewAdapter {
    /**
     * Values for the type passed to setRecords; any other value leaves a row's labels unchanged.
     */
    public final static int TYPE_PAY = 0;
    public final static int TYPE_REPAY = 1;

    // 头部
    TradeFilterViewHolder headerHolder;
    // 底部
    private PromptViewHolder footerHolder;

    /**
     * Package-private so the header listener classes can call it; null until setFilterListener.
     */
    FilterListener filterListener;
    ItemActionListener itemListener;

    /**
     * Rows read this list at bind time; null means no rows.
     */
    private List<PaymentSummary> records;

    /**
     * Null until the header has been bound once.
     */
    public TradeFilterViewHolder getHeaderHolder() {
        return headerHolder;
    }

    private int type = 0;

    public void setRecords(List<PaymentSummary> records, int type) {
        this.records = records;
        this.type = type;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Takes a raw adapter position that includes the header, so position 1 returns records.get(0).
     */
    public PaymentSummary getRecord(int position) {
        if (records != null && position <= records.size()) {
            return findRecord(position - (hasHeader() ? 1 : 0));
        }

        return null;
    }

    /**
     * Expects an index already past the header, as getRecord computes it.
     */
    private PaymentSummary findRecord(int rowIndex) {
        return records.get(rowIndex);
    }

    // 头部（过滤）

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fund_statements_header, parent, false);

        return new TradeFilterViewHolder(itemLayoutView);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        // Kept so the shortcut, date and search listeners can read and write the header views.
        headerHolder = (TradeFilterViewHolder) holder;

        // Handlers are attached only if a filter listener was set before this bind. Note that
        // tabOne reports onInvestTabSelected and tabTwo reports onRepayTabSelected.
        if (filterListener != null) {
            headerHolder.tabOne.setOnClickListener(new InvestTabClickListener(this));
            headerHolder.tabTwo.setOnClickListener(new RepayTabClickListener(this));
            headerHolder.oneMonthView.setOnClickListener(new OneMonthClickListener(this));
            headerHolder.threeMonthView.setOnClickListener(new ThreeMonthClickListener(this));
            headerHolder.startDate.setOnClickListener(new StartDateClickListener(this));
            headerHolder.endDate.setOnClickListener(new EndDateClickListener(this));
            headerHolder.searchButton.setOnClickListener(new SearchClickListener(this));
        }
    }

    // 底部（提示）
    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_footer, parent, false);
        return new PromptViewHolder(itemLayoutView);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {
        // Kept for setFooterTitle.
        footerHolder = (PromptViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fund_statements_item, parent, false);

        return new TradeTimeViewHolder(itemLayoutView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        PaymentSummary record = findRecord(position);
        // A null entry leaves the reused row's texts and labels as they were.
        if (record != null) {
            TradeTimeViewHolder itemHolder = (TradeTimeViewHolder) holder;

            itemHolder.timeText.setText(record.getPayTime());
            itemHolder.amountText.setText(FormatUtils.formatGroupedDecimalFromString(record.getPayMoney()));

            // Labels follow the adapter-wide type, so pay and repay records cannot be mixed in one
            // list.
            switch (type) {
                case TYPE_PAY:
                    itemHolder.timeLabel.setText(R.string.pay_date);
                    itemHolder.amountLabel.setText(R.string.pay_amount_unit);
                    break;
                case TYPE_REPAY:
                    itemHolder.timeLabel.setText(R.string.repay_date);
                    itemHolder.amountLabel.setText(R.string.repay_amount_unit);
                    break;
            }
        }

        // New listeners each bind capture this holder; the position is read only when clicked.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new FundItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new FundItemLongClickListener(this, holder));
        }
    }

    @Override
    public int getBasicItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getBasicItemType(int rawPosition) {
        // Every row reports the same view type, so all share TradeTimeViewHolder.
        return 3;
    }

    /**
     * Does nothing until the footer has been bound.
     */
    public void setFooterTitle(String title) {
        if (footerHolder != null) {
            footerHolder.prompt.setText(title);
        }
    }

    /**
     * The date callbacks get the clicked TextView; whatever text it then holds is what
     * SearchClickListener passes to onSearchClick.
     */
    public interface FilterListener {
        void onRepayTabSelected();

        void onInvestTabSelected();

        void onSearchClick(String startDate, String endDate);

        void onStartDateSelected(TextView startDate);

        void onEndDateSelected(TextView endDate);
    }
}
