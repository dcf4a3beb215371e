package com.baidu.baiduauto.route.car.listener;

/**
 * What the car route result card asks of the page that hosts it.
 */
public interface CarResultLandCommonListener {
    /**
     * The route sort menu was opened or closed.
     */
    void onRouteSortMenusViewVisibilityChange(boolean visible);

    /**
     * Whether the page was reopened on return from navigation.
     */
    boolean isBackFromNav();

    /**
     * The user picked another route preference.
     */
    void onPreferChange(int sortId);
}
