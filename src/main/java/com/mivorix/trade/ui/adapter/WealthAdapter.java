/*
 * Feeds a wealth RecyclerView with a summary header, one row per OrderSummary and a prompt footer.
 * Binding the header reads wealthInfo and tasteFundInfo, shows the formatted totals, the
 * taste-fund block and a status label, then parses the totals to doubles and starts a count-up.
 * AnimationRunnable plays it, sharing the handler, step counter, totals and updateHeaderValues
 * with this class. Rows show product, amounts and due date, and the order status picks the pay
 * button and label colour. Setters only store values, so changes show on the next bind.
 */
package com.mivorix.trade.ui.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.model.AccountSummary;
import com.mivorix.core.model.OrderSummary;
import com.mivorix.core.model.ProductDetail;
import com.mivorix.core.ui.adapter.HeaderRecyclerViewAdapter;
import com.mivorix.core.ui.adapter.PromptViewHolder;
import com.mivorix.core.ui.listener.ItemActionListener;
import com.mivorix.core.utils.FormatUtils;

import java.util.List;

/**
 * 我的财富
 */
public class WealthAdapter extends HeaderRecyclerViewAdapter {

    // 头部
    private WealthHeaderHolder headerHolder;
    // 底部
    private PromptViewHolder footerHolder;

    /**
     * Package-private so the header click listener classes can call it.
     */
    WealthHeaderListener headerListener;
    ItemActionListener itemListener;

    private List<OrderSummary> items;
    /**
     * Read at bind and again by AnimationRunnable on its last frame, so replacing it mid-animation
     * makes the final values differ from the scaled ones.
     */
    AccountSummary wealthInfo;
    /**
     * Null hides both the taste-fund block and the status label.
     */
    private ProductDetail tasteFundInfo;

    public interface WealthHeaderListener {
        void onHeaderClick();
        void onStatusClick();
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(WealthHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setWealthInfo(AccountSummary wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public void setTasteFundInfo(ProductDetail tasteFundInfo) {
        this.tasteFundInfo = tasteFundInfo;
    }

    public void setItems(List<OrderSummary> items) {
        this.items = items;
    }

    /**
     * Raw adapter position including the header: position 1 returns items.get(0).
     */
    public OrderSummary getItemAt(int position) {
        if (items != null && position <= items.size()) {
            return findItem(position - (hasHeader() ? 1 : 0));
        }

        return null;
    }

    private OrderSummary findItem(int rowIndex) {

        return items.get(rowIndex);
    }

    // 头部

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_wealth_header, parent, false);
        return new WealthHeaderHolder(itemLayoutView);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        final String amount;
        final String yesterdayYield;
        String totalYield;

        if (wealthInfo != null) {
            amount = wealthInfo.getAccumulatedWealth();
            yesterdayYield = wealthInfo.getYesDayEarn();
            totalYield = wealthInfo.getExpectRevenue();
        } else {
            amount = "0";
            yesterdayYield = "0";
            totalYield = "0";
        }
        // Without taste-fund info the amount shows "0" and status -1 hides the label below.
        String tastefundAmount = "0";
        int tastefundStatus = -1; // 无体验金
        if (tasteFundInfo != null) {
            tastefundAmount = tasteFundInfo.getMaxPrincipal();
            tastefundStatus = tasteFundInfo.getStatus();
        }

        headerHolder = (WealthHeaderHolder) holder;

        // Listeners attach only when headerListener is set; the status listener keeps the status
        // from this bind.
        if (headerListener != null) {
            headerHolder.statusText.setOnClickListener(new HeaderStatusClickListener(this, tastefundStatus));
            holder.itemView.setOnClickListener(new HeaderRootClickListener(this));
        }

        // The divider shows only when there is at least one order row.
        if (getBasicItemCount() == 0) {
            headerHolder.dividerImage.setVisibility(View.GONE);
        } else {
            headerHolder.dividerImage.setVisibility(View.VISIBLE);
        }

        headerHolder.totalAmountText.setText(FormatUtils.formatGroupedDecimalFromString(amount));
        headerHolder.yesterdayYieldText.setText(FormatUtils.formatGroupedDecimalFromString(yesterdayYield));
        headerHolder.totalYieldText.setText(FormatUtils.formatGroupedDecimalFromString(totalYield));

        if (tasteFundInfo != null) {
            headerHolder.tasteFundLayout.setVisibility(View.VISIBLE);
        } else {
            headerHolder.tasteFundLayout.setVisibility(View.GONE);
        }

        headerHolder.tasteFundValueText.setText(FormatUtils.formatGroupedDecimalFromString(tastefundAmount));

        // Visible and gray are set first so each case overrides only what differs; any status
        // outside 0 to 4 falls to default and hides the label.
        headerHolder.statusText.setVisibility(View.VISIBLE);
        headerHolder.statusText.setBackgroundColor(RFApplication.getInstance().getResources().getColor(R.color.trade_status_gray));
        switch (tastefundStatus) {
            case 0:
                headerHolder.statusText.setBackgroundColor(RFApplication.getInstance().getResources().getColor(R.color.trade_status_red));
                headerHolder.statusText.setText("立即激活");
                break;
            case 1:
            case 2:
            case 4:
                headerHolder.statusText.setText("正在体验");
                break;
            case 3:
                headerHolder.statusText.setText("已体验");
                break;
            default:
            case -1:
                headerHolder.statusText.setVisibility(View.GONE);
                break;
        }

        // Parsed after the text is set; the animation then overwrites that text, starting at a
        // tenth.
        totalAssetAmount = parseAmount(amount);
        yesterdayYieldAmount = parseAmount(yesterdayYield);
        totalYieldAmount = parseAmount(totalYield);

        // The step is not reset here, so a rebind during a run carries on from the current step
        // with the new totals.
        startCountAnimation();
    }

    /**
     * Strips grouping commas before parsing: "1,234.50" gives 1234.5, while null or "abc" gives 0.
     */
    private double parseAmount(String s) {
        double number = 0;
        if (s != null) {
            s = s.replace(",", "");
            try {
                number = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                // skip
            }
        }

        return number;
    }

    /**
     * Written by bindHeader, read by AnimationRunnable for each frame.
     */
    double totalAssetAmount;
    double yesterdayYieldAmount;
    double totalYieldAmount;
    /**
     * 0 between runs and 1 to 10 during one; shared with AnimationRunnable.
     */
    int animationStep = 0;
    /**
     * The delay between frames of the count animation and its number of frames.
     */
    final int animationDelayMs = 30;
    final int animationFrameCount = 10;
    /**
     * The no-argument Handler uses the Looper of the thread building the adapter, so frames run on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * One instance for the adapter's life so removeCallbacks can find a pending frame.
     */
    Runnable animationRunnable = new AnimationRunnable(this);

    private void startCountAnimation() {
        // Removing first keeps a second bind from running two chains that would each advance the
        // shared step.
        handler.removeCallbacks(animationRunnable);
        handler.postDelayed(animationRunnable, animationDelayMs);
    }

    /**
     * Does nothing before the header is bound.
     */
    final void updateHeaderValues(String amount, String yesterdayYield, String totalYield) {
        if (headerHolder != null) {
            headerHolder.totalAmountText.setText(amount);
            headerHolder.yesterdayYieldText.setText(yesterdayYield);
            headerHolder.totalYieldText.setText(totalYield);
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
                .inflate(R.layout.layout_product_invested_item_child_big, parent, false);

        return new WealthItemHolder(itemLayoutView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        OrderSummary item = findItem(position);
        if (item != null) {
            WealthItemHolder itemHolder = (WealthItemHolder) holder;
            // Set on every bind so a reused holder never keeps another colour.
            itemHolder.progressBackground.setColor(
                    RFApplication.getInstance().getResources().getColor(R.color.rf_red));
            itemHolder.nameText.setText(item.getProductName());
            itemHolder.investAmountText.setText(FormatUtils.formatGroupedDecimalFromString(item.getInvestmentAmount()));
            itemHolder.revenueText.setText(FormatUtils.formatGroupedDecimalFromString(item.getRevenue()));

            String endDate = item.getExpectDueDate();
            if (endDate != null) {
                // Keeps only the first ten characters, so a date followed by a time shows the date
                // part.
                endDate = endDate.length() > 10 ? endDate.substring(0, 10) : endDate;
            }
            itemHolder.endDateText.setText(endDate);

            // Button hidden and label red on every bind so a reused row drops the last row's
            // state; statuses 1 and 4 show the button, 3 turns the label gray.
            itemHolder.payButton.setVisibility(View.GONE);

            itemHolder.statusText.setBackgroundColor(RFApplication.getInstance().getResources().getColor(R.color.trade_status_red));
            itemHolder.statusText.setText(item.getOrderStatusName());

            // A null or non-numeric status stays 0 and takes the default case, keeping those
            // defaults.
            int status = 0;
            try {
                status = Integer.parseInt(item.getOrderStatus());
            } catch (Exception e) {
                // ignore
            }
            switch (status) {
                case 1:
                case 4:
                    itemHolder.payButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    itemHolder.statusText.setBackgroundColor(
                            RFApplication.getInstance().getResources().getColor(R.color.trade_status_gray));
                    break;
                default:
                    break;
            }
        }

        if (itemListener != null) {
            holder.itemView.setOnClickListener(new WealthItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new WealthItemLongClickListener(this, holder));
        }
    }

    @Override
    public int getBasicItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getBasicItemType(int rawPosition) {
        // Every row reports the same view type and shares WealthItemHolder.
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
}
