// Stand-in for the navigation engine's route-sort panel settings: whether the panel follows the day/night style.
package com.baidu.navisdk.module.routesort;

public interface RouteSortConfig {
    boolean useDayNightStyle();
}
