/*
 * Hosts the app's four bottom tabs, swapping the content area through a FragmentSwitcher and
 * sliding a red cursor bar under the checked tab. On a fresh start initViews selects the first
 * tab. After recreation the switcher restores its own state instead, which onSaveInstanceState
 * saved. Tab changes from views, from the public select methods and from onNewIntent all go
 * through tabClick. It unchecks every tab, checks one, animates the cursor from currentTab to the
 * new index and shows the fragment keyed by the matching ACTION constant. Each onCreate also
 * starts an asynchronous version check and publishes the activity through a static getter.
 */
package com.mivorix.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.fragment.FragmentMore;
import com.mivorix.core.utils.FragmentSwitcher;
import com.mivorix.core.widget.dialog.YesOrNoDialog;
import com.mivorix.product.ui.fragment.FragmentProducts;
import com.mivorix.product.ui.fragment.FragmentRecommend;
import com.mivorix.trade.ui.fragment.FragmentMyWealth;

public class MainActivity extends BaseActivity {

	public static final String ACTION_EXIT = "com.rfwealth.exit";
	public static final String ACTION_RECOMMEND = "com.rfwealth.recommend";
	public static final String ACTION_PRODUCTS = "com.rfwealth.products";
	public static final String ACTION_MY_WEALTH = "com.rfwealth.mywealth";
	public static final String ACTION_MORE = "com.rfwealth.more";

	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Assigned only at the end of onCreate. getInstance therefore returns null until the first
	 * onCreate finishes, and after that returns the most recently created MainActivity.
	 */
	private static MainActivity instance = null;
	/**
	 * Pixel width of one tab, used as the step of every cursor translation. It is copied from
	 * screenTabWidth in initCursor.
	 */
	int tabWidth;
	private ImageView cursorView;
	private CheckedTextView recommendTab;
	private CheckedTextView productsTab;
	private CheckedTextView myWealthTab;
	private CheckedTextView moreTab;
	/**
	 * Index (0 to 3) of the checked tab and the start point of the next cursor animation. Because
	 * it starts at 0, the first selection of the recommend tab produces no animation.
	 */
	private int currentTab = 0;

	private int screenTabWidth; // 屏幕1/4的宽度

	private FragmentSwitcher fragmentSwitcher;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	public String getTitleText() {
		return getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readExtras runs before super.onCreate, so anything it sets is ready before the base
		// class starts.
		readExtras();
		super.onCreate(savedInstanceState);
		// checkVersion fetches the client with getHttpClient, so the client must be initialised
		// first.
		initHttpClient();
		checkVersion(false);
		initViews(savedInstanceState);
		loadData();
		bindData();
		// Set last, so callers of getInstance never see an activity whose views and switcher are
		// not yet built.
		instance = this;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in initViews so the shown fragment survives recreation.
		fragmentSwitcher.saveState(outState);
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
	public void onBackPressed() {
		// 退出程序
		this.createExitDialog().show();
	}

	@Override
	public void readExtras() {
		// 参数
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_main);
		recommendTab = (CheckedTextView) findViewById(R.id.tv_main_tab_1);
		productsTab = (CheckedTextView) findViewById(R.id.tv_main_tab_2);
		myWealthTab = (CheckedTextView) findViewById(R.id.tv_main_tab_3);
		moreTab = (CheckedTextView) findViewById(R.id.tv_main_tab_4);

		// Must run before the first tab selection, because tabClick reads tabWidth and cursorView.
		initCursor();

		fragmentSwitcher = new FragmentSwitcher(this,
				getSupportFragmentManager(), R.id.ll_main_content_view);
		if (savedInstanceState == null) {
			selectRecommendTab();
		} else {
			fragmentSwitcher.restoreState(savedInstanceState);
		}
	}

	@Override
	public void bindData() {
		// 数据
	}

	@Override
	public void loadData() {
	}

	private void initCursor() {
		// Each tab is a quarter of the screen width, using integer division. For example, 1080 px
		// gives 270 px, and 1081 px also gives 270.
		screenTabWidth = RFApplication.getDisplayMetrics().widthPixels / 4;
		// A solid bar one tab wide and 20 px tall, filled with the rf_red colour.
		Bitmap cursor = Bitmap.createBitmap(screenTabWidth, 20,
				Bitmap.Config.ARGB_8888);
		cursor.eraseColor(getResources().getColor(R.color.rf_red));
		cursorView = (ImageView) findViewById(R.id.iv_cursor);
		cursorView.setImageBitmap(cursor);
		Matrix matrix = new Matrix();
		cursorView.setImageMatrix(matrix);

		tabWidth = screenTabWidth;
	}

	public void selectRecommendTab() {
		tabClick(recommendTab);
	}

	public void selectProductsTab() {
		tabClick(productsTab);
	}

	public void selectMyWealthTab() {
		tabClick(myWealthTab);
	}

	public void selectMoreTab() {
		tabClick(moreTab);
	}

	public void tabClick(View v) {
		resetTabs();

		Intent intent = null;
		Animation animation = null;
		String tag = null;
		// An id that matches none of the four tabs leaves intent, tag and animation null. Only the
		// reset above takes effect, leaving every tab unchecked.
		switch (v.getId()) {
			case R.id.tv_main_tab_1 :
				recommendTab.setChecked(true);
				intent = new Intent(MainActivity.this, FragmentRecommend.class);
				tag = MainActivity.ACTION_RECOMMEND;
				animation = createCursorAnimation(currentTab, 0);
				currentTab = 0;
				break;
			case R.id.tv_main_tab_2 :
				productsTab.setChecked(true);
				intent = new Intent(MainActivity.this, FragmentProducts.class);
				tag = MainActivity.ACTION_PRODUCTS;
				animation = createCursorAnimation(currentTab, 1);
				currentTab = 1;
				break;
			case R.id.tv_main_tab_3 :
				myWealthTab.setChecked(true);
				intent = new Intent(MainActivity.this, FragmentMyWealth.class);
				tag = MainActivity.ACTION_MY_WEALTH;
				animation = createCursorAnimation(currentTab, 2);
				currentTab = 2;
				break;
			case R.id.tv_main_tab_4 :
				moreTab.setChecked(true);
				intent = new Intent(MainActivity.this, FragmentMore.class);
				tag = MainActivity.ACTION_MORE;
				animation = createCursorAnimation(currentTab, 3);
				currentTab = 3;
				break;
		}

		if (animation != null) {
			// Without fill-after the cursor would snap back to its start when the 300 ms slide
			// ends. The view is never really moved; only the kept animation offset places it.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
		}

		if (intent != null && tag != null) {
			startTabFragment(tag, intent);
		}
	}

	private void resetTabs() {
		recommendTab.setChecked(false);
		productsTab.setChecked(false);
		myWealthTab.setChecked(false);
		moreTab.setChecked(false);
	}

	private Animation createCursorAnimation(int pre, int pos) {
		if (pre == pos) {
			return null;
		}
		// Offsets are relative to the view's own position, which stays at the left edge. For
		// example, with tabWidth 270, going from tab 1 to tab 3 slides from x=270 to x=810.
		// Reselecting the current tab returns null, so no animation runs.
		return new TranslateAnimation(tabWidth * pre, tabWidth * pos, 0, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The exit request is checked first and returns early. An intent carrying both extras
		// finishes the activity without switching tabs.
		String action = intent.getStringExtra("exit");
		if (ACTION_EXIT.equals(action)) {
			finish();
			return;
		}

		// A missing or unknown value leaves the current tab as it is.
		action = intent.getStringExtra("show_tab");
		if (ACTION_RECOMMEND.equals(action)) {
			selectRecommendTab();
		} else if (ACTION_PRODUCTS.equals(action)) {
			selectProductsTab();
		} else if (ACTION_MY_WEALTH.equals(action)) {
			selectMyWealthTab();
		} else if (ACTION_MORE.equals(action)) {
			selectMoreTab();
		}
	}

	/**
	 * The choice the user makes is handled by ExitDialogListener.
	 */
	private Dialog createExitDialog() {
		YesOrNoDialog exitDialog = new YesOrNoDialog(MainActivity.this,
				R.style.YesOrNoDialog);
		exitDialog.setTitle(getString(R.string.prompt));
		exitDialog.setMessage(getString(R.string.quit_prompt_msg));
		exitDialog.setListener(new ExitDialogListener(MainActivity.this));
		return exitDialog;
	}

	/**
	 * Built like the exit dialog, but the OK button reads as an update button and
	 * MarketDialogListener handles the choice. The caller must show it.
	 */
	public Dialog createUpdateDialog() {
		YesOrNoDialog updateDialog = new YesOrNoDialog(MainActivity.this,
				R.style.YesOrNoDialog);
		updateDialog.setTitle(getString(R.string.prompt));
		updateDialog.setMessage(getString(R.string.find_new_version));
		updateDialog.setOkText(R.string.update_button);
		updateDialog.setListener(new MarketDialogListener(MainActivity.this));
		return updateDialog;
	}

	public void startTabFragment(String action, Intent intent) {
		if (action != null && intent != null) {
			// The action string doubles as the switcher's key for the fragment, and the intent
			// names the fragment class to show.
			fragmentSwitcher.showFragment(action, intent, FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
	}

	/**
	 * showLatest is handed through to UpdateCheckHandler. onCreate passes false.
	 */
	public void checkVersion(boolean showLatest) {
		AsyncHttpClient client = this.getHttpClient();
		this.requestVersion(client, "02", showLatest);
	}

	public void requestVersion(AsyncHttpClient client, String channel,
			boolean showLatest) {
		// The channel request is signed by ApiRequests and posted asynchronously.
		// UpdateCheckHandler receives the reply, and the application context is passed to the
		// client.
		String data = ApiRequests.buildTransChannelRequest(channel);
		client.post(this.getApplicationContext(),
				ApiRequests.getBaseUrl() + "/api/version/get.json",
				ApiRequests.buildSignedParams(data), new UpdateCheckHandler(
						this, showLatest));
	}
}
