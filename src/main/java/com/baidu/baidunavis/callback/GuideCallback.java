package com.baidu.baidunavis.callback;

/**
 * Progress of the navigation engine's initialisation, as the route page sees it.
 */
public interface GuideCallback {
    void onStart();

    void onSuccess();

    void onFail();
}
