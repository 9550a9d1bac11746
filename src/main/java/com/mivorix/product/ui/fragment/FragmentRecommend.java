/*
 * Shows an auto-scrolling ad carousel above one recommended product card and loads both from the
 * server. loadData posts two signed requests through one shared AsyncHttpClient. The response
 * handlers store the lists in this fragment's package-visible fields, clear adsPending or
 * referPending, then call setAds or showProduct, which do nothing while their flag is still set.
 * Auto-scrolling runs on a Timer that starts in onResume and when the fragment is shown, and stops
 * in onPause and when it is hidden; each tick reads currentAdPosition, userDragging and
 * adsPending, which the page listener and the ad handler keep current. Carousel pages use a large
 * index that is reduced modulo adCount to pick the ad and the indicator dot.
 */
package com.mivorix.product.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.common.PeriodUnits;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.AdInfo;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.ui.fragment.BaseFragment;
import com.mivorix.core.ui.view.FixedSpeedScroller;
import com.mivorix.core.ui.view.IndexerView;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.product.ui.activity.BuyStepOneActivity;
import com.mivorix.product.ui.adapter.AdAdapter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;

public class FragmentRecommend extends BaseFragment {
    
    @Override
    public String pageName() {
        return getString(R.string.title_recommend);
    }

    /**
     * 顶部轮播区域的宽高比
     */
    private static final double ASPECT_RATIO = 1.7;
    
    public static final String TAG = FragmentRecommend.class.getSimpleName();
    
    /**
     * Created lazily by getHttpClient and shared by both requests, so one cancelAllRequests call
     * stops ad and product loading together.
     */
    private com.loopj.android.http.AsyncHttpClient httpClient;
    private RFApplication app;
    
    /**
     * Display width in pixels, read in initData; onCreateView sizes the carousel from it, so the
     * container gets zero size if initData has not run before the view is created.
     */
    private int screenWidth;

    /**
     * 轮播图
     */
    ViewPager adPager;
    /**
     * 轮播图指示器
     */
    IndexerView adIndexer;
    AdAdapter adAdapter;
    
    private View loadingView;
    private View failedView;
    
    private View productView;
    private TextView securityFlagView;
    private TextView yieldRateView;
    private TextView nameView;
    private LinearLayout termAmountLayout;
    private TextView termView;
    private TextView minimumAmountView;
    private TextView buyTextView;
    private LinearLayout buyNowLayout;
    
    /**
     * 轮播图数据
     */
    List<AdInfo> ads;
    /**
     * 当前轮播图Position
     */
    int currentAdPosition = -1;
    /**
     * 轮播图数量
     */
    int adCount = 1;
    /**
     * 定时器
     */
    private Timer timer;
    
    /**
     * True while the user drags the carousel; the auto-scroll runnable skips its tick then so it
     * does not fight the gesture.
     */
    boolean userDragging;
    /**
     * 轮播图数据加载中
     */
    boolean adsPending = true;
    
    /**
     * 推荐产品数据加载中
     */
    boolean referPending = true;
    
    /**
     * 推荐产品数据
     */
    List<ProductInfo> referProducts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The top container is then sized to the full screen width and width / 1.7 high, e.g. 1080
        // px wide gives (int)(1080 / 1.7) = 635 px.
        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        
        ((FrameLayout) rootView.findViewById(R.id.fl_top_container)).setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / ASPECT_RATIO)));

        adPager = (ViewPager) rootView.findViewById(R.id.vp_ads);
        adIndexer = (IndexerView) rootView.findViewById(R.id.index_ads);
        
        adAdapter = new AdAdapter(getActivity());
        adAdapter.setAdClickListener(new RecommendAdClickListener(this));
        adPager.setAdapter(adAdapter);
        adPager.addOnPageChangeListener(new RecommendPageChangeListener(this));
        
        // Pages are addressed by a large index that openAd, setAds and the page listener reduce
        // modulo adCount, e.g. item 10000 with 4 ads maps to ad 0.
        adPager.setCurrentItem(10000);
        // Replaces the pager's scroller so each page change animates over 500 ms.
        setPagerScrollDuration(500);
        
        loadingView = rootView.findViewById(R.id.ly_pb);
        failedView = rootView.findViewById(R.id.ll_failed);
        // Tapping the failure view retries only the data that is still missing.
        failedView.setOnClickListener(new RecommendRetryListener(this));
        
        productView = rootView.findViewById(R.id.ly_product);
        securityFlagView = (TextView) rootView.findViewById(R.id.tv_security_flag);
        yieldRateView = (TextView) rootView.findViewById(R.id.tv_yield_rate);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        termAmountLayout = (LinearLayout) rootView.findViewById(R.id.ll_term_amount);
        termView = (TextView) rootView.findViewById(R.id.tv_term);
        minimumAmountView = (TextView) rootView.findViewById(R.id.tv_minimum_amount);
        buyTextView = (TextView) rootView.findViewById(R.id.tv_buy_text);
        buyNowLayout = (LinearLayout) rootView.findViewById(R.id.ll_buy_now);
        buyNowLayout.setOnClickListener(new RecommendBuyClickListener(this));
        
        return rootView;
    }

    @Override
    public void initViews() {
    }
    
    /**
     * 打开广告
     */
    void openAd(View v) {
        // Resolves the shown ad from the pager's current item modulo adCount, e.g. item 10001 with
        // 3 ads gives index 2, then opens its detail URL in the in-app browser titled with the ad
        // name; an ad with a blank URL opens nothing.
        if (adPager != null && ads != null) {
            int currentItem = adPager.getCurrentItem();
            AdInfo adInfo = null;
            if (adCount > 0) {
                int currentPosition = currentItem % adCount;
                adInfo = ads.get(currentPosition);
            }
            if (adInfo != null && !StreamUtils.isBlank(adInfo.getAdDetailUrl())) {
                Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                intent.putExtra("title", adInfo.getAdName());
                intent.putExtra("url", adInfo.getAdDetailUrl());
                startActivity(intent);
            }
        }
    }

    /**
     * 立即购买
     */
    void openBuy(View v) {
        Intent buy = new Intent(getActivity(), BuyStepOneActivity.class);
        buy.putExtra("product", getFirstProduct());
        // Request code 50000 is matched in onActivityResult; the product extra is null when no
        // recommended product has been loaded.
        startActivityForResult(buy, 50000);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed purchase forces both lists to reload so the card reflects the product's new
        // state.
        if (requestCode == 50000 && resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }
    
    @Override
    public void onPause() {
        // Stopped before the fragment pauses so the timer thread stops posting page changes to a
        // paused screen.
        stopAutoScroll();
        super.onPause();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Hiding cancels both in-flight requests through the shared client and stops the
            // timer; showing again forces a full reload and restarts scrolling.
            getHttpClient().cancelAllRequests(true);
            stopAutoScroll();
        } else {
            if (adAdapter != null) {
                adAdapter.setRefreshNeeded(false);
            }
            loadData();
            startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        app = RFApplication.getInstance();
        screenWidth = RFApplication.getDisplayMetrics().widthPixels;
    }

    @Override
    public void loadData() {
        loadData(true);
    }
    
    void loadData(boolean force) {
        // A forced load always fetches both lists; otherwise only a list that is null or empty is
        // requested again.
        if (force) {
            requestAds(getHttpClient());
            requestRefer(getHttpClient());
        } else {
            if (ads == null || ads.isEmpty()) {
                requestAds(getHttpClient());
            }
            if (referProducts == null || referProducts.isEmpty()) {
                requestRefer(getHttpClient());
            }
        }
    }
    
    public void setAds(List<AdInfo> ads) {
        // Ignored until the ad handler has cleared the pending flag, which it does just before
        // calling this.
        if (adsPending) {
            return;
        }
        // 设置ViewPager数据
        if (ads != null) {
            adAdapter.setAds(ads);
            adAdapter.notifyDataSetChanged();
            int size = ads.size();
            // An empty list still sets adCount to 1, so the modulo steps elsewhere never divide by
            // zero.
            adCount = size > 0 ? size : 1;
            
            // 设置指示器数量
            adIndexer.setCountAndSelect(size, 0);
            // 设置最后一次滚动到的位置
            if (adPager != null) {
                // Re-aligns the indicator with the page already on screen, e.g. item 10000 with 3
                // ads selects dot 10000 % 3 = 1.
                int position = adPager.getCurrentItem()%adCount;
                adIndexer.setCurrentPosition(position);
            }
        }

        // The indicator is hidden with fewer than two dots; with a null list the count from the
        // previous load decides.
        if (adIndexer.getCount() < 2) {
            adIndexer.setVisibility(View.GONE);
        } else {
            adIndexer.setVisibility(View.VISIBLE);
        }
    }
    
    public void showProduct(ProductInfo product) {
        // Nothing is drawn while products are still loading or when there is no first product.
        if (referPending || product == null) {
            return;
        }
        
        productView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // flagged and unflagged products.
        if ("1".equals(product.getSecurityFlag())) {
            securityFlagView.setVisibility(View.VISIBLE);
        } else {
            securityFlagView.setVisibility(View.INVISIBLE);
        }
        // The percent sign and everything after it are drawn at 60% size, e.g. "8.5%" spans index
        // 3 to 4.
        String productRate = FormatUtils.formatPriceRange(product.getProductRate(), product.getMinUnsteadyRate(), product.getMaxUnsteadyRate()) + "%";
        int percentIndex = productRate.indexOf("%");
        if (percentIndex != -1) {
            SpannableString sps = new SpannableString(productRate);
            sps.setSpan(new RelativeSizeSpan(0.6f), percentIndex, productRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            yieldRateView.setText(sps);
        } else {
            yieldRateView.setText(productRate);
        }
        nameView.setText(product.getProductName());
        
        String term;
        // Builds the term from the cycle and its unit name, plus "+" with the extra cycle and its
        // unit when an extra cycle is present.
        if (StreamUtils.isNotBlank(product.getExtraCycle())) {
            term = product.getProductCycle() + PeriodUnits.getPeriodName(product.getCycleUnit(), app)
                    + "+" + product.getExtraCycle() + PeriodUnits.getPeriodName(product.getExtraCycleUnit(), app);
        } else {
            term = product.getProductCycle() + PeriodUnits.getPeriodName(product.getCycleUnit(), app);
        }
        termView.setText(app.getString(R.string.format_term, term));
        minimumAmountView.setText(app.getString(R.string.format_minimum_amount_pre, FormatUtils.formatCompactDecimalFromString(product.getMinInvestment())));
        termAmountLayout.setVisibility(View.VISIBLE);
        
        // Status 1 enables the button and status 0 disables it. Statuses other than 0, 1 and 2
        // leave the previous text.
        switch (product.getStatus()) {
        case 1:
            buyTextView.setText(R.string.buy_now);
            buyNowLayout.setEnabled(true);
            break;
        case 0:
            buyTextView.setText(R.string.buy_stay_tuned);
            buyNowLayout.setEnabled(false);
            break;
        case 2:
            buyTextView.setText(R.string.buy_button_gray);
            break;
        default:
            break;
        }
    }
    
    /**
     * 设置轮播图切换时间
     */
    private void setPagerScrollDuration(int duration) {
        try {
            Field mScroller;
            // Swaps ViewPager's private mScroller for a FixedSpeedScroller with an accelerating
            // interpolator; if the field cannot be found or set, the exception is swallowed and
            // the default scroll speed stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(adPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(duration);
            mScroller.set(adPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
    
    /**
     * 开始轮播图滚动
     */
    private void startAutoScroll() {
        // Only one timer runs at a time; the first tick comes after 1 second, then one every 5
        // seconds.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RecommendAutoScrollTask(this), 1000, 5000);
        }
    }
    
    /**
     * 停止轮播图滚动
     */
    private void stopAutoScroll() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and startAutoScroll
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }
    

    final ProductInfo getFirstProduct() {
        // Returns null when no products have loaded or the list is empty.
        return referProducts == null || referProducts.isEmpty() ? null : referProducts.get(0);
    }
    
    private com.loopj.android.http.AsyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
            // Requests time out after 30000 ms.
            httpClient.setTimeout(30000);
        }
        return httpClient;
    }

    /**
     * 获取轮播图
     */
    private void requestAds(com.loopj.android.http.AsyncHttpClient client) {
        String utf8Data = ApiRequests.buildAdChannelRequest("1");
        // The body is signed by ApiRequests before posting; RecommendAdResponseHandler handles the
        // reply.
        client.post(getActivity(), ApiRequests.getBaseUrl() + "/api/ad/get.json", ApiRequests.buildSignedParams(utf8Data), new RecommendAdResponseHandler(this));
    }
    
    /**
     * 获取推荐产品
     */
    private void requestRefer(com.loopj.android.http.AsyncHttpClient client) {
        UserInfo user = UserSession.getCurrentUser();
        // Sends the current user's id, or null when no user is signed in.
        String utf8Data = ApiRequests.buildUserRequest(user != null ? user.getUserId() : null);
        client.post(getActivity(), ApiRequests.getBaseUrl() + "/api/product/getReferList.json", ApiRequests.buildSignedParams(utf8Data), new RecommendReferResponseHandler(this));
    }
    
    final void onReferLoading() {
        // The spinner appears and the card is hidden only when nothing is cached, so a refresh
        // keeps the old product on screen.
        failedView.setVisibility(View.GONE);
        if (getFirstProduct() == null) {
            showReferLoading();
            productView.setVisibility(View.GONE);
        }
    }
    
    final void onReferFailed() {
        // The failure view appears only when there is no cached product to keep showing.
        if (getFirstProduct() == null) {
            productView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        }
    }

    private void showReferLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }
    
    final void hideReferLoading() {
        loadingView.setVisibility(View.GONE);
    }

}
