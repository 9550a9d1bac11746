/*
 * Builds a page from a fixed layout. A toolbar becomes the activity's support action bar with a
 * custom white-text title view. Subclasses fill a content area, and a floating bottom area starts
 * hidden. onCreateView assigns the view fields, so the setters need it to have run first. The
 * title fields exist only when the host is an AppCompatActivity, and only setTitle tolerates their
 * absence. Taps on the right and bottom buttons reach onRightClick and onBottomClick through the
 * small listener classes.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.core.R;

/**
 * Base fragment with a red title bar, a content area and a floating bottom view.
 *
 */
abstract public class FloatViewFragment extends BaseFragment {
    public static final String FLOAT_VIEW_TAG = FloatViewFragment.class.getSimpleName();
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView rightButton, bottomButton;
    private ImageView divider;
    private View floatView;
    private FrameLayout floatContainer;

    abstract protected View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_float_view_action_bar,
                container, false);
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.action_bar);
        // Only an AppCompatActivity can take the Toolbar as its action bar. For other hosts the
        // title setup is skipped and the title fields stay null.
        if ((this.getActivity()) instanceof AppCompatActivity) {
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        }
        // Must follow setSupportActionBar, because setCustomTitle reads the action bar that call
        // installed.
        setCustomTitle(R.layout.layout_title_red_bg);
        contentLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
        // Clears children from the layout XML. createContentView gets contentLayout as its
        // container and must add its view there itself, because its return value is not used.
        contentLayout.removeAllViews();
        createContentView(inflater, contentLayout,
                savedInstanceState);
        floatView = layout.findViewById(R.id.rl_float_view);
        // Stays hidden until setBottomButton is called with show true.
        floatView.setVisibility(View.GONE);
        bottomButton = (TextView) layout.findViewById(R.id.tv_btn);
        bottomButton.setOnClickListener(new BottomButtonClickListener(this));
        floatContainer= (FrameLayout) layout.findViewById(R.id.fl_float_view);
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
            titleView = (TextView) v.findViewById(R.id.tv_title);
            // Title and right button are drawn in white and the divider is hidden.
            titleView.setTextColor(getResources().getColor(R.color.white));
            rightButton = (TextView) v.findViewById(R.id.tv_right_btn);
            rightButton.setTextColor(getResources().getColor(R.color.white));
            rightButton.setOnClickListener(new FloatRightClickListener(this));
            divider = (ImageView) v.findViewById(R.id.iv_divider);
            divider.setVisibility(View.GONE);
            actionBar.setCustomView(v);
            // Action bar elevation exists only from API 21; setting it to 0 removes the bar's
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }
        }
    }

    public void onLeftClick() {
    };

    protected void showContent() {
        // Only sets the content visible; nothing in this class hides it.
        contentLayout.setVisibility(View.VISIBLE);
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
        // Does nothing when no title view was made, for example when the host is not an
        // AppCompatActivity.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    
    public void setRightText(boolean show, String text){
        // Passing false hides the button and leaves its old text in place.
        if(show){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        }else{
            rightButton.setVisibility(View.GONE);
        }
    }

    public void onRightClick(){};
    
    public void setBottomButton(boolean show, String text) {
        if (show) {
            // Shows the whole floating area that holds the button, not only the button.
            floatView.setVisibility(View.VISIBLE);
            bottomButton.setText(text);
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    public void onBottomClick() {};

    public void setFloatView(View view) {
        // The container ends up holding only the given view. That view must have no parent, or
        // addView throws IllegalStateException.
        floatContainer.removeAllViews();
        floatContainer.addView(view);
    }
    
    public void setFloatVisible(boolean visible){
        if(visible){
            // Toggles fl_float_view, which is not the rl_float_view that setBottomButton toggles.
            floatContainer.setVisibility(View.VISIBLE);
        }else{
            floatContainer.setVisibility(View.GONE);
        }
    }
}
