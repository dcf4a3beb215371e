/*
 * Gathers, in one public array, the full class names of six navigation-related classes, built with
 * Class.getName so the strings follow the classes if renamed or moved.
 */
package com.baidu.baidunavis.model;

import com.baidu.baidunavis.control.RouteGuideControl;

/**
 * 导航相关组件类的完整类名
 */
public class NavComponents {

    public static final String[] COMPONENT_NAMES = new String[]{
            RouteGuideControl.class.getName(),
            NaviSessionHolder.class.getName(),
            com.baidu.baidumaps.route.carsearch.RoutePassManager.class.getName(),
            com.baidu.navisdk.module.navi.core.NaviCoreComponent.class.getName(),
            com.baidu.baidumaps.route.car.state.CarRouteStateManager.class.getName(),
            com.baidu.baidumaps.route.carsearch.CarRouteManager.class.getName()
    };
}
