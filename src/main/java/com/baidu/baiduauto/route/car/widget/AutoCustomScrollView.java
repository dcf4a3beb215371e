/*
 * Scroll view that, after each scroll change, tells an optional listener whether the content sits
 * at its top edge, its bottom edge, both or neither.
 */
package com.baidu.baiduauto.route.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports when it reaches its top or bottom edge.
 */
public class AutoCustomScrollView extends ScrollView {
    private OnOverScrollListener overScrollListener;

    public interface OnOverScrollListener {
        void onOverScroll(boolean isTop, boolean isBottom);
    }

    public AutoCustomScrollView(Context context) {
        super(context);
    }

    public AutoCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, only the base scrolling runs.
        if (overScrollListener == null) {
            return;
        }
        // Any offset of zero or below counts as the top.
        boolean isTop = t <= 0;
        // The bottom is reached when the scroll offset plus the visible height covers the first
        // child, e.g. 400 + 600 >= 1000. With no child, the bottom flag is always true, and
        // content shorter than the view makes both flags true at offset zero.
        boolean isBottom = getChildCount() == 0
                || t + getHeight() >= getChildAt(0).getHeight();
        overScrollListener.onOverScroll(isTop, isBottom);
    }
}
