/*
 * Builds its two children in code: a centred message above a retry button, stacked vertically and
 * centred in the layout. Callers set the message, attach the retry click listener and show or hide
 * the button. The button gets a fixed resource id, so findViewById on an ancestor can reach it.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Shown when a route search fails: a message and a retry button.
 */
public class RouteErrorView extends LinearLayout {

    private TextView messageView;
    private Button repeatButton;

    public RouteErrorView(Context context) {
        super(context);
        init(context);
    }

    public RouteErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        repeatButton = new Button(context);
        repeatButton.setId(com.baidu.BaiduMap.R.id.route_error_repeat_button);
        repeatButton.setText("\u91cd\u8bd5");
        addView(messageView);
        addView(repeatButton);
    }

    public void setRepeatButtonListener(OnClickListener listener) {
        repeatButton.setOnClickListener(listener);
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setmRepeatButtonVisible() {
        repeatButton.setVisibility(VISIBLE);
    }

    public void setmRepeatButtonGone() {
        // GONE also gives up the button's space, so the message alone stays centred.
        repeatButton.setVisibility(GONE);
    }
}
