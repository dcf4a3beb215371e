// Stand-in for the navigation engine's traffic report button: a tap reports TYPE_REPORT_BTN.
package com.baidu.navisdk.module.ugc.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class EngineReportTextUtils {
    public static final int TYPE_REPORT_BTN = 1;
    public static final int TYPE_SHOW_REPORT_BTN = 8;

    public interface OnBtnClickListener {
        void onBtnClick(int type);
    }

    /** Shows the report layout and wires the button to the listener. */
    public static void initReportButton(ViewGroup layout, ImageView button, final OnBtnClickListener listener) {
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onBtnClick(TYPE_SHOW_REPORT_BTN);
        }
        View target = button != null ? button : layout;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick(TYPE_REPORT_BTN);
                }
            }
        });
    }
}
