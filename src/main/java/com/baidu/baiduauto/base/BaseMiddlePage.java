package com.baidu.baiduauto.base;

import android.view.View;

import com.baidu.mapframework.app.fpstack.BasePage;

/**
 * Base of the car-mode pages shown over the map.
 */
public class BaseMiddlePage extends BasePage {

    /**
     * The content view the page built; pages drop it when they are destroyed.
     */
    protected View pageContent;
}
