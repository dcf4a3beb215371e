// Stand-in for the navigation engine's page time statistics: the route page's record.
package com.baidu.navisdk.util.statistic;

public class PageTimeStatistics {
    public static NaviRouteStat getInstance() {
        return NaviRouteStat.getInstance();
    }
}
