// Stand-in for the common-address cloud sync: the server cannot be reached, so uploads fail through
// onFailure and a sync ends with a UserCenterEvent of type 3 (no server message).
package com.baidu.baidumaps.ugc.usercenter.sync;

import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.mapframework.sync.callback.SyncResponseHandler;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.List;

public class CommonAddrSyncHelper {

    private static final CommonAddrSyncHelper INSTANCE = new CommonAddrSyncHelper();

    public static CommonAddrSyncHelper getInstance() {
        return INSTANCE;
    }

    public static void setCommonAddrList(List list) {
    }

    public void syncCommonAddr() {
        BMEventBus.getInstance().post(new UserCenterEvent(3, null));
    }

    public void uploadCommonAddr(SyncResponseHandler handler) {
        if (handler != null) {
            handler.onFailure(null);
        }
    }
}
