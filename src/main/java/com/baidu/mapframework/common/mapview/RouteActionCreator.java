package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.view.View;

import com.baidu.mapframework.util.acd.Stateful;

/**
 * One button of a route map layout, found by id in the layout. Highlight is the button's selected
 * state, so a selector background shows it.
 */
public class RouteActionCreator implements Stateful {
    protected View actionBtn;
    private boolean highlight;

    public RouteActionCreator(View parent, int resId) {
        if (parent != null) {
            actionBtn = parent.findViewById(resId);
        }
    }

    @Override
    public void onStateCreate() {
    }

    /** The button stops taking clicks once its layout is gone. */
    @Override
    public void onStateDestroy() {
        if (actionBtn != null) {
            actionBtn.setOnClickListener(null);
        }
    }

    public View getView() {
        return actionBtn;
    }

    public boolean isShown() {
        return actionBtn != null && actionBtn.getVisibility() == View.VISIBLE;
    }

    public void setIconVisible(boolean isVisible) {
        if (actionBtn != null) {
            actionBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (actionBtn != null) {
            actionBtn.setOnClickListener(listener);
        }
    }

    public void highlight(Context context, boolean highlight) {
        this.highlight = highlight;
        if (actionBtn != null) {
            actionBtn.setSelected(highlight);
        }
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void toggleHighlightState(Context context) {
        highlight(context, !highlight);
    }
}
