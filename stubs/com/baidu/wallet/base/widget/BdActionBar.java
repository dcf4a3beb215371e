// Stand-in for the wallet SDK's title bar: back zone on the left, title in the middle, a text button on the right.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdActionBar extends LinearLayout {

    private final TextView left;
    private final TextView title;
    private final TextView right;
    private final View separator;

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new TextView(context);
        row.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row);
        separator = new View(context);
        separator.setBackgroundColor(0xffcccccc);
        addView(separator, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBottomSeperatorvisible(boolean visible) {
        separator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitlebgColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setLeftImgZone2NotifyTextColor(int color) {
        left.setTextColor(color);
    }

    public void setRightImgZone2NotifyTextColor(int color) {
        right.setTextColor(color);
    }

    public void setbackBg(Drawable background) {
        left.setBackground(background);
    }

    public void setLeftZoneImageSrc(Drawable image) {
        left.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
    }

    public void setLeftImgZone2NotifyText(String text, float sizeSp) {
        left.setText(text);
        left.setTextSize(sizeSp);
    }

    public void setRightImgZone2NotifyText(String text) {
        right.setText(text);
    }

    public void setRightImgZone2NotifyTextBg(int resId) {
        right.setBackgroundResource(resId);
    }

    public View getRightImgZone2NotifyView() {
        return right;
    }

    public void setRightImgZone2NotifyClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setLeftZoneOnClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
