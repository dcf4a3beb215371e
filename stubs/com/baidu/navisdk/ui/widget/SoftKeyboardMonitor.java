package com.baidu.navisdk.ui.widget;

public interface SoftKeyboardMonitor {
    public interface SoftKeyboardListener {
    }
}
