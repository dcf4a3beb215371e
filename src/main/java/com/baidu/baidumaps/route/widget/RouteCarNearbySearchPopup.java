package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Popup over a place on the route map: name and info on the left, an action button (add or
 * remove as via point) on the right, and a transparent space below for the pin. It is drawn
 * into a bitmap, so the two parts are reported as click rects.
 */
public class RouteCarNearbySearchPopup extends LinearLayout {
    private final LinearLayout contentLayout;
    private final LinearLayout leftLayout;
    private final TextView nameView;
    private final TextView infoView;
    private final TextView rightButton;
    private final View pinPlaceholder;

    public RouteCarNearbySearchPopup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(10);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(VERTICAL);
        leftLayout.setBackgroundColor(Color.WHITE);
        leftLayout.setPadding(pad, pad, pad, pad);
        nameView = new TextView(context);
        nameView.setTextColor(0xff333333);
        nameView.setSingleLine(true);
        infoView = new TextView(context);
        infoView.setTextColor(0xff999999);
        infoView.setVisibility(GONE);
        leftLayout.addView(nameView);
        leftLayout.addView(infoView);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(pad, pad, pad, pad);
        contentLayout.addView(leftLayout);
        contentLayout.addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        pinPlaceholder = new View(context);
        addView(contentLayout);
        addView(pinPlaceholder, new LayoutParams(1, 0));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setPoiName(String name) {
        nameView.setText(name == null ? "" : name);
    }

    /**
     * Info may hold simple HTML (e.g. a coloured opening time); empty info hides the line.
     */
    public void setPoiInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            infoView.setVisibility(GONE);
        } else {
            infoView.setText(Html.fromHtml(info));
            infoView.setVisibility(VISIBLE);
        }
    }

    /**
     * Room kept below the popup so that it does not cover the pin it points at.
     */
    public void setPinPlaceholderHeight(int height) {
        pinPlaceholder.setLayoutParams(new LayoutParams(1, Math.max(0, height)));
    }

    public void setRightBtnText(String text, int color) {
        rightButton.setText(text);
        rightButton.setTextColor(color);
    }

    public void setRightBtnDrawable(int resId) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * @param visible false shows the text only
     */
    public void setRightBtnIcon(int resId, boolean visible) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, visible ? resId : 0, 0, 0);
    }

    public void setRightBtnBackgroundDrawable(int resId) {
        rightButton.setBackgroundResource(resId);
    }

    /**
     * Click rect of the left part (keys l, r, t, b), from the last measure pass.
     */
    public Bundle getLeftContentSizeBundle() {
        return rect(0, leftLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
    }

    /**
     * Click rect of the right button.
     */
    public Bundle getRightContentSizeBundle() {
        int left = leftLayout.getMeasuredWidth();
        return rect(left, left + rightButton.getMeasuredWidth(), contentLayout.getMeasuredHeight());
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
