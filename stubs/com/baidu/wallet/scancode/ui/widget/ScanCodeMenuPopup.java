// Stand-in for the wallet SDK's drop-down menu of the pay-code screen.
package com.baidu.wallet.scancode.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.wallet.paysdk.ui.widget.O2OMenuView;

public class ScanCodeMenuPopup {

    private final View anchor;
    private final PopupWindow popup;
    private O2OMenuView.OnO2OMenuItemSelectListener listener;

    public ScanCodeMenuPopup(View anchor, String[] items) {
        this.anchor = anchor;
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xffffffff);
        for (final String item : items) {
            TextView row = new TextView(anchor.getContext());
            row.setText(item);
            row.setTextColor(0xff333333);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        popup = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public void setOnMenuItemSelectListener(O2OMenuView.OnO2OMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
