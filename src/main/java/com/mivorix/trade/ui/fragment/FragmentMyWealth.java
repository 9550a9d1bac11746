/*
 * Shows the logged-in user's wealth screen: the account summary and first taste fund as the list
 * header, and a paged list of orders below, with pull-to-refresh and scroll-to-load-more.
 * loadData(true) fires three requests on one shared AsyncHttpClient, for the account, the taste
 * funds and the first order page. Each callback writes its result into this fragment's
 * package-private fields and calls the matching update method. The taste-fund and order callbacks
 * each set a loaded flag when they finish, and showTasteFundPromptIfReady shows a floating prompt
 * once both have finished. Hiding the fragment cancels all requests, and showing it again reloads.
 */
package com.mivorix.trade.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.model.AccountSummary;
import com.mivorix.core.model.OrderSummary;
import com.mivorix.core.model.ProductDetail;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.fragment.FloatViewFragment;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.trade.ui.activity.FundStatementsActivity;
import com.mivorix.trade.ui.adapter.WealthAdapter;

import java.util.List;

/**
 * 我的理财
 */
public class FragmentMyWealth extends FloatViewFragment {

	public static final String TAG = FragmentMyWealth.class.getSimpleName();

	/**
	 * Number of orders asked for per page, both for the first page and for each load-more request.
	 */
	public static final int PAGE_SIZE = 10;

	SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	WealthAdapter adapter;

	/**
	 * Filled in by the network callbacks and read back by the update methods and listeners; each
	 * stays null until its request succeeds.
	 */
	AccountSummary accountSummary;
	List<ProductDetail> tasteFunds;
	List<OrderSummary> orders;
	//请求返回的总条数
	int totalCount;
	/**
	 * Created lazily by getHttpClient. Every request on this screen goes through it, so
	 * cancelAllRequests in onHiddenChanged stops them all together.
	 */
	com.loopj.android.http.AsyncHttpClient httpClient;

	/**
	 * Next order page to ask for, starting at 1. loadData(boolean) resets it to 1 and
	 * OrderListCallback increments it after each successful page, so it is 2 once the first page
	 * has loaded.
	 */
	int page = 1;

	//最后一个可见项的位置
	int lastVisiblePosition;
	/**
	 * Set by LoadMoreScrollListener before a page request and cleared by
	 * OrderListCallback.onFinish, so scrolling cannot start a second page request while one is in
	 * flight.
	 */
	boolean loadingMore = false;

	/**
	 * tasteFundsLoaded and ordersLoaded are cleared by their callbacks' onStart and set by their onFinish.
	 * showTasteFundPromptIfReady acts only when both are set.
	 */
	boolean tasteFundsLoaded = false;
	boolean ordersLoaded = false;

	@Override
	public String pageName() {
		return getString(R.string.title_my_wealth);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot set to true, inflate returns container itself, so the lookups below
		// search the whole container.
		View view = inflater.inflate(R.layout.layout_pull_to_refresh, container, true);
		view.findViewById(R.id.ly_load_error).setVisibility(View.GONE);
		//下拉刷新
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		swipeRefresh.setColorSchemeResources(R.color.rf_red);
		// Pull distance, in pixels, that the user must drag to trigger onRefresh.
		swipeRefresh.setDistanceToTriggerSync(100);

		recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_main));
		recyclerView.setHasFixedSize(false);
		//加滑动监听--------------------------------------------------------------------------
		recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

		// Taps on order rows go to OrderItemClickListener and taps on the header go to
		// TasteFundActionListener.
		adapter = new WealthAdapter();
		adapter.setItemListener(new OrderItemClickListener(this));
		adapter.setHeaderListener(new TasteFundActionListener(this));
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 50000 is the request code of the login screen started in onBottomClick, and 50011 is
		// that of the payment screen started by OrderItemClickListener. After either one returns
		// RESULT_OK, the bottom button is hidden and all data is reloaded.
		if (requestCode == 50000 && resultCode == Activity.RESULT_OK) {
			setBottomButton(false, null);
			loadData(true);
		} else if (requestCode == 50011 && resultCode == Activity.RESULT_OK) {
			setBottomButton(false, null);
			loadData(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleRes(R.string.title_my_wealth);
		setRightText(true, RFApplication.getInstance().getString(R.string.title_pay_record));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding cancels every request on the shared client. Showing again goes through loadData,
		// which checks login first.
		if (hidden) {
			this.getHttpClient().cancelAllRequests(true);
		} else {
			loadData();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * 获取数据
	 */
	@Override
	public void loadData() {
		// When logged out, the adapter is emptied and the bottom button becomes a login button,
		// handled by onBottomClick. When logged in, the button is hidden and a full reload runs.
		setBottomButton(false, null);
		if(UserSession.getCurrentUser() == null){
			adapter.setTasteFundInfo(null);
			adapter.setWealthInfo(null);
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
			adapter.setFooterTitle("");
			setBottomButton(true, getString(R.string.login));
		}else {
			loadData(true);
		}
	}

	/**
	 * Starts the account, taste-fund and first-order-page requests side by side. refresh only
	 * decides, in AccountCallback.onStart, whether the spinner shows or onLeftClick runs. page is
	 * reset to 1 before requestOrders so that OrderListCallback replaces orders instead of
	 * appending to them.
	 */
	void loadData(boolean refresh) {
		UserInfo user = UserSession.getCurrentUser();
		if (user != null) {
			requestAccount(user.getUserId(), getHttpClient(), refresh);
			requestActivities(user.getUserId(), getHttpClient());
			page = 1;
			requestOrders(user.getUserId(), page, PAGE_SIZE, getHttpClient());
		}
	}

	@Override
	public void initViews() {
		adapter.setWealthInfo(accountSummary);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only the first taste fund appears in the header; an empty or null list clears it.
	 */
	final void updateTasteFunds() {
		if(tasteFunds != null && tasteFunds.size()>0){
			adapter.setTasteFundInfo(tasteFunds.get(0));
		}else{
			adapter.setTasteFundInfo(null);
		}
		adapter.notifyDataSetChanged();
	}

	final void updateOrders() {
		// An empty or null order list clears the footer text; otherwise the footer keeps whatever
		// LoadMoreScrollListener last set.
		if (orders == null || orders.isEmpty()) {
			adapter.setFooterTitle("");
		}
		recyclerView.setVisibility(View.VISIBLE);
		adapter.setItems(orders);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Inflates the prompt layout into the float view, fills in the amount, rate and term fields,
	 * and wires the close and OK buttons before making the float view visible.
	 */
	public void showTasteFundPrompt(boolean fromClick, String amount, String interestRate, String dayCount) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.layout_taste_fund_prompt, null);
		setFloatView(rootView);

		TextView tv = (TextView) rootView.findViewById(R.id.tv_amount);
		tv.setText(FormatUtils.formatGroupedDecimalFromString(amount) + "元");
		tv = (TextView) rootView.findViewById(R.id.tv_rate);
		tv.setText(interestRate + "％");
		tv = (TextView) rootView.findViewById(R.id.tv_term);
		tv.setText(dayCount + "天");
		tv = (TextView) rootView.findViewById(R.id.tv_warm_3);
		tv.setText(RFApplication.getInstance().getString(R.string.tf_warm_3, amount + "元", interestRate + "％", dayCount + "天"));

		rootView.findViewById(R.id.ibtn_close).setOnClickListener(new PromptCloseListener(this));
		rootView.findViewById(R.id.tv_ok).setOnClickListener(new PromptOkListener(this));
		setFloatVisible(true);
	}

	/**
	 * Builds the one client shared by all requests, with a 30000 ms timeout; later calls return
	 * the same instance.
	 */
	final com.loopj.android.http.AsyncHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new com.loopj.android.http.AsyncHttpClient();
			httpClient.setTimeout(30000);  //超时时间
		}
		return httpClient;
	}

	/**
	 * Each request builds its body with an ApiRequests builder, signs it with buildSignedParams
	 * and posts it to a path under the base URL, with a callback object that writes back into this
	 * fragment.
	 */
	private void requestAccount(String userId, com.loopj.android.http.AsyncHttpClient httpClient, boolean refresh) {
		String json = ApiRequests.buildUserInfoRequest(userId);
		httpClient.post(getActivity(), ApiRequests.getBaseUrl() + "/api/userAccount/get.json", ApiRequests.buildSignedParams(json), new AccountCallback(this, refresh));
	}

	private void requestActivities(String userId, com.loopj.android.http.AsyncHttpClient httpClient) {
		String json = ApiRequests.buildUserActivityRequest(userId);
		httpClient.post(getActivity(), ApiRequests.getBaseUrl() + "/api/userActivity/getList.json", ApiRequests.buildSignedParams(json), new TasteFundListCallback(this));
	}

	/**
	 * page is passed into OrderListCallback as pageIndex so the callback knows whether to replace
	 * the list or append to it.
	 */
	void requestOrders(String userId, int page, int pageSize, com.loopj.android.http.AsyncHttpClient httpClient) {
		String json = ApiRequests.buildOrderPageRequest(userId, page, pageSize);
		httpClient.post(getActivity(), ApiRequests.getBaseUrl() + "/api/order/getList.json", ApiRequests.buildSignedParams(json), new OrderListCallback(this, page));
	}

	protected void showRefreshing() {
		swipeRefresh.setRefreshing(true);
	}

	@Override
	protected void showContent() {
		//延时1s
		swipeRefresh.postDelayed(new StopRefreshRunnable(this), 1000);
		super.showContent();
	}

	@Override
	public void onRightClick() {
		startActivity(new Intent(getActivity(), FundStatementsActivity.class));
	}

	@Override
	public void onBottomClick() {
		if (UserSession.getCurrentUser() == null) {
			startActivityForResult(new Intent(getActivity(), InputPhoneActivity.class), 50000);
		} else {
			((MainActivity) getActivity()).selectProductsTab();
		}
	}

	/**
	 * Called from OrderItemClickListener. url is passed unchanged to OrderDetailCallback, which
	 * hands it to MyTradeActivity together with the fetched order.
	 */
	void requestOrderDetail(String userId, String orderId, com.loopj.android.http.AsyncHttpClient httpClient, String url) {
		String json = ApiRequests.buildOrderDetailRequest(userId, orderId);
		httpClient.post(getActivity(), ApiRequests.getBaseUrl() + "/api/order/getDetail.json", ApiRequests.buildSignedParams(json), new OrderDetailCallback(this, url));
	}

	/**
	 * Both flags are cleared before the check, so one finished pair of requests shows the prompt
	 * at most once. A load-more page that finishes on its own sets only ordersLoaded and so does
	 * not trigger it. The prompt needs at least one taste fund and an order list that loaded
	 * empty; a null orders list does not count. Example: two taste funds and orders = [] shows the
	 * first fund's max principal, max rate and interest cycle.
	 */
	final void showTasteFundPromptIfReady() {
		if (tasteFundsLoaded && ordersLoaded) {
			tasteFundsLoaded = false;
			ordersLoaded = false;
			if (tasteFunds != null && !tasteFunds.isEmpty() && orders != null && orders.isEmpty()) {
				ProductDetail detail = tasteFunds.get(0);
				showTasteFundPrompt(true, detail.getMaxPrincipal(), detail.getMaxInterestRate(), detail.getInterestCycle());
			}
		}
	}
}
