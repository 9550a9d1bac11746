/*
 * Android Application subclass that, on start, applies the debug flag to logging, stores itself as
 * a static singleton, caches the telephony device and subscriber IDs, and configures the shared
 * image loader. Static accessors then hand out these values, network state and display metrics.
 * Those that call getInstance need onCreate to have run first, because instance stays null until
 * it does.
 */
package com.mivorix.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivorix.core.common.StoragePaths;
import com.mivorix.core.common.log.AppLogger;
import com.mivorix.core.net.HttpImageDownloader;

import java.io.File;

public class RFApplication extends Application {

	public static final String TAG = RFApplication.class.getSimpleName();

	private static RFApplication instance = null;
	/**
	 * These start as empty strings and stay that way whenever the telephony service reports null.
	 */
	private static String deviceId = "";
	private static String subscriberId = "";
	private static DisplayMetrics displayMetrics = null;

	public static RFApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, so anything logged after this point already follows the debug switch.
		AppLogger.setDebug(AppConfig.DEBUG);

		RFApplication.instance = this;

		initDeviceInfo();

		initImageLoader(getApplicationContext());
	}

	private void initDeviceInfo() {

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// A null ID leaves the empty-string default in place rather than storing null.
		String did = telephonyManager.getDeviceId();
		if (did != null) {
			deviceId = did;
		}

		String sid = telephonyManager.getSubscriberId();
		if (sid != null) {
			subscriberId = sid;
		}

	}

	public static String getTelephonyDeviceId() {
		return deviceId;
	}

	public static String getSubscriberId() {
		return subscriberId;
	}

	public static DisplayMetrics getDisplayMetrics() {
		// Lazy cache: the first call stores the Resources' metrics object, and every later call
		// returns that same object.
		if (displayMetrics == null) {
			displayMetrics = RFApplication.getInstance().getResources().getDisplayMetrics();
		}

		return displayMetrics;
	}

	public static boolean isNetworkAvailable() {

		boolean connected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) RFApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// With no active network this is null, so the method returns false without logging
		// anything.
		if (networkInfo != null) {

			AppLogger.debug(TAG, "NetType = " + networkInfo.getType());

			// Both checks must pass; a network that is available but not yet connected still
			// counts as not connected.
			if (networkInfo.isAvailable() && networkInfo.isConnected()) {

				AppLogger.debug(TAG, "State.CONNECTED");

				connected = true;
			} else {

				AppLogger.debug(TAG, "State.NOT_CONNECTED");

				connected = false;
			}
		}

		return connected;
	}

	public static void initImageLoader(Context context) {

		// Sets up the global image loader with the app's HTTP client and the image cache directory

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPoolSize(3);
		builder.denyCacheImageMultipleSizesInMemory();
		// 4 * 1024 * 1024 = 4,194,304 bytes in an LRU cache, and only one decoded size per image
		// is kept in memory.
		builder.memoryCache(new LruMemoryCache(4 * 1024 * 1024));
		builder.memoryCacheSize(4 * 1024 * 1024);
		builder.memoryCacheSizePercentage(13);
		// Disk files are named by the MD5 hash of the image URI, so any URL maps to a fixed-length
		// file name; the disk cache is sized at 52,428,800 bytes.
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(50 * 1024 * 1024);
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);

		AsyncHttpClient httpClient = new AsyncHttpClient();
		// Follows redirects, including relative and circular ones. Handing its underlying
		// HttpClient to the downloader makes image fetches use this same configuration.
		httpClient.setEnableRedirects(true, true, true);
		builder.imageDownloader(new HttpImageDownloader(context, httpClient.getHttpClient()));

		builder.defaultDisplayImageOptions(options);
		builder.diskCacheFileCount(100);
		builder.diskCache(new UnlimitedDiskCache(new File(StoragePaths.getImageCacheDir())));

		// Installs the configuration on the process-wide ImageLoader singleton, which display
		// calls elsewhere then use.
		ImageLoader.getInstance().init(builder.build());
	}

	public int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
		// when no such resource exists, so the height stays 0.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = 0;
		if (resId > 0) {
			height = getResources().getDimensionPixelSize(resId);
		}
		return height;
	}

	public String getAppVersionName() {
		String pkName = this.getPackageName();
		String versionName = null;
		try {
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns "" rather than null both when the package lookup fails and when the manifest
		// gives no versionName.
		return versionName == null ? "" : versionName;
	}

}
