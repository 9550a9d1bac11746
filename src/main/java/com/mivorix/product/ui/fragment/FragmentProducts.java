/*
 * Shows the product catalogue in an expandable list grouped by product type, with pull-to-refresh
 * and a tappable error view. Loading starts from loadData, or when the fragment is shown again,
 * and runs through loadProducts and requestProducts. requestProducts posts a signed empty request
 * to the product endpoint with a ProductsResponseHandler that carries the refresh flag. initViews
 * renders from the products field: null shows the error view; otherwise products are grouped,
 * handed to the adapter and every group is expanded. One lazily created HTTP client serves all
 * requests, so hiding the fragment can cancel whatever is in flight. Group clicks are swallowed,
 * and child clicks open the buy flow for products not in status 0.
 */
package com.mivorix.product.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.mivorix.core.R;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.fragment.LoadBgBaseFragment;
import com.mivorix.product.ui.activity.BuyStepOneActivity;
import com.mivorix.product.ui.adapter.ProductsExpandableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentProducts extends LoadBgBaseFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    public static final String TAG = FragmentProducts.class.getSimpleName();

    private ExpandableListView listView;
    private ProductsExpandableListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Source for initViews; null makes it show the error view instead of the list.
     */
    List<ProductInfo> products;
    private View errorView;

    private com.loopj.android.http.AsyncHttpClient httpClient;

    @Override
    public String pageName() {
        return getString(R.string.title_products);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot true adds the layout to container and returns the container
        // itself, so the lookups below search the whole container.
        View view = inflater.inflate(R.layout.layout_pull_to_refresh_expendable_list_view, container, true);

        errorView = view.findViewById(R.id.ly_load_error);
        errorView.setOnClickListener(new ProductsRetryListener(this));
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new ProductsRefreshListener(this));
        // The refresh trigger distance is 200 pixels of pull, and the spinner cycles only the red
        // color.
        swipeRefresh.setColorSchemeResources(R.color.rf_red, R.color.rf_red, R.color.rf_red);
        swipeRefresh.setDistanceToTriggerSync(200);
        listView = (ExpandableListView) view.findViewById(R.id.elv_list);
        adapter = new ProductsExpandableListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Both listeners are this fragment: group clicks are consumed and child clicks start the
        // purchase screen.
        listView.setOnGroupClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.title_products);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 在本fragment与其他fragment重叠前及出现后均会调用,
        if (hidden) {
            // 说明已经有其他fragment覆盖了本身, 取消请求
            getHttpClient().cancelAllRequests(true);
        } else {
            // 说明已经显示了本fragment, 重新加载产品
            loadProducts(true);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initViews() {
        if (products == null) {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Products are bucketed by type and ordered before the names are taken, so group i's
            // name comes from the first product of bucket i.
            ArrayList<List<ProductInfo>> categoryItems = groupByType(products);
            List<String> groupNames = extractGroupNames(categoryItems);
            adapter.setGroupNames(groupNames);
            adapter.setChildItems(categoryItems);
            adapter.notifyDataSetChanged();
            // Every group is expanded after the adapter update; since onGroupClick consumes
            // clicks, users cannot collapse them.
            for (int i = 0; i < groupNames.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {
        loadProducts(false);
    }

    /**
     * refresh is passed on as requestProducts' refresh flag. It is true when the page is shown
     * again and false from loadData.
     */
    void loadProducts(boolean refresh) {
        requestProducts(getHttpClient(), refresh);
    }

    /**
     * Returns null for null input; otherwise gives one name per bucket, taken from its first
     * product, which exists because groupByType never yields an empty bucket.
     */
    private List<String> extractGroupNames(ArrayList<List<ProductInfo>> items) {
        if (items != null) {
            List<String> result;
            result = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                result.add(items.get(i).get(0).getProductTypeName());
            }
            return result;
        }
        return null;
    }

    /**
     * Buckets products by series id in first-seen order, then places each bucket by the series
     * priority of its highest-priority item, highest first.
     */
    private ArrayList<List<ProductInfo>> groupBySeries(List<ProductInfo> items) {
        if (items != null) {
            LinkedHashMap<String, List<ProductInfo>> map = new LinkedHashMap<String, List<ProductInfo>>();
            for (int i = 0; i < items.size(); i++) {
                ProductInfo item = items.get(i);
                String key = item.getSeriesId();
                if (map.containsKey(key)) {
                    map.get(key).add(item);
                } else {
                    List<ProductInfo> list = new ArrayList<ProductInfo>();
                    list.add(item);
                    map.put(item.getSeriesId(), list);
                }
            }

            ArrayList<List<ProductInfo>> result = new ArrayList<List<ProductInfo>>();
            for (Map.Entry<String, List<ProductInfo>> entry : map.entrySet()) {
                List<ProductInfo> itemsInSeries = entry.getValue();
                List<ProductInfo> itemsSorted = new ArrayList<ProductInfo>();
                int itemCount = itemsInSeries.size();
                itemsSorted.add(0, itemsInSeries.get(0));
                for (int i = 1; i < itemCount; i++) {
                    int priority = itemsInSeries.get(i).getPriority();
                    int itemsSortedCount = itemsSorted.size();
                    for (int j = 0; j < itemsSortedCount; j++) {
                        if (priority > itemsSorted.get(j).getPriority()) {
                            itemsSorted.add(j, itemsInSeries.get(i));
                            break;
                        } else if (j == itemsSortedCount - 1) {
                            itemsSorted.add(itemsInSeries.get(i));
                        }
                    }
                }
                int seriesPriority = itemsSorted.get(0).getSeriesPriority();
                int listSize = result.size();
                if (result.isEmpty()) {
                    result.add(entry.getValue());
                } else {
                    for (int i = 0; i < listSize; i++) {
                        int priority = result.get(i).get(0).getSeriesPriority();
                        if (seriesPriority > priority) {
                            result.add(i, entry.getValue());
                            break;
                        } else if (i == listSize - 1) {
                            result.add(entry.getValue());
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Buckets products by productType, keeping the order in which types first appear; a null type
     * forms its own bucket, since LinkedHashMap accepts a null key. Each bucket is sorted by
     * priority, highest first, and buckets are ordered by the series priority of their top item,
     * highest first.
     */
    private ArrayList<List<ProductInfo>> groupByType(List<ProductInfo> items) {
        if (items != null) {
            LinkedHashMap<String, List<ProductInfo>> map = new LinkedHashMap<String, List<ProductInfo>>();
            for (int i = 0; i < items.size(); i++) {
                ProductInfo item = items.get(i);
                String key = item.getProductType();  // 根据productType分组
                if (map.containsKey(key)) {
                    map.get(key).add(item);
                } else {
                    List<ProductInfo> list = new ArrayList<ProductInfo>();
                    list.add(item);
                    map.put(key, list);
                }
            }

            ArrayList<List<ProductInfo>> result = new ArrayList<List<ProductInfo>>();
            for (Map.Entry<String, List<ProductInfo>> entry : map.entrySet()) {
                List<ProductInfo> itemsInSeries = entry.getValue();
                List<ProductInfo> itemsSorted = new ArrayList<ProductInfo>();
                int itemCount = itemsInSeries.size();
                itemsSorted.add(0, itemsInSeries.get(0));
                // Insertion sort, descending by priority: an item goes before the first sorted
                // item with lower priority, else to the end, so equal priorities keep their input
                // order. Priorities 2, 5, 3 give [2], then [5, 2], then [5, 3, 2].
                for (int i = 1; i < itemCount; i++) {
                    int priority = itemsInSeries.get(i).getPriority();
                    int itemsSortedCount = itemsSorted.size();
                    for (int j = 0; j < itemsSortedCount; j++) {
                        if (priority > itemsSorted.get(j).getPriority()) {
                            itemsSorted.add(j, itemsInSeries.get(i));
                            break;
                        } else if (j == itemsSortedCount - 1) {
                            itemsSorted.add(itemsInSeries.get(i));
                        }
                    }
                }
                // Buckets are placed the same way by the seriesPriority of their first item, and
                // an earlier bucket with equal series priority stays ahead. For example, series
                // priorities 1, 4, 1 end up as 4, 1, 1, with the two 1s in map order.
                int seriesPriority = itemsSorted.get(0).getSeriesPriority();
                int listSize = result.size();
                if (result.isEmpty()) {
                    result.add(itemsSorted);
                } else {
                    for (int i = 0; i < listSize; i++) {
                        int priority = result.get(i).get(0).getSeriesPriority();
                        if (seriesPriority > priority) {
                            result.add(i, itemsSorted);
                            break;
                        } else if (i == listSize - 1) {
                            result.add(itemsSorted);
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not collapse or expand the
        // group.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ProductInfo product = (ProductInfo) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (product != null) {
            // Products in status 0 are not opened. Any other status, including 2, launches
            // BuyStepOneActivity with the product as the 'product' extra.
            if (product.getStatus() != 0) {
                Intent intent = new Intent(getActivity(), BuyStepOneActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
            }
        }
        // Returning false leaves the click unconsumed for the list's default handling.
        return false;
    }

    private com.loopj.android.http.AsyncHttpClient getHttpClient() {
        // The client is created on first use and then reused, with a 30000 ms timeout, so
        // cancelAllRequests in onHiddenChanged reaches requests started earlier.
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
            httpClient.setTimeout(30000);
        }
        return httpClient;
    }

    private void requestProducts(com.loopj.android.http.AsyncHttpClient client, boolean refresh) {
        // The body is an empty request signed by ApiRequests and posted to the base URL plus
        // /api/product/get.json; the handler gets this fragment and the refresh flag.
        String data = ApiRequests.buildEmptyRequest();
        StringBuilder endPoint = new StringBuilder();
        endPoint.append(ApiRequests.getBaseUrl()).append("/api/product/get.json");
        client.post(getActivity(), endPoint.toString(), ApiRequests.buildSignedParams(data),
                new ProductsResponseHandler(this, refresh));
    }

    protected void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    protected void showContentDelayed() {
        // Posts ProductsStopRefreshTask to run 1000 ms later on the swipe layout's message queue,
        // then lets the base class do its own delayed showing.
        final int ANIMATION_DURATION = 1000;
        swipeRefresh.postDelayed(new ProductsStopRefreshTask(this), ANIMATION_DURATION);
        super.showContentDelayed();
    }
}
