// Stand-in for the wallet SDK's message dialog with three stacked buttons.
package com.baidu.wallet.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptMultiBtnDialog extends Dialog {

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

    public PromptMultiBtnDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        root.addView(message);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        setContentView(root);
    }

    public void setFirstBtn(int textRes, View.OnClickListener listener) {
        addButton(textRes, listener);
    }

    public void setSecondBtn(int textRes, View.OnClickListener listener) {
        addButton(textRes, listener);
    }

    public void setThirdBtn(int textRes, View.OnClickListener listener) {
        addButton(textRes, listener);
    }
}
