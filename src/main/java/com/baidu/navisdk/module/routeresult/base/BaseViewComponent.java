package com.baidu.navisdk.module.routeresult.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.module.routeresult.interfaces.BaseView;

/**
 * A part of a navigation page built from one layout: its owner creates it, shows and hides it and
 * releases it; the part reports its clicks to the owner's listener.
 */
public abstract class BaseViewComponent<P> implements BaseView {
    protected final Activity activity;
    protected P params;
    protected boolean isLandscape;
    protected BaseView.OnViewClickListener viewClickListener;
    private View contentView;

    public BaseViewComponent(Activity activity, P params) {
        this.activity = activity;
        this.params = params;
        this.isLandscape = isLandscape(activity);
    }

    private static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Shows the view when the component has something to show; returns whether it shows. */
    public boolean display() {
        boolean shown = contentView != null && show();
        if (contentView != null) {
            contentView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        return shown;
    }

    protected abstract void onCreate(Bundle savedInstanceState);

    protected void setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    protected View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    protected boolean show() {
        return true;
    }

    protected boolean hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        return true;
    }

    protected abstract void onRelease();

    protected abstract void onPause();

    protected abstract void onDestroy();

    public abstract void refreshStyle();

    public void onOrientationChanged(P uiParam, int changeConfig) {
        this.params = uiParam;
        this.isLandscape = isLandscape(activity);
    }
}
