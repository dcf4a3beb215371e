// Stand-in for the navigation engine's route-sort item: one route preference choice, its label and its bits.
package com.baidu.navisdk.module.routesort;

public class RouteSortItem {
    public final String name;
    public final int prefer;

    RouteSortItem(String name, int prefer) {
        this.name = name;
        this.prefer = prefer;
    }
}
