package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view holding a scrollable inner view: while the inner view says it continues the
 * scroll, touches go to it instead of scrolling this view. It tags itself with TAG so inner views
 * can find it.
 */
public class CustomScrollView extends ScrollView {

    public static final String TAG = "CustomScrollView";

    /**
     * Answers, for a touch, whether the inner view keeps scrolling itself.
     */
    public interface OnContinueScrollStatus {
        boolean isContinueScroll(MotionEvent event);
    }

    private View innerView;
    private OnContinueScrollStatus continueScrollListener;

    public CustomScrollView(Context context) {
        super(context);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTag(TAG);
    }

    public void setInnerView(View view) {
        innerView = view;
    }

    public void setContinueScrollListener(OnContinueScrollStatus listener) {
        continueScrollListener = listener;
    }

    public PageScrollStatus getStatus() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int range = child == null ? 0 : child.getHeight() - getHeight();
        if (range <= 0) {
            return PageScrollStatus.NULL;
        }
        int y = getScrollY();
        if (y <= 0) {
            return PageScrollStatus.TOP;
        }
        if (y >= range) {
            return PageScrollStatus.BOTTOM;
        }
        return PageScrollStatus.MID;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (innerView != null && continueScrollListener != null
                && continueScrollListener.isContinueScroll(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
