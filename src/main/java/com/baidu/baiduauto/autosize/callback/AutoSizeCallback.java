package com.baidu.baiduauto.autosize.callback;

/**
 * Marks an activity that sizes itself: {@link com.baidu.baiduauto.autosize.AutoSize} leaves its
 * display metrics alone.
 */
public interface AutoSizeCallback {
}
