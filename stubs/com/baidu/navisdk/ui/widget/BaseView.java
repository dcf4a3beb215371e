// Stand-in for the navigation engine's guidance sub-view base: holds the context, the root group it reads its views from and the orientation; panels show and hide, data updates are the sub-view's.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.OnRGSubViewListener;

public class BaseView {
    protected Context mContext;
    protected ViewGroup mRootViewGroup;
    protected int mOrientation;

    public BaseView(Context context, ViewGroup viewGroup, OnRGSubViewListener listener) {
        mContext = context;
        mRootViewGroup = viewGroup;
        mOrientation = context.getResources().getConfiguration().orientation;
    }

    public void changeOrientation(ViewGroup viewGroup, int orientation) {
        mRootViewGroup = viewGroup;
        mOrientation = orientation;
    }

    public void changeDayNightMode(boolean dayMode) {
    }

    public void updateData(Bundle data) {
    }

    public void refresh() {
    }

    /** Called after each data update; the base has nothing to follow it with. */
    protected void onDataUpdated() {
    }

    public void updateRouteState() {
    }

    public int getPanelHeight() {
        return 0;
    }

    public void resetToPreparing() {
    }

    public int getTopPanelHeight() {
        return 0;
    }

    public void fadeOutPanel() {
    }

    public boolean showPanel() {
        return true;
    }

    public void hidePanel() {
    }

    public void releaseTurnIcon() {
    }
}
