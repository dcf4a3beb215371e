package com.baidu.baidunavis.callback;

/**
 * Answer of a confirmation dialog.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
