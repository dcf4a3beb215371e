/*
 * Answers hot-spot state queries from the navigation SDK by asking the map app's common service to
 * run a check and relaying the result asynchronously to the caller's callback.
 */
package com.baidu.baidunavis;

import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.navisdk.network.HotSpotStateSource;

public class HotSpotStateProvider implements HotSpotStateSource {

    @Override
    public void getHotSpotState(final HotSpotStateSource.HotSpotStateCallback callback) {
        CommonServiceManager.getInstance().checkHotSpot(new CommonServiceManager.HotSpotListener() {
            @Override
            public void onHotSpotChecked(int state) {
                if (callback != null) {
                    // The state argument of onHotSpotChecked is ignored; the value reported is
                    // whatever the service's getHotSpotState returns once the check completes.
                    callback.onHotSpotState(CommonServiceManager.getInstance().getHotSpotState());
                }
            }
        });
    }
}
