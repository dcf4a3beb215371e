// Stand-in for the navigation engine's check whether road-condition data is offered (per map data type, 0 online).
package com.baidu.navisdk.comapi.config;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;

public class RoadCondSupportChecker {
    private static final RoadCondSupportChecker INSTANCE = new RoadCondSupportChecker();

    public static RoadCondSupportChecker getInstance() {
        return INSTANCE;
    }

    /** Online data (type 0) needs the network; offline data has none. */
    public boolean check(int type) {
        return type == 0 && NetworkUtil.isNetworkAvailable(AppContext.getContext());
    }
}
