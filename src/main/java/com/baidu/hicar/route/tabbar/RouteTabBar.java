package com.baidu.hicar.route.tabbar;

import android.content.Context;

import com.baidu.baiduauto.route.car.card.AutoCarResultCard;

/**
 * The route tabs of a route result card: one tab per planned route, the selected one highlighted.
 */
public interface RouteTabBar {

    void init(Context context, int currentIndex);

    void unInit();

    void setTabClickListener(AutoCarResultCard.TabClickListener listener);

    void setCurrentIndex(int currentIndex);

    void initViews();

    void updateViews();

    void updateStyle();
}
