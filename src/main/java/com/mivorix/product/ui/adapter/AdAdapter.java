/*
 * Feeds a ViewPager that looks endless with ad images. Each page inflates an ad layout and loads
 * the image for its position through the shared ImageLoader while a progress bar shows. Page
 * clicks go to an optional listener. Pages map onto the ad list by position modulo its size, so
 * the list repeats.
 */
package com.mivorix.product.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivorix.core.R;
import com.mivorix.core.model.AdInfo;

import java.util.List;

public class AdAdapter extends PagerAdapter {

	public static final String TAG = AdAdapter.class.getSimpleName();

	private Context context;

	private List<AdInfo> ads = null;

	OnAdClickListener adClickListener = null;

	private boolean refreshNeeded = true;

	public AdAdapter(Context context) {
		this.context = context;
	}

	public interface OnAdClickListener {
		void onAdClick(View v);
	}

	public void setAdClickListener(OnAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	public void setAds(List<AdInfo> ads) {
		this.ads = ads;
	}

	public List<AdInfo> getAds() {
		return ads;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE; // 使页面能循环滚动
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.layout_ad_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
		// With no ads set, or an empty list, the page stays blank but is still added and
		// clickable.
		if (ads != null && ads.size() > 0) {
			// Wraps the pager position onto the list: with 3 ads, position 7 maps to 7 % 3 = 1,
			// the second ad.
			AdInfo adInfo = ads.get(position % ads.size());
			if (adInfo != null) {
				ImageLoader.getInstance().displayImage(adInfo.getAdUrl(), imageView, null,
						new AdImageLoadListener(this, progressBar));
			}
		}
		view.setOnClickListener(new AdItemClickListener(this));
		container.addView(view);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// While refreshNeeded is true, which is the default, every page reports POSITION_NONE, so
		// notifyDataSetChanged makes the pager destroy and rebuild all pages.
		return isRefreshNeeded() ? POSITION_NONE : super.getItemPosition(object);
	}

	private boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	public void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
	}
}
