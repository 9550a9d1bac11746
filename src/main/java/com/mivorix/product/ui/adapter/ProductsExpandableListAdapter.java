/*
 * Renders products as an expandable list: each group is a header with a name, and each child is a
 * product row with name, yield, term, a security flag and a buy button styled by status. The
 * caller supplies group names and a list of product lists that must line up by index. Group count
 * comes from the names, while child counts and children are read from the product lists at the
 * same position. Rows and headers are recycled through holders: a new view is inflated, its
 * subviews are bound once and stored as the tag, then every call clears the holder and refills it
 * from the data.
 */
package com.mivorix.product.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.common.PeriodUnits;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.ui.view.RFListItemBg;
import com.mivorix.core.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductsExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Header texts, one per group; null means no groups.
     */
    private List<String> groupNames;
    /**
     * Products per group, indexed in step with groupNames.
     */
    private ArrayList<List<ProductInfo>> childItems;

    public ProductsExpandableListAdapter(Context context) {
        this.context = context;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public void setChildItems(ArrayList<List<ProductInfo>> childItems) {
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        return groupNames != null ? groupNames.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes childItems has an entry for every group counted by getGroupCount.
        return childItems != null ? childItems.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means the list has no recycled header to reuse, so one is inflated
        // and its holder is created, bound and tagged.
        if (convertView == null) {
            holder = createGroupHolder();
            convertView = createGroupView();
            bindGroupViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Clearing before filling keeps a recycled header from carrying another group's text.
        resetGroupHolder(holder);
        fillGroupHolder(holder, groupPosition);
        return convertView;
    }

    public View createGroupView() {
        return View.inflate(context, R.layout.layout_product_item_group, null);
    }

    public GroupViewHolder createGroupHolder() {
        return new GroupViewHolder();
    }

    private void bindGroupViews(View convertView, GroupViewHolder holder) {
        holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_cate_name);
    }

    private void resetGroupHolder(GroupViewHolder holder) {
        holder.groupNameView.setText("");
    }

    private void fillGroupHolder(GroupViewHolder holder, int groupPosition) {
        if (groupPosition == 0) {
            // The first header gets a taller top padding of 3.5 × dp10, against 2 × dp10 for the
            // others. If dp10 resolved to 30 px, the first would get 105 px on top and the rest 60
            // px, all with 60 px sides and a 30 px bottom.
            int dp10 = (int) context.getResources().getDimension(R.dimen.dp10);
            int dp20 = dp10 * 2;
            holder.groupNameView.setPadding(dp20, (int) (dp10 * 3.5f), dp20, dp10);
        } else {
            int dp10 = (int) context.getResources().getDimension(R.dimen.dp10);
            int dp20 = dp10 * 2;
            holder.groupNameView.setPadding(dp20, dp20, dp20, dp10);
        }
        holder.groupNameView.setText(getGroup(groupPosition).toString());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;
        // Same create, bind and tag or reuse pattern as getGroupView, applied to product rows.
        if (convertView == null) {
            holder = createChildHolder();
            convertView = createChildView();
            bindChildViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        resetChildHolder(holder);
        fillChildHolder(holder, groupPosition, childPosition);
        return convertView;
    }

    public View createChildView() {
        return View.inflate(context, R.layout.layout_product_item_child, null);
    }

    public ChildViewHolder createChildHolder() {
        return new ChildViewHolder();
    }

    private void bindChildViews(View convertView, ChildViewHolder holder) {
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.yieldRateView = (TextView) convertView.findViewById(R.id.tv_yield_rate);
        holder.securityFlagView = (TextView) convertView.findViewById(R.id.tv_security_flag);
        holder.termView = (TextView) convertView.findViewById(R.id.tv_term);
        holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy_button);
        holder.termTimeView = (TextView) convertView.findViewById(R.id.tv_term_time);
        holder.background = (RFListItemBg) convertView.findViewById(R.id.rfl_bg);
    }

    /**
     * Restores the defaults a recycled row may have lost: empty texts, the security flag hidden,
     * the buy button visible again after a default-status row hid it, and the term-time label
     * text. Text colors are left for the status switch to set.
     */
    private void resetChildHolder(ChildViewHolder holder) {
        holder.nameView.setText("");
        holder.yieldRateView.setText("");
        holder.termView.setText("");
        holder.securityFlagView.setVisibility(View.INVISIBLE);
        holder.buyButton.setText("");
        holder.buyButton.setVisibility(View.VISIBLE);
        holder.termTimeView.setText(R.string.product_term);
    }

    private void fillChildHolder(ChildViewHolder holder, int groupPosition, int childPosition) {
        // A row whose item is null keeps the cleared state set by resetChildHolder.
        ProductInfo productInfo = (ProductInfo) getChild(groupPosition, childPosition);
        if (productInfo != null) {
            holder.nameView.setText(productInfo.getProductName());

            StringBuilder yieldRate = new StringBuilder();
            // The base yield text is the formatted rate or rate range followed by '%'.
            yieldRate.append(FormatUtils.formatPriceRange(productInfo.getProductRate(),
                            productInfo.getMinUnsteadyRate(), productInfo.getMaxUnsteadyRate()) + "%");

            // An activity rate that is missing or not a number makes parseDouble throw, and that
            // is ignored. A zero or negative rate is skipped too. Only a positive rate appends
            // '+rate%', e.g. '8.5%' becomes '8.5%+1.2%'.
            try {
                if(Double.parseDouble(productInfo.getActivityRate()) > 0.0) {
                    yieldRate.append("+" + productInfo.getActivityRate() + "%");
                }
            } catch (Exception e) {
                //ignore
            }

            // Everything from the first '%' to the end is drawn at 60% size. For '8.5%+1.2%' the
            // span covers '%+1.2%' (indexes 3 to 9), so only the leading number stays full size.
            int index = yieldRate.indexOf("%");
            if (index != -1) {
                SpannableString yieldSpannableString = new SpannableString(yieldRate);
                yieldSpannableString.setSpan(new RelativeSizeSpan(0.6f), index, yieldRate.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.yieldRateView.setText(yieldSpannableString);
            } else {
                holder.yieldRateView.setText(yieldRate);
            }

            // The constant comes first in the comparison, so a null flag simply hides the badge.
            if ("1".equals(productInfo.getSecurityFlag())) {
                holder.securityFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.securityFlagView.setVisibility(View.INVISIBLE);
            }

            String termText;
            // The term reads as the cycle plus its unit name. When the extra cycle is not blank,
            // '+' and the extra cycle plus its unit follow, e.g. a cycle of 30 and an extra of 5
            // give '30' + unit + '+5' + unit.
            if (StreamUtils.isNotBlank(productInfo.getExtraCycle())) {
                termText = productInfo.getProductCycle() + PeriodUnits.getPeriodName(productInfo.getCycleUnit(),
                        context) + "+" + productInfo.getExtraCycle()
                        + PeriodUnits.getPeriodName(productInfo.getExtraCycleUnit(), context);
            } else {
                termText = productInfo.getProductCycle() + PeriodUnits.getPeriodName(productInfo.getCycleUnit(),
                        context);
            }
            holder.termView.setText(termText);

            // Colors are resolved on every fill; each status branch below sets the colors of the
            // views it touches.
            final int colorRed = context.getResources().getColor(R.color.rf_red);
            final int colorGray = context.getResources().getColor(R.color.rf_gray);
            final int colorBlack = context.getResources().getColor(R.color.rf_black);
            // Status 1 gets red accents with a black name and term and the red buy label. Statuses
            // 2 and 0 turn the row gray with different button labels. Any other value grays the
            // row and hides the buy button.
            switch (productInfo.getStatus()) {
            case 2:
                holder.background.setColor(colorGray);
                holder.nameView.setTextColor(colorGray);
                holder.yieldRateView.setTextColor(colorGray);
                holder.securityFlagView.setTextColor(colorGray);
                holder.termView.setTextColor(colorGray);
                holder.buyButton.setTextColor(colorGray);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_gray);
                holder.buyButton.setText(R.string.buy_button_gray);
                holder.termTimeView.setTextColor(colorGray);
                break;
            case 1:
                holder.background.setColor(colorRed);
                holder.nameView.setTextColor(colorBlack);
                holder.yieldRateView.setTextColor(colorRed);
                holder.securityFlagView.setTextColor(colorRed);
                holder.buyButton.setTextColor(colorRed);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_red);
                holder.buyButton.setText(R.string.buy_button_red);
                holder.termView.setTextColor(colorBlack);
                break;
            case 0:
                holder.background.setColor(colorGray);
                holder.nameView.setTextColor(colorGray);
                holder.yieldRateView.setTextColor(colorGray);
                holder.securityFlagView.setTextColor(colorGray);
                holder.termView.setTextColor(colorGray);
                holder.buyButton.setTextColor(colorGray);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_gray);
                holder.buyButton.setText(R.string.buy_stay_tuned);
                holder.termTimeView.setTextColor(colorGray);
                break;
            default:
                holder.background.setColor(colorGray);
                holder.nameView.setTextColor(colorGray);
                holder.yieldRateView.setTextColor(colorGray);
                holder.securityFlagView.setTextColor(colorGray);
                holder.termView.setTextColor(colorGray);
                holder.buyButton.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver child clicks to its
        // OnChildClickListener.
        return true;
    }
}
