package com.baidu.mapframework.util.acd;

/**
 * Something with a create/destroy lifecycle, driven by its owner (a page, a layout, a list).
 */
public interface Stateful {
    void onStateCreate();

    void onStateDestroy();
}
