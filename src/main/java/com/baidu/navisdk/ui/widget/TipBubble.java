/*
 * Keeps one TextView bubble that is added lazily to the panel and moved to the requested height on
 * each show. A hide Runnable posted on the bubble hides it after three seconds. init must run
 * before show; until then, or when the panel is not a ViewGroup, show does nothing.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A short tip shown over a panel for a few seconds, at a given height above its bottom. */
public class TipBubble {
    private static final long SHOW_MS = 3000;
    private TextView bubble;
    private ViewGroup parent;

    public void init(Context context, View panel) {
        parent = panel instanceof ViewGroup ? (ViewGroup) panel : null;
        bubble = new TextView(context);
        bubble.setBackgroundColor(Color.parseColor("#E6333333"));
        bubble.setTextColor(Color.WHITE);
        bubble.setPadding(24, 12, 24, 12);
        bubble.setVisibility(View.GONE);
    }

    public void show(String text, int height) {
        if (parent == null || bubble == null) {
            return;
        }
        if (bubble.getParent() == null) {
            parent.addView(bubble);
        }
        bubble.setText(text);
        // Y counts from the parent's top, so the bubble's bottom lands height pixels above the
        // panel's bottom: parent 800, height 200 and bubble 60 give 540. The result is clamped at
        // 0 so it never goes above the top.
        bubble.setY(Math.max(0, parent.getHeight() - height - bubble.getHeight()));
        bubble.setVisibility(View.VISIBLE);
        // Cancels the pending hide, so a repeated show restarts the three-second timer instead of
        // ending early.
        bubble.removeCallbacks(hide);
        bubble.postDelayed(hide, SHOW_MS);
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            bubble.setVisibility(View.GONE);
        }
    };
}
