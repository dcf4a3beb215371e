package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.carsearch.RouteLabel;

/**
 * Bubble of a service area along the route, split into two click areas: the left part with the
 * distance and the content part with the name.
 */
public class ClickAreaSplitView extends LinearLayout {
    private final TextView leftView;
    private final TextView contentView;

    public ClickAreaSplitView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        leftView = new TextView(context);
        leftView.setPadding(pad, pad, pad, pad);
        leftView.setTextColor(Color.WHITE);
        leftView.setBackgroundColor(0xff3385ff);
        contentView = new TextView(context);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setTextColor(0xff333333);
        contentView.setBackgroundColor(Color.WHITE);
        addView(leftView);
        addView(contentView);
    }

    /**
     * Shows the distance from the start (in km once it reaches 1000 m) and the name.
     */
    public void setData(RouteLabel service) {
        if (service == null) {
            return;
        }
        int meters = service.width;
        leftView.setText(meters >= 1000 ? (meters / 1000) + "\u516c\u91cc" : meters + "\u7c73");
        contentView.setText(service.label == null ? "" : service.label);
    }

    /**
     * Click rect of the left part (keys l, r, t, b), from the last measure pass.
     */
    public Bundle getLeftBundel() {
        return rect(0, leftView.getMeasuredWidth(), leftView.getMeasuredHeight());
    }

    /**
     * Click rect of the content part, right of the left part.
     */
    public Bundle getContentSizeBundle() {
        int left = leftView.getMeasuredWidth();
        return rect(left, left + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    private static Bundle rect(int l, int r, int b) {
        Bundle bundle = new Bundle();
        bundle.putInt("l", l);
        bundle.putInt("r", r);
        bundle.putInt("t", 0);
        bundle.putInt("b", b);
        return bundle;
    }
}
