/*
 * Base for screens with a back banner. Every setContentView overload ends by wrapping the subclass
 * layout inside activity_back, whose Toolbar becomes the support action bar carrying a custom
 * banner view. The banner's back button, title, right text button, right image button and progress
 * bar are kept in fields, so subclasses can set the title, toggle the right buttons and show
 * progress. These fields are filled only inside setContentView, so the helpers need the layout set
 * first; setBarTitle and the progress methods tolerate a missing view.
 */
package com.mivorix.core.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivorix.core.R;

/**
 * 返回页面基类，用于返回页面的继承<br>
 */
public abstract class BackActivity extends BaseActivity {

    public static final String TAG = BackActivity.class.getSimpleName();

	/**
	 * 使用统一的返回按钮
	 */
	protected ImageButton backButton;
	private ImageButton rightImageButton;
	private TextView titleView;
	private Button rightTextButton;
	private ProgressBar progressBar;

	//------------------------重写方法------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 添加继承自本页面的其余控件到主布局容器中
	 *
	 * @param layoutResId 需要继承加载的页面
	 */
	@Override
	public void setContentView(int layoutResId) {
		// Inflates with no parent and forwards to the View overload, so all paths share one
		// wrapping routine.
		setContentView(View.inflate(this, layoutResId, null));
	}

	@Override
	public void setContentView(View view) {
		// These match_parent params apply to the outer wrapper; the subclass view gets its own in
		// the three-argument overload.
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// A new wrapper is inflated on every call, so calling setContentView again rebuilds the
		// toolbar and re-reads the banner fields.
		View backView = View.inflate(this, R.layout.activity_back, null);
		Toolbar toolbar = (Toolbar) backView.findViewById(R.id.action_bar);
		// setSupportActionBar must come before setBannerLayout, which reads getSupportActionBar
		// and does nothing when it is null.
		setSupportActionBar(toolbar);
		setBannerLayout(R.layout.custom_widget_banner_back);

		FrameLayout frameLayout = (FrameLayout) backView.findViewById(R.id.fl_back_activity_container);
		// A null view leaves a banner-only screen with an empty container.
		if (view != null) {
			ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			frameLayout.addView(view, mParams);
		}
		super.setContentView(backView, params);
	}

	//------------------------业务逻辑------------------------

	/**
	 * 向toolbar中添加返回添加banner
	 *
	 * @param layoutResId 布局ID
	 */
	public void setBannerLayout(int layoutResId) {
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			//禁用toolbar左边图标,隐藏状态标题
			supportActionBar.setDisplayShowTitleEnabled(false);
			supportActionBar.setDisplayUseLogoEnabled(false);

			// The default up and home icons are off so only the custom banner, with its own back
			// button, shows in the bar.
			supportActionBar.setDisplayHomeAsUpEnabled(false);
			supportActionBar.setDisplayShowHomeEnabled(false);
			supportActionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View backView = mInflater.inflate(layoutResId, null);
			backButton = (ImageButton) backView.findViewById(R.id.ibtn_banner_back);
			titleView = (TextView) backView.findViewById(R.id.tv_banner_title);
			rightTextButton = (Button) backView.findViewById(R.id.btn_banner_right_text);
			rightImageButton = (ImageButton) backView.findViewById(R.id.ibtn_banner_right);
			progressBar = (ProgressBar) backView.findViewById(R.id.pb_banner);
			// Inflated with no parent, the banner would get wrap_content: it fills the bar so the title
			// centres clear of the back button.
			supportActionBar.setCustomView(backView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// ActionBar elevation exists from Lollipop on; setting it to zero removes the bar's
			// shadow.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				supportActionBar.setElevation(0.0F);
			}
		}
	}

	/**
	 * 根据字符串ID获取标题名称
	 *
	 * @param resId 字符串ID
	 */
	public void setTitleRes(int resId) {
		setBarTitle(getString(resId));
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题
	 */
	public void setBarTitle(String title) {
		// Before setContentView there is no title view, and the title is silently dropped.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 返回按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onBackClick(View view) {
		// Routed through onBackPressed so that any subclass override also governs the banner's
		// back button.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 显示正在加载数据样式
	 */
	public void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏正在加载数据样式
	 */
	public void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否正在加载数据
	 *
	 * @return true 正在加载，否则为false
	 */
	public boolean isProgressShowing() {
		// isShown is true only when the bar and all its ancestors are visible, so a hidden banner
		// reports false.
		return (progressBar != null) ? progressBar.isShown() : false;
	}

	/**
	 * 隐藏回退按钮
	 */
	public void hideBackButton() {
		// INVISIBLE keeps the button's space in the banner, which keeps the title position
		// unchanged.
		backButton.setEnabled(false);
		backButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 添加右边文字按钮
	 *
	 * @param isVisible 是否显示
	 * @param rightLabel 标签
	 */
	public void setRightText(boolean isVisible, String rightLabel) {
		if (isVisible) {
			rightTextButton.setVisibility(View.VISIBLE);
			rightTextButton.setText(rightLabel);
		} else {
			rightTextButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加右边图片按钮
	 *
	 * @param isVisible 是否显示
	 * @param resId 图片资源ID
	 */
	public void setRightImage(boolean isVisible, int resId) {
		if (isVisible) {
			rightImageButton.setVisibility(View.VISIBLE);
			rightImageButton.setImageResource(resId);
		} else {
			rightImageButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示左边回退
	 *
	 * @param isVisible 是否可见
	 */
	public void setBackVisible(boolean isVisible) {
		if (isVisible) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the button's space, unlike hideBackButton, which keeps it.
			backButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 右边文字及图片按钮单击
	 *
	 * @param view 当前组件
	 */
	public void onRightClick(View view) {
		// Both right buttons share this click handler, which forwards to the no-argument hook that
		// subclasses override.
		onRightClick();
	}

	public void onRightClick() {}

}
