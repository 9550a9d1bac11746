/*
 * Pages through an array of drawable ids and shows each one as a full-page ImageView. Each page is
 * built on demand in instantiateItem, with its bitmap decoded at RGB_565, and destroyItem removes
 * it from the container. Every page gets a WelcomeClickListener, which acts only on the last page.
 */
package com.mivorix.core.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivorix.core.ui.activity.WelcomeActivity;

/**
 * Adapter for welcome.
 * 
 */
public class WelcomeAdapter extends PagerAdapter {
	private int[] guideImages = null;
	WelcomeActivity activity;

	public WelcomeAdapter(WelcomeActivity activity, int[] guideImages) {
		this.activity = activity;
		this.guideImages = guideImages;
	}

	@Override
	public int getCount() {
		// A null array gives zero pages.
		return guideImages != null ? guideImages.length : 0;
	}

	public int getImageRes(int position) {
		return guideImages != null ? guideImages[position] : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView that instantiateItem returned for it.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Requests garbage collection after each removed page; the runtime treats this only as a
		// hint.
		System.gc();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		int imgRes = getImageRes(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
		// bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), imgRes, options);
		// RGB_565 uses two bytes per pixel instead of four, and an inSampleSize of 1 keeps full
		// resolution.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		// These deprecated flags are ignored from API 21.
		options.inPurgeable = true;
		options.inInputShareable = true;
		imageView.setImageBitmap(BitmapFactory.decodeResource(
				activity.getResources(), imgRes, options));
		container.addView(imageView);
		imageView.setOnClickListener(new WelcomeClickListener(this, position));
		return imageView;
	}

}
