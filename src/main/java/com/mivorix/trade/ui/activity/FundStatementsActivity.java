/*
 * Lists the user's fund statements in a pull-to-refresh list, in two modes, invest and repay, each
 * with its own page counter. loadData chooses the mode from isRepayMode and posts a paged, signed
 * request to the payList endpoint, bounded by the dates in the adapter's header. The scroll,
 * refresh, item, filter and date listeners, the response handlers and the stop-refresh runnable
 * are each given this activity. A plain loadData call resets the current mode to page 1, while
 * loadData(false) keeps its page.
 */
package com.mivorix.trade.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.PaymentSummary;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.dialog.ChangeBirthDialog;
import com.mivorix.trade.ui.adapter.FundStatementsAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FundStatementsActivity extends BackActivity {

    public static final String TAG = FundStatementsActivity.class.getSimpleName();
    public static final int PAGE_SIZE = 10;
    
    /**
     * Package-private, like the lists, totals and paging fields below, so the listener and handler
     * classes in this package that receive this activity can reach them.
     */
    SwipeRefreshLayout swipeRefresh;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    FundStatementsAdapter adapter;
    private View emptyView;
    List<PaymentSummary> investRecords;
    List<PaymentSummary> repayRecords;

    int investTotal;
    int repayTotal;
    int lastVisiblePosition;

    // refresh and fetch
    boolean isRepayMode = false;
    /**
     * Each mode keeps its own page number, so switching modes leaves the other mode's position
     * untouched.
     */
    int investPage = 1;
    int repayPage = 1;
    boolean isLoadingMore = false;

    @Override
    public String getTitleText() {
        return getString(R.string.title_fund_statements);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HTTP client is set up before loadData posts the first request.
        initHttpClient();
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pull_to_refresh);
        setTitleRes(R.string.title_fund_statements);

        emptyView = findViewById(R.id.ly_load_error);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        emptyView.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new FundStatementsRefreshListener(this));
        swipeRefresh.setColorSchemeResources(R.color.rf_red);
        // Distance the user must pull, in pixels, before a refresh starts.
        swipeRefresh.setDistanceToTriggerSync(100);

        recyclerView.setHasFixedSize(false);
        recyclerView.addOnScrollListener(new FundStatementsScrollListener(this));
        adapter = new FundStatementsAdapter();
        adapter.setItemListener(new FundStatementsItemListener(this));
        adapter.setFilterListener(new FundStatementsFilterListener(this));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void loadData() {
        loadData(true);
    }

    void loadData(boolean reset) {
        // Only the active mode's page goes back to 1.
        if (reset) {
            resetPage();
        }
        // Without a signed-in user nothing is requested.
        if (UserSession.getCurrentUser() != null) {
            if (isRepayMode) {
                fetchRepayList(UserSession.getCurrentUser().getUserId(), getStartDate(), getEndDate(), repayPage, PAGE_SIZE);
            } else {
                fetchInvestList(UserSession.getCurrentUser().getUserId(), getStartDate(), getEndDate(), investPage, PAGE_SIZE);
            }
        }
    }

    private void resetPage() {
        if (isRepayMode) {
            repayPage = 1;
        } else {
            investPage = 1;
        }
    }

    /**
     * Takes the header's start-date text and adds a midnight time so the range begins at the start
     * of that day; blank text, or no header yet, gives an empty string that is sent as is.
     */
    private String getStartDate() {
        String date = "";
        if (adapter.getHeaderHolder() != null) {
            date = adapter.getHeaderHolder().startDate.getText().toString();
            if (StreamUtils.isNotBlank(date)) {
                date += " 00:00:00";
            }
        }
        return date;
    }

    /**
     * The end bound uses the last second of the day, so records from the whole end date fall
     * inside the range.
     */
    private String getEndDate() {
        String date = "";
        if (adapter.getHeaderHolder() != null) {
            date = adapter.getHeaderHolder().endDate.getText().toString();
            if (StreamUtils.isNotBlank(date)) {
                date += " 23:59:59";
            }
        }
        return date;
    }

    void showDatePicker(final TextView dateView, String title) {
        // Opens the picker on the date currently shown in dateView.
        Date date = FormatUtils.parseDate(dateView.getText().toString());
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        ChangeBirthDialog birthDialog = new ChangeBirthDialog(this, title);
        Window window = birthDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Calendar months count from zero, so one is added before the month is passed to the
        // dialog.
        birthDialog.setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        birthDialog.show();
        // The listener, set after the dialog is shown, holds dateView so the chosen date can go
        // back to that view.
        birthDialog.setDateChangeListener(new FundStatementsDateListener(this, dateView));
    }

    /**
     * Both lists post to the same payList endpoint and differ only in the "invest" or "repay" type
     * string. Invest results go to FundStatementsInvestListHandler, repay results to
     * FundStatementsRepayListHandler.
     */
    private void fetchInvestList(String userId, String startDate, String endDate, int pageNum, int pageSize) {
        com.loopj.android.http.AsyncHttpClient client = getHttpClient();
        // 30-second timeout, set on the shared client before each request.
        client.setTimeout(30000);
        String payload = ApiRequests.buildPageRecordsRequest(userId, "invest",
                startDate, endDate, pageNum, pageSize);

        String url = ApiRequests.getBaseUrl() + "/api/order/payList.json";
        // The payload is wrapped in signed parameters before it is posted.
        client.post(this, url, ApiRequests.buildSignedParams(payload), new FundStatementsInvestListHandler(this));
    }

    private void fetchRepayList(String userId, String startDate, String endDate, int pageNum, int pageSize) {
        com.loopj.android.http.AsyncHttpClient client = getHttpClient();
        client.setTimeout(30000);
        String payload = ApiRequests.buildPageRecordsRequest(userId, "repay",
                startDate, endDate, pageNum,pageSize);

        String url = ApiRequests.getBaseUrl() + "/api/order/payList.json";
        client.post(this, url, ApiRequests.buildSignedParams(payload), new FundStatementsRepayListHandler(this));
    }

    protected void showRefreshing() {
        // Shows the refresh spinner and sets the list footer to the loading text.
        swipeRefresh.setRefreshing(true);
        if(adapter != null) {
            adapter.setFooterTitle(getString(R.string.loading));
        }
    }

    protected void scheduleStopRefresh() {
        // Runs the no-more-data runnable on the refresh view's thread about one second later.
        swipeRefresh.postDelayed(new FundStatementsNoMoreDataRunnable(this), 1000);
    }
    
}
