/*
 * Finds every view of one row inflated from the taste fund item layout once, at construction, so
 * bindItem can fill them without repeated lookups. Each lookup is cast to its field's type, so the
 * layout must provide matching view classes under these ids or construction throws
 * ClassCastException.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.ui.view.CheckableTextView;

public class TasteFundViewHolder extends RecyclerView.ViewHolder {

	public LinearLayout titleLayout;
	public TextView headerAmount;
	public TextView status;
	/**
	 * Must be a CheckableTextView because ExpandClickListener reads its checked state.
	 */
	public CheckableTextView detailToggle;
	public TextView firstText;
	/**
	 * Hidden by bindItem on every bind.
	 */
	public TextView secondText;

	public TextView amount;
	public TextView activeDate;
	public TextView cycle;
	public TextView income;
	public TextView ruleTitle;
	public LinearLayout ruleContainer;
	/**
	 * Shown or hidden by ExpandClickListener when the toggle is clicked.
	 */
	public View detailView;
	public TextView warmText;
	public TextView confirmButton;

	public TasteFundViewHolder(View root) {
		super(root);
		titleLayout = (LinearLayout) root.findViewById(R.id.ll_title);
		headerAmount = (TextView) root.findViewById(R.id.tv_header_amount);
		status = (TextView) root.findViewById(R.id.tv_status);
		detailToggle = (CheckableTextView) root.findViewById(R.id.tv_detail);
		firstText = (TextView) root.findViewById(R.id.tv_text_1);
		secondText = (TextView) root.findViewById(R.id.tv_text_2);

		amount = (TextView) root.findViewById(R.id.tv_amount);
		activeDate = (TextView) root.findViewById(R.id.tv_active_date);
		cycle = (TextView) root.findViewById(R.id.tv_cycle);
		income = (TextView) root.findViewById(R.id.tv_income);
		ruleTitle = (TextView) root.findViewById(R.id.tv_rule_title);
		ruleContainer = (LinearLayout) root.findViewById(R.id.ll_rule);

		detailView = root.findViewById(R.id.v_detail);

		warmText = (TextView) root.findViewById(R.id.tv_warm_4);
		confirmButton = (TextView) root.findViewById(R.id.tv_comfirm);

	}
}
