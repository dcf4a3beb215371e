/*
 * Builds the disclaimer view in code as a centred vertical column of the notice text, an agree
 * button and a cancel button. Agree ends in onAgree, while cancel and the back key both end in
 * onCancel. The listener lives in a static field, so it must be set with setDisclaimerListener
 * before the page opens, and every instance shares it.
 */
package com.baidu.baidunavis.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerListener;

/**
 * Shows the navigation disclaimer; the listener set beforehand hears agree or cancel, then the
 * page closes.
 */
public class BNDisclaimerFragment extends BasePage {
    /**
     * Cleared in finish, so each listener gets at most one answer and the next page shown needs a
     * new one.
     */
    private static DisclaimerListener sListener;

    public static void setDisclaimerListener(DisclaimerListener listener) {
        sListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(inflater.getContext());
        text.setText("导航信息仅供参考，请以实际道路情况为准");
        root.addView(text);
        Button agree = new Button(inflater.getContext());
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        root.addView(agree);
        Button cancel = new Button(inflater.getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
        root.addView(cancel);
        return root;
    }

    /**
     * Back counts as cancel; returning true keeps the page stack from also handling the key.
     */
    @Override
    public boolean onBackPressed() {
        finish(false);
        return true;
    }

    /**
     * The listener is read and cleared before anything else, so a second tap or back press finds
     * null and calls nothing again. The page is popped before the callback runs. With no listener
     * set, the page only closes.
     */
    private void finish(boolean agreed) {
        DisclaimerListener listener = sListener;
        sListener = null;
        goBack();
        if (listener != null) {
            if (agreed) {
                listener.onAgree();
            } else {
                listener.onCancel();
            }
        }
    }
}
