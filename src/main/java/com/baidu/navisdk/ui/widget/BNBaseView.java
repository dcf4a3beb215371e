package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

/** A navigation view that puts its content into a container of the page; the orientation is read once. */
public abstract class BNBaseView {
    protected Context mContext;
    protected ViewGroup mContainer;
    protected int mOrientation;

    public BNBaseView(Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
        mOrientation = context != null ? context.getResources().getConfiguration().orientation
                : Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean show() {
        return true;
    }

    public void hide() {
    }

    /** Called after the view was hidden. */
    protected void onHidden() {
    }

    /** Day (true) or night style. */
    public void onUpdateStyle(boolean day) {
    }

    protected Drawable getDrawable(int id) {
        return mContext.getResources().getDrawable(id);
    }

    protected int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    public abstract void updateData(Bundle bundle);

    public void dispose() {
    }
}
