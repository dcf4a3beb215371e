package com.baidu.navisdk.ui.widget;

/**
 * Button callbacks of the navigation dialogs.
 */
public class DialogCallbacks {
    public interface OnConfirmListener {
        void onConfirm();
    }
}
