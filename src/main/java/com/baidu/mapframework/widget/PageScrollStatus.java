package com.baidu.mapframework.widget;

/**
 * Where a scroll view stands: at the top, in the middle, at the bottom, or not scrollable at all.
 */
public enum PageScrollStatus {
    TOP,
    MID,
    BOTTOM,
    NULL
}
