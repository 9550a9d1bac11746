/*
 * Lists the banks returned by the server and marks the one whose code came in the "bank_code"
 * extra. loadData posts the request, and BankListHandler handles the reply. bindData fills the
 * adapter only after banks has been set and returns early while it is null. Taps on rows go to
 * BankItemClickListener.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.model.BankInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.adapter.BankAdapter;

import java.util.List;

public class SelectBankActivity extends BackActivity {

	public static final String TAG = SelectBankActivity.class.getSimpleName();

	private ListView bankListView;
	BankAdapter bankAdapter;

	private String selectedBankCode;
	List<BankInfo> banks;

	@Override
	public String getTitleText() {
		return getString(R.string.title_select_bank);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		readExtras();
		initViews(savedInstanceState);
		loadData();
	}

	@Override
	public void readExtras() {
		// 参数
		Intent intent = this.getIntent();
		// May be null; bindData replaces null so the comparison below can call equals on it.
		selectedBankCode = intent.getStringExtra("bank_code");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_select_bank);
		setTitleRes(R.string.title_select_bank);
		bankListView = (ListView) this.findViewById(R.id.lv_list);
		bankAdapter = new BankAdapter(this);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
	}

	@Override
	public void bindData() {
		// 数据
		if (banks == null) {
			return;
		}
		// The adapter gets the list first so that the selected position below refers to rows it
		// holds.
		bankAdapter.setData(banks);
		if (selectedBankCode == null) {
			selectedBankCode = "";
		}
		// Reset first so that no row stays marked when no code matches. The loop stops at the
		// first match, so if codes repeat, the earliest row wins.
		bankAdapter.setSelectedPosition(-1);
		for (int i = 0; i < banks.size(); i++) {
			BankInfo bankInfo = banks.get(i);
			if (selectedBankCode.equals(bankInfo.getBankCode())) {
				bankAdapter.setSelectedPosition(i);
				break;
			}
		}
		bankAdapter.notifyDataSetChanged();
		// The list is made visible only once it holds data.
		bankListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadData() {
		AsyncHttpClient client = this.getHttpClient();
		client.setTimeout(30000);
		String data = ApiRequests.buildSimpleRequest();
		client.post(this, ApiRequests.getBaseUrl() + "/api/bank/getBankType.json",
				ApiRequests.buildSignedParams(data), 
				new BankListHandler(this));
	}
}
