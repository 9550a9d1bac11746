/*
 * Confirms an order created in the first step: it shows the amount and yield texts passed as
 * extras, lets the user choose a pay card and agree to the protocol, then runs an SMS-verified
 * payment. payAccount is first taken from the user's stored accounts and is replaced by whatever
 * AddCardActivity returns; the button handlers and the pay dialog all read it. Next opens a
 * PayDialog whose listener receives this activity. requestPaySms and requestPay are
 * package-visible, so classes in this package that hold this activity can send the SMS-code and
 * final pay requests.
 */
package com.mivorix.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.PayOrderInfo;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.AddCardActivity;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.MyCardActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.core.widget.dialog.PayDialog;

import java.util.List;

public class BuyStepTwoActivity extends BackActivity {
    public static final String TAG = BuyStepTwoActivity.class.getSimpleName();

    private TextView amountText, minYieldLabel, minYieldText;
    private LinearLayout maxYieldLayout;
    private TextView maxYieldText, bankNameText;
    private CheckBox agreeCheckBox;
    TextView nextButton;

    /**
     * Created lazily by getPayDialog and then reused for the life of the activity.
     */
    PayDialog payDialog;
    BankAccount payAccount;
    String amount, productName;
    private String minYield, maxYield;
    String orderId;
    PayOrderInfo payInfo;
    /**
     * agreed is sent to AddCardActivity and taken back from its result, so the agreement state
     * survives the card-adding screen.
     */
    private boolean agreed, hasFloatRate;

    @Override
    public String getTitleText() {
        String name = (productName == null) ? "" : productName;
        return name + "-"
                + getString(R.string.order_comfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHttpClient();
        // Must come before initViews, which sets the bar title from productName.
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 50012 is the request code used by onAddClick; a result without data is ignored.
        if (requestCode == 50012 && resultCode == RESULT_OK) {
            if (data != null) {
                payAccount = (BankAccount) data.getSerializableExtra("curPayAccount");
                agreed = data.getBooleanExtra("isAgree", false);
                showPayAccount(payAccount);
            }
        }
    }

    @Override
    public void readExtras() {
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        productName = intent.getStringExtra("product_name");
        minYield = intent.getStringExtra("minYield");
        maxYield = intent.getStringExtra("maxYield");
        hasFloatRate = intent.getBooleanExtra("hasFloatRate", false);
        orderId = intent.getStringExtra("order_id");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_step_two);
        setBarTitle(productName);

        amountText = (TextView) findViewById(R.id.tv_amount);
        minYieldLabel = (TextView) findViewById(R.id.tv_label_min_yield);
        minYieldText = (TextView) findViewById(R.id.tv_min_yield);
        maxYieldLayout = (LinearLayout) findViewById(R.id.ll_max_yield);
        maxYieldText = (TextView) findViewById(R.id.tv_max_yield);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        agreeCheckBox.setOnCheckedChangeListener(new BuyStepTwoAgreeCheckListener(this));
        nextButton = (TextView) findViewById(R.id.tv_next);
        // Starts disabled; ticking the agreement enables it.
        nextButton.setEnabled(false);
    }

    @Override
    public void bindData() {
        // amount arrives as a digits-only string from step one and is formatted with grouping
        // here.
        amountText.setText(FormatUtils.formatGroupedIntegerFromString(amount));
        if (hasFloatRate) {
            maxYieldLayout.setVisibility(View.VISIBLE);
            minYieldLabel.setText(getString(R.string.product_expected_min_yield));
        } else {
            maxYieldLayout.setVisibility(View.GONE);
            minYieldLabel.setText(getString(R.string.product_expected_yield));
        }
        // These may be null when step one never received a yield estimate.
        minYieldText.setText(minYield);
        maxYieldText.setText(maxYield);
        showDefaultPayAccount();
    }

    private void showPayAccount(BankAccount payAccount) {
        if (payAccount != null) {
            bankNameText.setText(payAccount.getAccountName());
        }
    }

    /**
     * Takes the first stored account only when the list is non-empty; otherwise any earlier
     * payAccount is kept. With no account, the add-card label is shown. With no logged-in user,
     * the bank text is left unchanged.
     */
    final void showDefaultPayAccount() {
        UserInfo user = UserSession.getCurrentUser();
        if (user != null) {
            List<BankAccount> myAccounts = user.getAccounts();
            if (myAccounts != null && myAccounts.size() > 0) {
                payAccount = myAccounts.get(0);
            }
            if (payAccount != null) {
                bankNameText.setText(payAccount.getAccountName());
            } else {
                bankNameText.setText(R.string.title_add_card);
            }
        }
    }

    @Override
    public void loadData() {
        UserInfo user = UserSession.getCurrentUser();
        if (user != null) {
            requestPayAccount(user.getUserId());
        }
    }

    public void onRFAgreeClick(View v) {
        // The double-click guard stops the protocol page from opening twice on quick taps.
        if (!FormatUtils.isDoubleClick()) {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtra("title", getString(R.string.agree_detail));
            // The protocol URL is built with an empty order number and token.
            intent.putExtra("url", buildProtocolUrl("", ""));
            startActivity(intent);
        }
    }

    public void onAddClick(View v) {
        // Status "1" opens the card list, and "2" only shows a toast. Any other status, or no
        // account, opens AddCardActivity for result 50012, passing the current account and the
        // agreement flag.
        if (payAccount != null && "1".equals(payAccount.getStatus())) {
            startActivity(new Intent(this, MyCardActivity.class));
        } else if (payAccount != null && "2".equals(payAccount.getStatus())) {
            ToastUtils.showToast(this, R.string.toast_card_binding);
        } else {
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("curPayAccount", payAccount);
            intent.putExtra("isAgree", agreed);
            startActivityForResult(intent, 50012);
        }
    }

    public void onNextClick(View v) {
        // Payment needs an account whose status is not "2"; otherwise a toast explains why and no
        // dialog opens.
        if (payAccount == null) {
            ToastUtils.showToast(this, R.string.toast_add_bank_card);
        } else if ("2".equals(payAccount.getStatus())) {
            ToastUtils.showToast(this, R.string.toast_card_binding);
        } else {
            getPayDialog().show();
        }
    }

    /**
     * The phone number is copied into the dialog only when it is first created; a later change to
     * payAccount does not update it.
     */
    private PayDialog getPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this, R.style.PayDialog);
            if (payAccount != null) {
                payDialog.setPhone(payAccount.getBankMobilePhone());
            }
            payDialog.setListener(new PayConfirmListener(this));

            Window window = payDialog.getWindow();
            // Zero decor padding, together with MATCH_PARENT width, lets the dialog span the full
            // screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return payDialog;
    }

    /* HTTP API */
    private void requestPayAccount(String userId) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30 * 1000);
        String parameters = ApiRequests.buildPayAccountRequest(userId);
        client.post(this, ApiRequests.getBaseUrl() + "/api/userPayAccount/get.json",
                ApiRequests.buildSignedParams(parameters), new BuyStepTwoAccountHandler(this));
    }

    /**
     * bankMobilePhone is also passed to the handler, which receives it together with this
     * activity.
     */
    final void requestPaySms(String orderId, String userId, String userPayAccountId,
                             String accountNo, String bankCode, String accountName, String cardholderCertiCode,
                             String bankMobilePhone, String bankName, String accountType) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30 * 1000);
        String parameters = ApiRequests.buildPaymentRequest(orderId, userId,
                userPayAccountId, accountNo, bankCode, accountName, cardholderCertiCode, bankMobilePhone,
                bankName, accountType);
        client.post(this, ApiRequests.getBaseUrl() + "/api/order/paySms.json",
                ApiRequests.buildSignedParams(parameters), new BuyStepTwoCaptchaHandler(this, bankMobilePhone));
    }

    /**
     * Sends the pay token and SMS code; the submit handler receives this activity.
     */
    void requestPay(String payToken, String smsCode) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30 * 1000);
        String parameters = ApiRequests.buildPayCheckRequest(payToken, smsCode);
        client.post(this, ApiRequests.getBaseUrl() + "/api/order/pay.json",
                ApiRequests.buildSignedParams(parameters), new BuyStepTwoSubmitHandler(this));
    }

    private String buildProtocolUrl(String orderNo, String token) {
        // Reuses the order-cancel parameter builder with the given order number and token, and
        // appends the signed result as the query string of the protocol URL.
        String parameters = ApiRequests.buildOrderCancelRequest(orderNo,
                token);
        return new StringBuilder(String.valueOf(ApiRequests.getBaseUrl()))
                .append("/api/order/protocol.do?")
                .append(ApiRequests.buildSignedParams(parameters)).toString();
    }
}
