// Stand-in for the navigation engine's route-sort listener: told the preference a tap chose, and whether it changed.
package com.baidu.navisdk.module.routesort;

public interface RouteSortListener {
    void onItemClick(boolean isPreferChange, int prefer);

    /** The tapped preference was also made the default. */
    void onSetDefault(boolean isPreferChange, int prefer);
}
