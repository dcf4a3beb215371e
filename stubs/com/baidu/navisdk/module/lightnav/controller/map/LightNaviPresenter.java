// Stand-in for the navigation engine's light-navigation presenter: the engine hands one to the map panel, which tells
// it of each button tap.
package com.baidu.navisdk.module.lightnav.controller.map;

public interface LightNaviPresenter {
    void onLocationClick();

    void onReplanClick();

    void onPreferClick();

    void onUgcReportClick();

    void onNearbySearchClearClick();

    void onToolboxClick();
}
