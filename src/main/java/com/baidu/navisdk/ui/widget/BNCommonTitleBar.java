/*
 * Builds the whole title bar in code inside one RelativeLayout, with no layout file. The back text
 * sits on the left at full height, and a centred FrameLayout holds the title text or whatever view
 * replaces it. A divider line is pinned to the bottom edge. The setters only restyle or swap these
 * three children after construction.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back control on the left, the title (or a view put in its place) in the
 * middle and a dividing line at the bottom.
 */
public class BNCommonTitleBar extends RelativeLayout {
    private final TextView leftView;
    private final FrameLayout middleContainer;
    private final TextView middleText;
    private final View divideLine;

    public BNCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels with this factor, so 16 dp of padding is 48
        // px at density 3.
        float dp = getResources().getDisplayMetrics().density;
        leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setTextSize(18);
        leftView.setTextColor(Color.rgb(0x33, 0x85, 0xFF));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        // The back text fills the bar's height, so its vertical centring puts it in the middle of
        // the bar.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        middleContainer = new FrameLayout(context);
        LayoutParams middle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        middle.addRule(CENTER_HORIZONTAL);
        addView(middleContainer, middle);
        middleText = new TextView(context);
        middleText.setGravity(Gravity.CENTER);
        middleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // The title comes from the android:text attribute of the XML tag that inflated this bar; a
        // bar built in code with null attrs starts with no title.
        middleText.setText(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
        middleContainer.addView(middleText, new FrameLayout.LayoutParams(-2, -1));
        divideLine = new View(context);
        // The line is one dp thick but never less than one pixel: density 0.75 truncates to 0 and
        // is raised to 1, while density 3 gives 3 px.
        LayoutParams line = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) dp));
        line.addRule(ALIGN_PARENT_BOTTOM);
        addView(divideLine, line);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBarDivideLineBackgroudColor(int color) {
        divideLine.setBackgroundColor(color);
    }

    public void setLeftImageViewSrc(Drawable drawable) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLeftOnClickedListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftContenVisible(boolean visible) {
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMiddleTextSize(int sp) {
        middleText.setTextSize(sp);
    }

    /** Puts the view in the title's place. */
    public void setMiddleContent(View content) {
        // Once this runs, the title text view is no longer in the container, so later
        // setMiddleTextSize calls have no visible effect.
        middleContainer.removeAllViews();
        middleContainer.addView(content, new FrameLayout.LayoutParams(-2, -1, Gravity.CENTER));
    }
}
