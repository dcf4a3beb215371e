/*
 * Empty class with no members; it holds no state and does nothing.
 */
package com.baidu.baiduauto.route.car.card;

public class RouteMapViewListener {
}
