/*
 * Shows one investment order from the "order_detail" extra: product name, grouped amount, the
 * paying bank card and a progress list. loadData builds the list from the order's repayment
 * entries followed by three entries made here, and bindData fills the header fields. Both do
 * nothing when the extra is missing.
 */
package com.mivorix.trade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.trade.ui.adapter.TradeRecordDetailProgressAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordDetailActivity extends BackActivity {

    public static final String TAG = TradeRecordDetailActivity.class.getSimpleName();

    private ScrollView scrollView;
    private TextView nameText;
    private TextView amountText;
    private TextView accountTypeText;
    private TextView accountNameText;
    private ListView progressList;
    private TradeRecordDetailProgressAdapter progressAdapter;

    private OrderDetail order;
    private List<OrderDetail.RepayItem> progressItems = new ArrayList<>();

    @Override
    public String getTitleText() {
        return getString(R.string.title_trade_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHttpClient();
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        order = (OrderDetail) getIntent().getSerializableExtra("order_detail");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade_record_detail);
        setTitleRes(R.string.title_trade_record);

        scrollView = (ScrollView) findViewById(R.id.sv_bg);
        nameText = (TextView) findViewById(R.id.tv_name);
        amountText = (TextView) findViewById(R.id.tv_invest_amount);
        accountTypeText = (TextView) findViewById(R.id.tv_pay_account_type);
        accountNameText = (TextView) findViewById(R.id.tv_pay_account_name);
        progressList = (ListView) findViewById(R.id.lv_list);

        progressAdapter = new TradeRecordDetailProgressAdapter(this);
        progressList.setAdapter(progressAdapter);
    }

    @Override
    public void bindData() {
        if (order != null) {
            nameText.setText(order.getProductName());
            // The amount string is reformatted with digit grouping.
            amountText.setText(FormatUtils.formatGroupedDecimalFromString(order.getInvestmentAmount()));

            accountTypeText.setText(R.string.bank_card);

            String account = order.getAccountNo();
            // Account numbers longer than 4 characters show only their last 4 in parentheses after
            // the name; for example, a 16-character number uses substring(12). Shorter or null
            // numbers show the name alone.
            if (account != null && account.length() > 4) {
                accountNameText.setText(order.getAccountName() + "("
                        + order.getAccountNo().substring(account.length() - 4) + ")");
            } else {
                accountNameText.setText(order.getAccountName());
            }

            // Scrolls to the top once the fields are filled.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void loadData() {
        if (order != null) {
            // After the order's own repayments, three entries are appended in this order: next
            // repayment, interest start, purchase.
            OrderDetail.RepayItem nextRepayItem = new OrderDetail.RepayItem();
            String nextRepayDate = order.getExpectNextRepay();
            // Keeps only the first 10 characters of a longer value; shorter values stay whole.
            nextRepayItem.setRepayDate(nextRepayDate.length() > 10 ? nextRepayDate.substring(0, 10) : nextRepayDate);
            nextRepayItem.setRepayName(getString(R.string.next_repay));
            nextRepayItem.setRepayMoney(order.getExpectRepayMoney());

            OrderDetail.RepayItem interestStartItem = new OrderDetail.RepayItem();
            String lenderDate = order.getLenderDate();
            interestStartItem.setRepayDate(lenderDate.length() > 10 ? lenderDate.substring(0, 10) : lenderDate);
            interestStartItem.setRepayName(getString(R.string.account_repay));

            OrderDetail.RepayItem buyItem = new OrderDetail.RepayItem();
            buyItem.setRepayDate(order.getOrderTime());
            buyItem.setRepayName(getString(R.string.buy));

            String account = order.getAccountNo();
            if (account != null && account.length() > 4) {
                // Card label for the purchase entry, shortened to the last 4 characters of the
                // account number in the same way as in bindData.
                buyItem.setRepayType(getString(R.string.format_bank_card, order.getAccountName() + "("
                        + order.getAccountNo().substring(account.length() - 4)) + ")");
            } else {
                buyItem.setRepayType(getString(R.string.format_bank_card, order.getAccountName()));
            }

            // The order's existing repayment entries, if any, go first in the list.
            if (order.getRepayObjects() != null && order.getRepayObjects().size() > 0) {
                progressItems.addAll(order.getRepayObjects());
            }

            progressItems.add(nextRepayItem);
            progressItems.add(interestStartItem);
            progressItems.add(buyItem);

            // The adapter gets this same list, and notifyDataSetChanged redraws it.
            progressAdapter.setData(progressItems);
            progressAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
    }

}
