package com.baidu.baidunavis.util;

/**
 * Progress of the navigation engine's initialisation.
 */
public interface GuideCallback {
    void onInitStart();

    void onInitSuccess();

    void onInitFail();
}
