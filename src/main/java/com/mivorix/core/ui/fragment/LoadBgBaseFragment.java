/*
 * Builds a page from a fixed layout: a toolbar set as the support action bar with a custom title
 * view, a content area that subclasses fill, and a loading view. showLoadingView swaps content for
 * the loading view, and showContentDelayed swaps them back one second later through
 * ShowContentRunnable, which reads the package-visible loadingView and contentLayout.
 * applyRedTheme recolours the title views that setCustomTitle made. The view fields are assigned
 * in onCreateView, so these helpers need it to have run.
 */
package com.mivorix.core.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;

abstract public class LoadBgBaseFragment extends BaseFragment {
    public static final String LOAD_BG_TAG = LoadBgBaseFragment.class.getSimpleName();

    /**
     * Package-visible so that ShowContentRunnable can toggle it and contentLayout.
     */
    View loadingView;
    LinearLayout contentLayout;
    private TextView titleView;
    private TextView rightButton;
    private ImageView divider;
    private LinearLayout titleBackground;
    abstract protected View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_load_page,
                container, false);
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.action_bar);
        if ((this.getActivity()) instanceof AppCompatActivity) {
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        }
        // Uses the plain title layout; applyRedTheme can restyle it afterwards.
        setCustomTitle(R.layout.layout_title);
        // The initial visibility of the loading view and content comes from the XML, not from this
        // code.
        loadingView = layout.findViewById(R.id.ly_pb);
        contentLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
        // Clears children from the layout XML. createContentView must add its view to
        // contentLayout itself, because its return value is not used.
        contentLayout.removeAllViews();
        createContentView(inflater, contentLayout,
                savedInstanceState);
        return layout;
    }

    public void setCustomTitle(int layoutId) {
        ActionBar actionBar = null;
        if ((this.getActivity()) instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View v = ((LayoutInflater) ((AppCompatActivity) this
                    .getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(layoutId, null);
            titleBackground = (LinearLayout) v.findViewById(R.id.ll_bg);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            rightButton = (TextView) v.findViewById(R.id.tv_right_btn);
            // Taps reach onRightClick, which does nothing unless overridden.
            rightButton.setOnClickListener(new LoadBgRightClickListener(this));
            divider = (ImageView) v.findViewById(R.id.iv_divider);
            // Inflated with no parent, the title would get wrap_content: it fills the bar so the title
            // centres and the divider runs across it.
            actionBar.setCustomView(v, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Action bar elevation exists only from API 21; setting it to 0 removes the bar's
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }
        }
    }

    public void showLoadingView() {
        // loadingView is null until onCreateView has run, so this must come after it.
        this.loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    protected void showContentDelayed() {
        // Posted on loadingView so it runs on the UI thread. Content appears about 1000 ms after
        // this call, whatever the loading state is by then.
        this.loadingView.postDelayed(new ShowContentRunnable(this), 1000);
    }

    protected void onPrepare() {
    };

    protected void onRelease() {
    };

    public void setTitleRes(int res) {
        // getString needs the fragment attached to a context.
        String title = getString(res);
        setTitle(title);
    }

    /**
     * Set the title shown in the action bar.
     *
     * @param title
     *            The title to set.
     */
    public void setTitle(String title) {
        // titleView stays null when the host is not an AppCompatActivity, and then this does
        // nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void applyRedTheme(){
        // setCustomTitle creates these views only when an action bar exists, so each is
        // null-checked and calls made without one change nothing.
        if (titleBackground != null) {
            titleBackground.setBackgroundColor(getResources().getColor(R.color.rf_red));
        }
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(R.color.white));
        }
        if (rightButton != null) {
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }
    
    public void setRightText(boolean show, String text){
        // Needs the right button built by setCustomTitle.
        if(show){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        }else{
            rightButton.setVisibility(View.GONE);
        }
    }

    public void onRightClick(){};
    
}
