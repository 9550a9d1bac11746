/*
 * Lists an order's OrderDetail.RepayItem steps as a timeline through RFBaseAdapter's create, find,
 * reset and bind hooks. findViews maps layout views onto an ImageTextViewHolder, and resetView
 * returns a reused row to the buy icon, empty texts, black text and a connector three dp10 tall.
 * bindView then writes date, name and amount and picks icon, colour and connector height by the
 * step's exact name. The context used for colours and sizes comes from the base class.
 */
package com.mivorix.trade.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.ui.adapter.RFBaseAdapter;
import com.mivorix.core.utils.FormatUtils;

public class TradeRecordDetailProgressAdapter extends RFBaseAdapter<OrderDetail.RepayItem, ImageTextViewHolder> {

    public TradeRecordDetailProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public ImageTextViewHolder createHolder() {
        return new ImageTextViewHolder();
    }

    @Override
    public void findViews(View convertView, ImageTextViewHolder holder) {
        // Generic holder fields take new roles: titleText holds the date, subtitleText the step
        // name, valueText the amount and rightIcon the connector line whose height changes.
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_time);
        holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_logo);
        holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_status);
        holder.valueText = (TextView) convertView.findViewById(R.id.tv_amount);
        holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_line);
    }

    /**
     * A reused row passes through here before bindView, so anything bindView changes for only some
     * names must be put back here.
     */
    @Override
    public void resetView(ImageTextViewHolder holder) {
        holder.leftIcon.setImageResource(R.mipmap.icon_pg_buy);
        holder.subtitleText.setText("");
        holder.valueText.setText("");
        holder.titleText.setText("");
        holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_black));
        holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_black));
        holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));

        // getDimension returns pixels as a float and the cast truncates: 27.5 px times 3 is 82.5,
        // set as 82.
        ViewGroup.LayoutParams l =  holder.rightIcon.getLayoutParams();
        l.height = (int) (context.getResources().getDimension(R.dimen.dp10) * 3);
        holder.rightIcon.setLayoutParams(l);
    }

    @Override
    public void bindView(ImageTextViewHolder holder, int position) {
        // The base getItem result is cast to the row type.
        final OrderDetail.RepayItem item = (OrderDetail.RepayItem) getItem(position);

        // A null item leaves the row as resetView left it.
        if (item != null) {
            holder.titleText.setText(item.getRepayDate());
            holder.subtitleText.setText(item.getRepayName());

            //金额
            if (StreamUtils.isNotBlank(item.getRepayMoney())) {
                String s = FormatUtils.formatGroupedDecimalFromString(item.getRepayMoney()) + "元";
                holder.valueText.setText(s);
            }

            // Names are matched exactly. Any other name keeps the default icon set in resetView.
            if ("到账".equals(item.getRepayName())) {
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_repay);
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));
            } else if ("到期".equals(item.getRepayName())) {
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_end_date);
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));

                ViewGroup.LayoutParams l =  holder.rightIcon.getLayoutParams();
                l.height = (int) (context.getResources().getDimension(R.dimen.dp10) * 6);
                holder.rightIcon.setLayoutParams(l);
            } else if ("起息".equals(item.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_interest);
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            } else if ("支付成功".equals(item.getRepayName())) {
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_pay_sucess);
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            } else if("支付".equals(item.getRepayName())) {
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_buy);
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            }
        }
    }

    @Override
    public View createView() {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        return View.inflate(context, R.layout.layout_trade_record_item, null);
    }
}
