/*
 * Shows the ProductDetail list passed in the "tasteFunds" intent extra, with no network loading.
 * onCreate calls loadData, which hands the list to the adapter, and then bindData, which redraws
 * it.
 */
package com.mivorix.trade.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.model.ProductDetail;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.trade.ui.adapter.TasteFundAdapter;

import java.util.List;

public class TasteFundActivity extends BackActivity {

    public static final String TAG = TasteFundActivity.class.getSimpleName();
    private TasteFundAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<ProductDetail> tasteFunds;

    @Override
    public String getTitleText() {
        return getString(R.string.title_my_taste_fund);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        // Unchecked cast: the extra must be a serializable List of ProductDetail. A missing extra
        // gives null, which is passed on to the adapter.
        tasteFunds = (List<ProductDetail>) getIntent().getSerializableExtra("tasteFunds");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pull_to_refresh);
        setTitleRes(R.string.title_my_taste_fund);

        findViewById(R.id.ly_load_error).setVisibility(View.GONE);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh is switched off, so swiping does not trigger the refresh listener set
        // below.
        swipeRefresh.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        swipeRefresh.setOnRefreshListener(new TasteFundRefreshListener(this));
        swipeRefresh.setColorSchemeResources(R.color.rf_red);
        swipeRefresh.setDistanceToTriggerSync(100);

        recyclerView.setHasFixedSize(false);
        adapter = new TasteFundAdapter();
        // The adapter's confirm callback is handled through TasteFundConfirmListener, which holds
        // this activity.
        adapter.setListener(new TasteFundConfirmListener(this));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData() {
        // Redraws the list after loadData has handed the items to the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        adapter.setItems(tasteFunds);
    }

}
