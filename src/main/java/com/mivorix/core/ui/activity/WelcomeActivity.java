/*
 * Shows the welcome guide as a ViewPager of five images, laid out under the status and navigation
 * bars on Lollipop and later. An optional version number from the intent is kept so
 * markWelcomeShown can record it together with the flag that the guide was seen.
 */
package com.mivorix.core.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivorix.core.R;
import com.mivorix.core.common.PrefUtil;
import com.mivorix.core.ui.adapter.WelcomeAdapter;

/**
 * 欢迎界面，显示欢迎引导页
 */

public class WelcomeActivity extends AppCompatActivity {

    public static final String TAG = WelcomeActivity.class.getSimpleName();
    public static final String EXTRA_VERSION = "intent_version";
    private ViewPager viewPager; //欢迎页面
    private WelcomeAdapter adapter;
    /**
     * Stays 0 when the intent has no EXTRA_VERSION; 0 means no version is stored.
     */
    private int version = 0;

    /**
     * Passed to WelcomeAdapter in this order, with welcome_5 first.
     */
    private static int[] welcomeImages = {
            R.mipmap.welcome_5, R.mipmap.welcome_1,R.mipmap.welcome_2, R.mipmap.welcome_3, R.mipmap.welcome_4,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentVersion();
        initViews(savedInstanceState);
        setImmersiveFlags();
    }

    public void loadIntentVersion() {
        version = getIntent().getIntExtra(EXTRA_VERSION, 0);
    }

    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        adapter = new WelcomeAdapter(this, welcomeImages);
        viewPager.setAdapter(adapter);
    }

    public void markWelcomeShown() {
        PrefUtil.putBoolean(this, "com.mivorix.core.welcome_shown", true);
        // A zero version, meaning none was passed, leaves any stored version untouched.
        if (version != 0) {
            PrefUtil.putInt(this, "com.mivorix.core.version", version);
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void setImmersiveFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flags are cleared because the window draws its own bar backgrounds;
            // the layout flags let content extend under the bars while keeping a stable layout.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

}
