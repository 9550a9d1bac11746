/*
 * Handles a tap in the bank list of SelectBankActivity: it marks the tapped row as selected,
 * redraws the list, returns that row's BankInfo to the caller under the "bank" extra with
 * RESULT_OK and closes the screen.
 */
package com.mivorix.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivorix.core.model.BankInfo;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBankActivity activity;

    BankItemClickListener(SelectBankActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.bankAdapter.setSelectedPosition(position);
        this.activity.bankAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("bank", ((BankInfo) adapterView.getAdapter().getItem(position)));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
