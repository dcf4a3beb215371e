package com.baidu.navisdk.ui.widget;

public class ConfirmDialog {
    public static class ConfirmDialogListener {
    }
    public static class OnActionListener {
    }
}
