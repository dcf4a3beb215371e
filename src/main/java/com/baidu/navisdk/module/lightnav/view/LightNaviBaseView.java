package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.view.View;

/** A light-navigation view built from the root view that the subclass creates. */
public abstract class LightNaviBaseView {
    protected final Context context;
    protected final View rootView;

    public LightNaviBaseView(Context context) {
        this.context = context;
        this.rootView = createRootView(context);
    }

    public abstract View createRootView(Context context);

    public View getView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    /** Called when the light-navigation page pauses. */
    public void onPause() {
    }
}
