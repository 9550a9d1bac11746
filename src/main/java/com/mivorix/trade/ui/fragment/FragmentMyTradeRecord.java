/*
 * Shows an order's product name, amount and payment account, then lists a progress timeline built
 * from the same order. initData reads the order from the arguments, onCreateView fills the header
 * views and attaches an empty list adapter, and loadData builds the timeline entries and passes
 * them to that adapter. loadData uses the adapter created in onCreateView, so it must run after
 * the view exists.
 */
package com.mivorix.trade.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.ui.fragment.BaseFragment;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.trade.ui.adapter.TradeRecordDetailProgressAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyTradeRecord extends BaseFragment {
    public static final String TAG = FragmentMyTradeDetail.class
            .getSimpleName();

    private OrderDetail order;
    /**
     * Kept for the fragment's lifetime and only appended to, so each loadData call with an order
     * adds five more entries.
     */
    private List<OrderDetail.RepayItem> records = new ArrayList<>();

    private TradeRecordDetailProgressAdapter adapter;

    @Override
    public String pageName() {
        return getString(R.string.title_trade_record);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_trade_record,
                container, false);

        TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvCard = (TextView) view.findViewById(R.id.tv_card);

        if (order != null) {


            // 产品名
            tvProductName.setText(order.getProductName());
            // 购买金额
            tvAmount.setText(FormatUtils.formatGroupedDecimalFromString(order.getInvestmentAmount()));

            // 支付方式
            String accountNo = order.getAccountNo();
            // Shows the account name with the last four digits when the number is longer than four
            // characters, otherwise the name alone.
            if (accountNo != null && accountNo.length() > 4) {
                tvCard.setText(getString(R.string.bank_card_format, order.getAccountName(), order.getAccountNo().substring(accountNo.length() - 4)));
            } else {
                tvCard.setText(order.getAccountName());
            }
        }


        // The adapter starts empty; loadData fills it later.
        listView = (ListView) view.findViewById(R.id.lv_list);
        adapter = new TradeRecordDetailProgressAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    private ListView listView;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        order = (OrderDetail) getArguments().getSerializable("order_detail");


    }

    @Override
    public void loadData() {
        // 根据order生成

        if (order != null) {

            // The list is passed to the adapter, and notifyDataSetChanged makes the ListView
            // redraw it.
            records.addAll(buildRecords());
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns five entries for a non-null order and an empty list otherwise. The entries run from
     * the latest event to the earliest: arrival, due, interest start, payment success and payment.
     * Only arrival and payment carry an amount.
     */
    private List<OrderDetail.RepayItem> buildRecords() {
        List<OrderDetail.RepayItem> result = new ArrayList<>();

        if (order != null) { // 到账
            OrderDetail.RepayItem arrivalItem = new OrderDetail.RepayItem();
            arrivalItem.setRepayDate(getString(R.string.expected_pay_date_value));
            arrivalItem.setRepayName("到账");
            double investAmount = 0;
            double revenue = 0;
            // A null or non-numeric value falls back to 0 without failing. Amount 1000 and revenue
            // 25.5 give 1025.5; if the amount parses and the revenue does not, the amount stays
            // with revenue 0; if the amount fails, both stay 0.
            try {
                investAmount = Double.parseDouble(order.getInvestmentAmount());
                revenue = Double.parseDouble(order.getRevenue());
            } catch (Exception e) {

            }
            // The doubles are added before the string concatenation, so the total prints in
            // Double.toString form, such as 1025.5 or 1000.0.
            arrivalItem.setRepayMoney(revenue + investAmount + "");
            OrderDetail.RepayItem dueItem = new OrderDetail.RepayItem();
            dueItem.setRepayDate(formatDate(order.getExpectDueDate()));
            dueItem.setRepayName("到期");

            OrderDetail.RepayItem interestStartItem = new OrderDetail.RepayItem();
            interestStartItem.setRepayDate(formatDate(order.getLenderDate()));
            interestStartItem.setRepayName("起息");

            OrderDetail.RepayItem paySuccessItem = new OrderDetail.RepayItem();
            paySuccessItem.setRepayDate(formatDate(order.getOrderTime()));
            paySuccessItem.setRepayName("支付成功");

            // The payment amount is the raw investment string, not the parsed value.
            OrderDetail.RepayItem payItem = new OrderDetail.RepayItem();
            payItem.setRepayDate(formatDate(order.getOrderTime()));
            payItem.setRepayName("支付");
            payItem.setRepayMoney(order.getInvestmentAmount());
            result.add(arrivalItem);
            result.add(dueItem);
            result.add(interestStartItem);
            result.add(paySuccessItem);
            result.add(payItem);
        }
        return result;
    }

    /**
     * Null gives an empty string; any other value keeps at most its first ten characters.
     */
    private String formatDate(String date) {

        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
