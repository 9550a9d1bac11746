/*
 * Shows the purchase-failed screen with a fixed title and layout, and sends the user on to
 * MainActivity when OK is pressed.
 */
package com.mivorix.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.MainActivity;

public class BuyFailedActivity extends BackActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.title_buy_failed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This onCreate calls only initViews itself; the readExtras, bindData and loadData hooks
        // are empty here.
        initViews(savedInstanceState);
    }

    @Override
    public void readExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_failed);
        setTitleRes(R.string.title_buy_failed);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Starts MainActivity without calling finish, so this screen stays on the back stack beneath
     * it.
     */
    public void onOkClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }
}
