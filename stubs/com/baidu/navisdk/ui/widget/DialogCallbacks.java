package com.baidu.navisdk.ui.widget;

public class DialogCallbacks {
    public static class OnConfirmListener {
    }
}
