/*
 * Shows the signed-in user's account page: name, masked phone, first bank card, and a
 * gesture-password switch. bindData reads the user fresh from UserSession each time it runs. The
 * page re-binds after child screens return with an OK result, so it follows any changes they made.
 * Turning gestures off needs verification through CheckGPwdActivity when a gesture is stored, and
 * then clears it. Turning them on, or changing them, goes through AlterGPwdActivity. Every gesture
 * change is written back with UserSession.refreshUser.
 */
package com.mivorix.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.core.widget.dialog.YesOrNoDialog;

import java.util.List;

public class MyAccountActivity extends BackActivity {

	public static final String TAG = MyAccountActivity.class.getSimpleName();

	private TextView nameView;
	private TextView phoneView;
	private TextView bankView;
	private View alterPwdLayout;
	private View forgetPwdLayout;
	private CheckedTextView gPwdCheckBox;
	private LinearLayout gPwdLayout;

	@Override
	public String getTitleText() {
		return getString(R.string.title_my_account);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		readExtras();
		initViews(savedInstanceState);
		loadData();
		bindData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, and the user and views stay unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Result of CheckGPwdActivity started from onGPwdManageClick. A successful check
				// means the user may switch gestures off, so the gesture is cleared.
				case 50007 : 
					clearGesturePassword(UserSession.getCurrentUser());
					this.bindData();
					break;
				// Returned by AlterGPwdActivity in both set and alter mode; either way the switch
				// ends up on.
				case 50008 :
					enableGesturePassword(UserSession.getCurrentUser());
					this.bindData();
					break;
				// Only refreshes the views from the current session user.
				case 50012 :
					this.bindData();
					break;
			}
		}
	}

	@Override
	public void readExtras() {
		// 参数
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_my_account);
		setTitleRes(R.string.title_my_account);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		phoneView = (TextView) this.findViewById(R.id.tv_phone);
		bankView = (TextView) this.findViewById(R.id.tv_bank);
		alterPwdLayout = this.findViewById(R.id.ll_alter_t_pwd);
		forgetPwdLayout = this.findViewById(R.id.ll_forget_t_pwd);
		gPwdCheckBox = (CheckedTextView) this.findViewById(R.id.ctv_manage_gpwd);
		gPwdLayout = (LinearLayout) this.findViewById(R.id.ll_set_or_alter_gpwd);
	}

	@Override
	public void bindData() {
		// With no session user, the views keep whatever they showed before.
		UserInfo user = UserSession.getCurrentUser();
		if (user != null) {
			nameView.setText(user.getUserName());
			phoneView.setText(FormatUtils.maskPhone(user.getUserMobile()));
			this.updateBankView(pickFirstCard(user.getAccounts()));
			// The single flag drives both the check mark and whether the gesture-setting row is
			// visible.
			boolean gp = user.isSwitchGesturePassword();
			if (gp) {
				this.showGPwdSetting();
			} else {
				this.hideGPwdSetting();
			}
		}
	}

	private void updateBankView(BankAccount account) {
		// The trade-password rows are shown only when the first card's status equals "1".
		// Otherwise they are hidden, and bankView keeps its previous text.
		if (account != null && "1".equals(account.getStatus())) {
			String number = account.getAccountNo();
			// Only the last four digits are shown. For example, "6222020200112233" yields "2233".
			// A null number, or one of four characters or fewer, falls back to the account name
			// alone.
			if (number != null && number.length() > 4) {
				String cardInfo = getString(R.string.bank_card_format, account.getAccountName(),
						number.substring(number.length() - 4));
				bankView.setText(cardInfo);
			} else {
				bankView.setText(account.getAccountName());
			}
			alterPwdLayout.setVisibility(View.VISIBLE);
			forgetPwdLayout.setVisibility(View.VISIBLE);
		}else{
			alterPwdLayout.setVisibility(View.GONE);
			forgetPwdLayout.setVisibility(View.GONE);			
		}
	}

	@Override
	public void loadData() {
	}

	public void onBankClick(View v) {
		UserInfo user = UserSession.getCurrentUser();
		if (user != null) {
			BankAccount account = pickFirstCard(user.getAccounts());
			// Uses the same rule as updateBankView, so the card screen opens only when the
			// trade-password rows are visible.
			if (account == null || !"1".equals(account.getStatus())) {
				ToastUtils.showToast(MyAccountActivity.this,
						R.string.toast_not_bind_card);
			} else {
				Intent intent = new Intent(this, MyCardActivity.class);
				this.startActivity(intent);
			}
		}
	}

	public void onAlterTPwdClick(View v) {
		Intent intent = new Intent(this, AlterTPwdActivity.class);
		this.startActivity(intent);
	}

	public void onForgetTPwdClick(View v) {
		UserInfo user = UserSession.getCurrentUser();
		if (user != null) {
			Intent intent = new Intent(this, ForgetTPwdCheckActivity.class);
			// The form is given the user's stored mobile number, so the user does not retype it.
			intent.putExtra("phone", user.getUserMobile());
			this.startActivity(intent);
		}
	}

	public void onAlterPwdClick(View v) {
		Intent intent = new Intent(this, AlterPwdActivity.class);
		this.startActivity(intent);
	}

	public void onGPwdManageClick(View v) {
		// CheckedTextView does not toggle itself on click. A checked box here means the switch is
		// currently on and the tap asks to turn it off.
		boolean isChecked = ((CheckedTextView) v).isChecked();
		if (isChecked) {
			String p = this.getGesturePassword();
			// A stored gesture must be confirmed before removal. With none stored, the switch is
			// turned off at once.
			if (StreamUtils.isNotBlank(p)) {
				Intent intent = new Intent(this, CheckGPwdActivity.class);
				// Passes true so the check screen can be left without verifying. In that case no
				// OK result arrives and nothing changes.
				intent.putExtra("cancelable", true);
				this.startActivityForResult(intent, 50007);
			} else {
				clearGesturePassword(UserSession.getCurrentUser());
				this.bindData();
			}
		} else {
			// Turning gestures on opens AlterGPwdActivity in MODE_SET. Its result comes back as
			// 50008.
			this.startSetGPwd();
		}
	}

	public void onAlterGPwdClick(View v) {
		this.startResetGPwd();
	}

	public void startSetGPwd() {
		Intent intent = new Intent(this, AlterGPwdActivity.class);
		intent.putExtra("mode", AlterGPwdActivity.MODE_SET);
		this.startActivityForResult(intent, 50008);
	}

	public void startResetGPwd() {
		Intent intent = new Intent(this, AlterGPwdActivity.class);
		intent.putExtra("mode", AlterGPwdActivity.MODE_ALTER);
		this.startActivityForResult(intent, 50008);
	}

	public void onLogoutClick(View v) {
		this.showLogoutDialog();
	}

	/**
	 * Returns the first account, or null for a null or empty list. Only the first card is ever
	 * considered on this page.
	 */
	private BankAccount pickFirstCard(List<BankAccount> accounts) {
		if (accounts != null) {
			if (accounts.size() > 0) {
				return accounts.get(0);
			}
		}
		return null;
	}

	private void showGPwdSetting() {
		this.gPwdCheckBox.setChecked(true);
		this.gPwdLayout.setVisibility(View.VISIBLE);
	}

	private void hideGPwdSetting() {
		this.gPwdCheckBox.setChecked(false);
		this.gPwdLayout.setVisibility(View.GONE);
	}

	private void enableGesturePassword(UserInfo user) {
		if (user != null) {
			user.setSwitchGesturePassword(true);
			UserSession.refreshUser(user);
		}
	}

	private void clearGesturePassword(UserInfo user) {
		if (user != null) {
			// Removes the stored gesture and turns the switch off in one step, then hands the
			// changed user to UserSession.
			user.setGesturePassword("");
			user.setSwitchGesturePassword(false);
			UserSession.refreshUser(user);
		}
	}

	private String getGesturePassword() {
		String p = null;
		UserInfo user = UserSession.getCurrentUser();
		if (user != null) {
			p = user.getGesturePassword();
		}
		return p;
	}

	private void showLogoutDialog() {
		YesOrNoDialog logoutDialog = new YesOrNoDialog(MyAccountActivity.this,
				R.style.YesOrNoDialog);
		logoutDialog.setTitle(getString(R.string.prompt));
		logoutDialog.setMessage(getString(R.string.logout_prompt_msg));
		logoutDialog.setCancelText(R.string.logout_cancel);
		// LogoutDialogListener acts on the user's choice; the dialog only shows the prompt.
		logoutDialog.setListener(new LogoutDialogListener(
				MyAccountActivity.this));
		logoutDialog.show();
	}
}
