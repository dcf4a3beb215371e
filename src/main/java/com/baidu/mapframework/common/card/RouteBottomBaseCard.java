/*
 * Lays out a bottom card whose height comes from the screen size, not from its content. Every
 * constructor paints the common background color. onMeasure then swaps the measured height for
 * getCardMinHeight and keeps the measured width. Subclasses pick one of two layouts through
 * needFullScreen: full screen takes the whole view height less the status bar, and the other
 * layout also leaves dip2px(130) free above the card.
 */
package com.baidu.mapframework.common.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.R;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.scenefw.Card;

public abstract class RouteBottomBaseCard extends Card {

    public RouteBottomBaseCard(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.common_background));
    }

    public RouteBottomBaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.common_background));
    }

    public RouteBottomBaseCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(R.color.common_background));
    }

    public boolean isScrollAvailable() {
        return true;
    }

    /**
     * In full-screen mode the bottom part is a fixed dip2px(100). Otherwise it equals the
     * non-full-screen result of getCardMinHeight.
     */
    public int getCardBottomHeight() {
        int minHeight;
        if (needFullScreen()) {
            minHeight = ScreenUtils.dip2px(100);
        } else {
            minHeight = ScreenUtils.getViewScreenHeight(getContext()) - ScreenUtils.dip2px(100 + 30)
                    - ScreenUtils.getStatusBarHeightFullScreen(getContext());
        }

        return minHeight;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();
        int app_height = getCardMinHeight();

        // The dimension is reset only when it differs, so the card always ends at getCardMinHeight
        // whatever super measured.
        if (measuredHeight != app_height) {
            setMeasuredDimension(getMeasuredWidth(), app_height);
        }
    }

    public int getCardMinHeight() {
        int minHeight;
        if (needFullScreen()) {
            minHeight = ScreenUtils.getViewScreenHeight(getContext()) -
                    ScreenUtils.getStatusBarHeightFullScreen(getContext());
        } else {
            // For example, with a view height of 1920, a status bar of 60 and dip2px(130) giving
            // 390, the card is 1920 - 390 - 60 = 1470 pixels tall.
            minHeight = ScreenUtils.getViewScreenHeight(getContext()) - ScreenUtils.dip2px(100 + 30)
                    - ScreenUtils.getStatusBarHeightFullScreen(getContext());
        }

        return minHeight;
    }

    public abstract boolean needFullScreen();
}
