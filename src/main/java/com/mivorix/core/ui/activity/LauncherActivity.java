/*
 * Splash screen that shows the logo and version and creates a home-screen shortcut the first time.
 * It then forwards to the welcome or main screen. onCreate starts an upward animation on the first
 * logo. The animation listener is given this activity and can start the countdown through
 * startSplashCountdown, and the countdown timer can in turn call navigateNext. navigateNext reads
 * a stored welcome-page version and a shown flag from preferences, compares them with the current
 * config to choose the next screen, and then finishes this one.
 */
package com.mivorix.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.common.PrefUtil;
import com.mivorix.core.session.WelcomePageConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动器
 */
public class LauncherActivity extends AppCompatActivity {

    public static final String TAG = LauncherActivity.class.getSimpleName();
    TextView versionView;

    View logo1View;
    View logo2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        setFullScreen();
        createDesktopShortcut(this);

        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);

        versionView = (TextView) findViewById(R.id.tv_version);
        // The version text is filled in now but kept hidden. INVISIBLE rather than GONE keeps its
        // space in the layout, so showing it later does not shift the logos.
        versionView.setVisibility(View.INVISIBLE);
        RFApplication rfApplication = RFApplication.getInstance();
        String versionText = this.getString(R.string.version) + rfApplication.getAppVersionName();
        versionView.setText(versionText);

        logo1View = findViewById(R.id.ll_logo_1);
        logo2View = findViewById(R.id.ll_logo_2);
        // The second logo also starts invisible while keeping its layout space.
        logo2View.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        anim.setAnimationListener(new LauncherAnimationListener(this));
        logo1View.startAnimation(anim);
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private void setFullScreen() {
        // Below API 21 the window is left as is. From 21 on, the layout extends under the status
        // bar and the system draws the bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = this.getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private CountDownTimer countDownTimer;

    void startSplashCountdown() {
        if (countDownTimer == null) {
            // The timer runs 3000 ms with a 1000 ms tick.
            countDownTimer = new LauncherCountDownTimer(this, 3000, 1000);
        }
        // Cancelling before start makes a repeated call restart from the full 3000 ms instead of
        // running twice.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void createDesktopShortcut(Context context) {
        // The preference flag makes this a one-time broadcast. It is set after sending without
        // checking whether the launcher acted on the broadcast.
        boolean isCreated = PrefUtil.getBoolean(context, "com.mivorix.core.shortcut", false);
        if (isCreated) {
            return;
        }

        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
        // 不允许重复创建
        shortcutIntent.putExtra("duplicate", false);

        Intent intent = new Intent(context, LauncherActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcutIntent);

        PrefUtil.putBoolean(context, "com.mivorix.core.shortcut", true);
    }

    /**
     * 逻辑:
     * 1. 如果欢迎页已经显示, 并且欢迎页的版本号没变:  跳转到 MainActivity
     * 2. 否则跳转到 WelcomeActivity
     */
    final void navigateNext() {
        int oldVersion = PrefUtil.getInt(LauncherActivity.this, "com.mivorix.core.version", 0);
        int newVersion = WelcomePageConfig.getWelcomePageVersion(LauncherActivity.this);
        // A config version of 0 never counts as a change. A stored 0 with config 3 counts as
        // changed, while a stored 3 with config 3 does not.
        boolean isVersionChanged = (newVersion != 0) && (oldVersion != newVersion);

        boolean isWelcomeShown = PrefUtil.getBoolean(LauncherActivity.this, "com.mivorix.core.welcome_shown");

        Intent intent;
        // Main is chosen only when both hold. Otherwise the welcome screen opens, for example
        // after an update raises the config version.
        if (isWelcomeShown && !isVersionChanged) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, WelcomeActivity.class);
            // The new version travels with the intent so the welcome screen receives it.
            intent.putExtra("intent_version", newVersion);
        }
        startActivity(intent);
        finish();

        // This is called right after startActivity and finish so that the slide animation replaces
        // the default transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
