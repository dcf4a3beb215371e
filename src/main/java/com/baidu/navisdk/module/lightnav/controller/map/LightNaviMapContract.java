/*
 * The presenter drives the map panel through these calls. It sets texts, styles, margins and
 * visibilities, and forwards button presses to the handle methods. It also obtains the location
 * and route-sort buttons and the nearby-search filter views from the panel.
 */
package com.baidu.navisdk.module.lightnav.controller.map;

import android.view.View;
import android.view.ViewGroup;

/** What the light-navigation presenter asks of the map panel. */
public interface LightNaviMapContract {
    void setPresenter(LightNaviPresenter presenter);

    void setMapMargin(int routeCount);

    void setPreferText(String text);

    /** 0 greyed, 1 route sort, else back-to-route. */
    void setPreferStyle(int type);

    boolean isRouteBarVisible();

    void showPreferLayout(boolean isShowIcon);

    void showRefreshLayout(boolean isShowIcon);

    void showNearbySearchClear();

    void showToolboxBtn();

    void updateCurCarSpeed(int curCarSpeed, boolean isOverSpeed);

    void handleSearchClear();

    void handleReplan();

    void handleUgcReport();

    void handlePreferClick();

    void handleToolbox();

    View getLocationButton();

    View getRouteSortButton();

    ViewGroup getNearbySearchFilterRoot();

    ViewGroup getNearbySearchFilterContainer();

    void showBubble(String text, int height);
}
