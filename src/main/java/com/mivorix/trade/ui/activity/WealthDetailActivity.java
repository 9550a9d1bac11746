/*
 * Shows one investment order's details from an OrderDetail passed in the launching Intent, and
 * offers three ways onward. The right title action opens the order's trade records, the detail
 * button fetches the product to open its description page, and the report button opens an
 * agreement page in the in-app browser. The order is read once in onCreate and only formatted into
 * views. loadData does nothing, and the network lookup happens only on demand through
 * WealthDetailResponseHandler.
 */
package com.mivorix.trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.utils.FormatUtils;

/**
 * 理财信息详情
 */
public class WealthDetailActivity extends BackActivity {
    public static final String TAG = WealthDetailActivity.class.getSimpleName();

    /**
     * These views are filled once by bindData; initViews must run first or setText would be called
     * on null.
     */
    private TextView investAmountText;
    private TextView expectYieldText;
    private TextView totalYieldText;
    private TextView buyDateText;
    private TextView interestStartDateText;
    private TextView endDateText;
    private TextView monthlyReturnDateText;
    private TextView bankCardText;
    private TextView expectedYieldRateText;
    private TextView investTermText;
    private TextView returnWayText;

    /**
     * 定义订单信息属性，由传入的Intent获取
     */
    private OrderDetail orderDetail;

    @Override
    public String getTitleText() {
        return getString(R.string.title_wealth_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HTTP client is set up first so requestProductDetail has one. Extras are read before
        // bindData because bindData only fills the views once orderDetail is set.
        initHttpClient();
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        // A missing extra leaves orderDetail null, which both bindData and onDetailClick check.
        orderDetail = (OrderDetail)getIntent().getSerializableExtra("order_detail");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wealth_detail);

        setTitleRes(R.string.title_wealth_detail);
        // The right-side title action is handled by onRightClick.
        setRightText(true, getString(R.string.title_trade_record));

        investAmountText = (TextView)findViewById(R.id.tv_invest_amount);
        expectYieldText = (TextView)findViewById(R.id.tv_expect_yield);
        totalYieldText = (TextView)findViewById(R.id.tv_total_yield);
        buyDateText = (TextView)findViewById(R.id.tv_buy_date);
        interestStartDateText = (TextView)findViewById(R.id.tv_interest_start_date);
        endDateText = (TextView)findViewById(R.id.tv_end_date);
        monthlyReturnDateText = (TextView)findViewById(R.id.tv_monthly_return_date);
        bankCardText = (TextView)findViewById(R.id.tv_bank_card);
        expectedYieldRateText = (TextView)findViewById(R.id.tv_expected_yield_rate);
        investTermText = (TextView)findViewById(R.id.tv_invest_term);
        returnWayText = (TextView)findViewById(R.id.tv_return_way);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindData() {
        if(orderDetail != null){
            // Amounts arrive as strings; each is grouped by FormatUtils and prefixed with the yuan
            // sign, so all three share one format.
            investAmountText.setText("￥" + FormatUtils.formatGroupedDecimalFromString(orderDetail.getInvestmentAmount()));
            expectYieldText.setText("￥" + FormatUtils.formatGroupedDecimalFromString(orderDetail.getRevenue()));
            totalYieldText.setText("￥" + FormatUtils.formatGroupedDecimalFromString(orderDetail.getCurrentEarns()));

            String buyDate = orderDetail.getOrderTime();
            // Dates longer than 10 characters are cut to their first 10, e.g. a value in
            // "yyyy-MM-dd HH:mm:ss" form keeps only "yyyy-MM-dd"; shorter values show as they are.
            // The same rule applies to the next three dates.
            buyDateText.setText(buyDate.length() > 10 ? buyDate.substring(0, 10) : buyDate);

            String interestStartDate = orderDetail.getLenderDate();
            interestStartDateText.setText(interestStartDate.length() > 10 ? interestStartDate.substring(0, 10) : interestStartDate);

            String endDate = orderDetail.getExpectDueDate();
            endDateText.setText(endDate.length() > 10 ? endDate.substring(0, 10) : endDate);

            String monthlyDate = orderDetail.getExpectNextRepay();
            monthlyReturnDateText.setText(monthlyDate.length() > 10 ? monthlyDate.substring(0, 10) : monthlyDate);

            String bankCard = orderDetail.getAccountNo();
            // Only the last four card characters are shown next to the account name, e.g. a
            // 16-character number yields substring(12). A null number, or one of four characters
            // or fewer, shows the name alone.
            if((null != bankCard) && (bankCard.length() > 4)){
                bankCardText.setText(getString(R.string.bank_card_format_2, orderDetail.getAccountName()
                        , bankCard.substring(bankCard.length() - 4)));
            }else{
                bankCardText.setText(orderDetail.getAccountName());
            }

            // The rate gets a literal percent sign, so a rate of 8.5 shows as 8.5%.
            expectedYieldRateText.setText(orderDetail.getExpectRate() + "%");
            investTermText.setText(orderDetail.getProductCycleName());
            returnWayText.setText(orderDetail.getPaymentMethod());
        }
    }

    /**
     * <pre>
     * 立即查看详情：
     * 1、请求产品列表接口，返回产品cash_desc_url字段；
     * </pre>
     * @param view
     */
    public void onDetailClick(View view){
        // Without an order there is no product id, so the tap does nothing.
        if(orderDetail != null){
            requestProductDetail(orderDetail.getProductId());
        }
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, TradeRecordDetailActivity.class);
        // The same order object is forwarded under the same extra key, so
        // TradeRecordDetailActivity can read it the way this screen does.
        intent.putExtra("order_detail", orderDetail);
        startActivity(intent);
    }

    public void onReportClick(View view){
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // Opens the in-app browser titled with the agreement string.
        intent.putExtra("title", getString(R.string.agree_detail));
        intent.putExtra("url", "");
        startActivity(intent);
    }

    private void requestProductDetail(String productId){
        // Relies on the client created by initHttpClient in onCreate.
        com.loopj.android.http.AsyncHttpClient httpClient = getHttpClient();
        String dataStr = ApiRequests.buildProductRequest(productId);
        // The product id request is signed by ApiRequests and posted to the product lookup
        // endpoint; WealthDetailResponseHandler then opens the returned description page.
        httpClient.post(this, ApiRequests.getBaseUrl() + "/api/product/get.json"
                , ApiRequests.buildSignedParams(dataStr), new WealthDetailResponseHandler(this));
    }
}
