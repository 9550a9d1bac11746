/*
 * Shows one order's details taken from the fragment arguments: initData reads the serialized order
 * and a url string, and onCreateView fills the value views from that order. Because onCreateView
 * only reads the order field, order data appears only if initData ran before the view was built;
 * otherwise the views keep their layout text. The detail area and the report view get click
 * listeners built with this fragment in every case. buildProtocolUrl assembles a signed request
 * url for an order and user from the shared ApiRequests helpers.
 */
package com.mivorix.trade.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.fragment.BaseFragment;
import com.mivorix.core.utils.FormatUtils;

public class FragmentMyTradeDetail extends BaseFragment {
    public static final String TAG = FragmentMyTradeDetail.class
            .getSimpleName();

    @Override
    public String pageName() {
        return getString(R.string.title_trade_detail);
    }

    /**
     * Set by initData; while null, every value view keeps what the layout defines.
     */
    OrderDetail order;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_trade_detail,
                container, false);

        TextView totalYield = (TextView) view.findViewById(R.id.tv_total_yield);
        TextView cd1 = (TextView) view.findViewById(R.id.tv_cd_1);
        TextView cd2 = (TextView) view.findViewById(R.id.tv_cd_2);
        TextView cd3 = (TextView) view.findViewById(R.id.tv_cd_3);
        TextView tvBuyDate = (TextView) view.findViewById(R.id.tv_buy_date);
        TextView tvCycle = (TextView) view.findViewById(R.id.tv_cycle);
        TextView tvExpectedPayDate = (TextView) view.findViewById(R.id.tv_expected_pay_date);
        TextView tvBankCard = (TextView) view.findViewById(R.id.tv_bank_card);
        TextView tvExpectedYieldRate = (TextView) view.findViewById(R.id.tv_expected_yield_rate);
        TextView tvInvestTerm = (TextView) view.findViewById(R.id.tv_invest_term);
        TextView tvReturnWay = (TextView) view.findViewById(R.id.tv_return_way);

        if (order != null) {
            // 总收益
            totalYield.setText(FormatUtils.formatGroupedDecimalFromString(order.getCurrentEarns()));

            // 剩余天数
            String restDays = order.getRestDays();
            // Rest days are split into three digit views: "7" gives 0,0,7, "45" gives 0,4,5 and
            // "120" gives 1,2,0; a null value or any length other than 1 to 3 shows 0,0,0.
            String hundreds = "0", tens = "0", units = "0";
            if (restDays != null) {
                switch (restDays.length()) {
                    case 1:
                        units = restDays;
                        break;
                    case 2:
                        tens = restDays.substring(0, 1);
                        units = restDays.substring(1, 2);
                        break;
                    case 3:
                        hundreds = restDays.substring(0, 1);
                        tens = restDays.substring(1, 2);
                        units = restDays.substring(2, 3);
                        break;
                    default:
                        break;
                }

            }
            cd1.setText(hundreds);
            cd2.setText(tens);
            cd3.setText(units);

            // 购买日期
            String buyDate = order.getOrderTime();
            // The order time must be non-null; longer values keep their first ten characters.
            tvBuyDate.setText(buyDate.length() > 10 ? buyDate.substring(0, 10) : buyDate);

            // 投资周期
            String startCycle = order.getLenderDate();
            String endCycle = order.getExpectDueDate();
            // Lender date and expected due date must both be non-null; each is cut to ten
            // characters and joined with the same separator used in the fund list.
            tvCycle.setText((startCycle.length() > 10 ? startCycle.substring(0, 10) : startCycle)
                    + " \uff5e " +
                    (endCycle.length() > 10 ? endCycle.substring(0, 10) : endCycle));

            //预计收款日期
            tvExpectedPayDate.setText(getString(R.string.expected_pay_date_value));

            // 银行卡
            String accountNo = order.getAccountNo();
            // Only numbers longer than four characters are masked: for 16 digits, substring(12)
            // keeps the last four; shorter or null numbers show just the account name.
            if (accountNo != null && accountNo.length() > 4) {
                tvBankCard.setText(getString(R.string.bank_card_format, order.getAccountName(), order.getAccountNo().substring(accountNo.length() - 4)));
            } else {
                tvBankCard.setText(order.getAccountName());
            }
            // 预计年化收益率

            tvExpectedYieldRate.setText(order.getExpectRate() + "%");

            // 投资期限
            tvInvestTerm.setText(order.getProductCycleName());


            // 还款方式
            tvReturnWay.setText(order.getPaymentMethod());

        }


        // Attached even when order is null.
        view.findViewById(R.id.rl_detail_click).setOnClickListener(new ProductDetailClickListener(this));
        view.findViewById(R.id.tv_report).setOnClickListener(new AgreeDetailClickListener(this));

        return view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments must be non-null; a missing key gives a null order, which onCreateView
        // handles.
        order = (OrderDetail) getArguments().getSerializable("order_detail");

        url = getArguments().getString("url");
    }

    @Override
    public void loadData() {

    }


    /**
     * Builds the request content with buildOrderCancelRequest, then appends the base url, the
     * protocol path ending in a question mark, and the output of buildSignedParams for that
     * content.
     */
    final String buildProtocolUrl(String orderId, String userId) {
        StringBuilder urlBuilder = new StringBuilder();
        String requestContent = ApiRequests.buildOrderCancelRequest(
                orderId, userId);
        String baseUrl = ApiRequests.getBaseUrl();
        urlBuilder.append(baseUrl).append("/api/order/protocol.do?").append(ApiRequests.buildSignedParams(requestContent));
        return urlBuilder.toString();
    }

}
