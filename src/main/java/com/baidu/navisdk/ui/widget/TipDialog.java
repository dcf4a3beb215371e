/*
 * Builds a no-title dialog in code: a spinner followed by one line of dark text. The caller sets
 * the text with setTipText and shows and dismisses the dialog itself.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A wait notice: a spinner and a line of text, shown while the engine works.
 */
public class TipDialog extends Dialog {
    private final TextView tipView;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A LinearLayout is horizontal by default, so the text sits to the right of the spinner,
        // and its left padding separates the two.
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 24, 32, 24);
        root.addView(new ProgressBar(context));
        tipView = new TextView(context);
        tipView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tipView.setTextSize(18);
        tipView.setPadding(24, 0, 0, 0);
        root.addView(tipView);
        setContentView(root);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }
}
