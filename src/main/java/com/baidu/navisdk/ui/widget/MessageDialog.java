/*
 * Subclass that starts in two-button mode and re-declares the chained setters with MessageDialog
 * as the return type. A whole confirm/cancel dialog can then be set up in one expression without
 * casts. Cancel keeps ConfirmDialog's behaviour: it closes the dialog and runs nothing unless a
 * negative listener was set.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;

/**
 * A message with a confirm and a cancel button, set up in one chain of calls.
 */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context) {
        super(context);
        setTwoButtonMode(true);
    }

    @Override
    public MessageDialog setTitleText(String title) {
        super.setTitleText(title);
        return this;
    }

    @Override
    public MessageDialog setContentText(String content) {
        super.setContentText(content);
        return this;
    }

    public MessageDialog setConfirmText(String text) {
        setPositiveText(text);
        return this;
    }

    public MessageDialog setCancelText(String text) {
        setNegativeText(text);
        return this;
    }

    /**
     * Replaces any earlier positive action; the listener runs after the dialog has been dismissed.
     */
    public MessageDialog setOnConfirmListener(final DialogCallbacks.OnConfirmListener listener) {
        setOnPositive(new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
        return this;
    }

    @Override
    public MessageDialog setContentTextColor(int color) {
        super.setContentTextColor(color);
        return this;
    }
}
