// Stand-in for the wallet SDK's message dialog with up to two buttons.
package com.baidu.wallet.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    protected final TextView message;
    protected final LinearLayout buttons;

    protected Button addButton(int textRes, final View.OnClickListener listener) {
        Button b = new Button(getContext());
        if (textRes != 0) {
            b.setText(textRes);
        }
        b.setOnClickListener(listener);
        buttons.addView(b, buttons.getOrientation() == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    private Button negative;
    private Button positive;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        root.addView(message);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setNegativeBtn(int textRes, View.OnClickListener listener) {
        if (negative != null) {
            buttons.removeView(negative);
        }
        negative = addButton(textRes, listener);
    }

    public void setPositiveBtn(int textRes, View.OnClickListener listener) {
        if (positive != null) {
            buttons.removeView(positive);
        }
        positive = addButton(textRes, listener);
    }

    public void hideNegativeButton() {
        if (negative != null) {
            negative.setVisibility(View.GONE);
        }
    }
}
