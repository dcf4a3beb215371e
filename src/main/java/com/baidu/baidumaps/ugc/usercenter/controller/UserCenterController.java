package com.baidu.baidumaps.ugc.usercenter.controller;

import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.baidumaps.ugc.usercenter.UserCenterModel;
import com.baidu.baidumaps.ugc.usercenter.sync.CommonAddrSyncHelper;
import com.baidu.mapframework.sync.callback.SyncResponseHandler;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONObject;

import java.util.List;

/**
 * User-centre actions of the common-address pages. Sync results are announced with a
 * UserCenterEvent: type 0 to reload, type 3 with the server message (null when there is none).
 */
public class UserCenterController {

    private static final UserCenterController INSTANCE = new UserCenterController();

    public static UserCenterController getInstance() {
        return INSTANCE;
    }

    public void requestUserInfo() {
        UserCenterModel.getInstance().requestUserInfo();
    }

    public void syncCommonAddresses() {
        CommonAddrSyncHelper.getInstance().uploadCommonAddr(new SyncResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BMEventBus.getInstance().post(new UserCenterEvent(0, null));
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                String message = errorResponse == null ? null : errorResponse.optString("msg", null);
                BMEventBus.getInstance().post(new UserCenterEvent(3, message));
            }
        });
    }

    /**
     * Keeps the address list that arrived from a sync.
     */
    public static void saveCommonAddresses(List addresses) {
        CommonAddrSyncHelper.setCommonAddrList(addresses);
    }
}
