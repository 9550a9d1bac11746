/*
 * Order detail screen with two tabs, detail and record, each shown as a fragment in the same
 * content area. The order and its URL come from the launching intent. tabClick checks the chosen
 * tab, builds an Intent naming the fragment class with its arguments, and hands it to
 * FragmentSwitcher under that tab's tag. The switcher's state is saved with the activity and
 * restored on recreation instead of reselecting the detail tab.
 */
package com.mivorix.trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;

import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.utils.FragmentSwitcher;
import com.mivorix.trade.ui.fragment.FragmentMyTradeDetail;
import com.mivorix.trade.ui.fragment.FragmentMyTradeRecord;

public class MyTradeActivity extends BackActivity {

    public static final String TAG = MyTradeActivity.class.getSimpleName();

    /**
     * Tags under which FragmentSwitcher shows each tab's fragment.
     */
    public static final String TAB_DETAIL = "com.rfwealth.trade.detail";
    public static final String TAB_RECORD = "com.rfwealth.trade.record";

    private OrderDetail order;
    private String orderUrl;

    private FragmentSwitcher fragmentSwitcher;

    private ScrollView scrollView;
    private CheckedTextView detailTab;
    private CheckedTextView recordTab;

    @Override
    public String getTitleText() {
        return getString(R.string.title_wealth_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; the launching intent is already available at that
        // point.
        initHttpClient();
        readExtras();
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves which fragment is showing so that initViews can restore it.
        fragmentSwitcher.saveCurrentState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void readExtras() {
        order = (OrderDetail) getIntent().getSerializableExtra("order_detail");
        orderUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_trade);
        setTitleRes(R.string.title_wealth_detail);

        scrollView = (ScrollView) findViewById(R.id.sv_bg);
        detailTab = (CheckedTextView) findViewById(R.id.tv_top_tab_1);
        recordTab = (CheckedTextView) findViewById(R.id.tv_top_tab_2);

        fragmentSwitcher = new FragmentSwitcher(this, getSupportFragmentManager(), R.id.ll_content_view);

        // A fresh start shows the detail tab; a recreated activity restores the saved fragment
        // instead.
        if (savedInstanceState == null) {
            selectDetailTab();
        } else {
            fragmentSwitcher.restoreState(savedInstanceState);
        }
    }

    @Override
    public void bindData() {

    }

    @Override
    public void loadData() {

    }

    public void selectDetailTab() {
        tabClick(detailTab);
    }

    public void selectRecordTab() {
        tabClick(recordTab);
    }

    public void tabClick(View view) {
        String tag = null;
        Intent intent = null;
        // Chooses the fragment and tag from the view id; any other id leaves both null, so nothing
        // is switched.
        switch (view.getId()) {
            case R.id.tv_top_tab_1:
                // Both tabs are unchecked first, so only the chosen one ends up checked.
                clearTabChecks();
                detailTab.setChecked(true);
                intent = new Intent(this, FragmentMyTradeDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_detail", order);
                // Only the detail fragment also receives the order URL.
                bundle.putString("url", orderUrl);
                intent.putExtras(bundle);
                tag = TAB_DETAIL;
                break;

            case R.id.tv_top_tab_2:
                clearTabChecks();
                recordTab.setChecked(true);
                intent = new Intent(this, FragmentMyTradeRecord.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("order_detail", order);
                intent.putExtras(bundle2);
                tag = TAB_RECORD;
                break;

            default:
                break;
        }

        if (intent != null && tag != null) {
            switchFragment(tag, intent);
        }
    }

    private void clearTabChecks() {
        detailTab.setChecked(false);
        recordTab.setChecked(false);
    }

    public void switchFragment(String tag, Intent intent) {
        if (tag != null && intent != null) {
            fragmentSwitcher.showFragment(tag, intent, FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Scrolls back to the top so the new tab starts at its first line.
            scrollView.smoothScrollTo(0, 0);
        }
    }

}
