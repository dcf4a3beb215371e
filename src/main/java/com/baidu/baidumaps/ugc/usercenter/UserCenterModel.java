/*
 * Asks CommonConfigManager for the signed-in account's user info, passing its getBduss value. When
 * the request succeeds, a UserCenterInfoEvent is posted on BMEventBus.
 */
package com.baidu.baidumaps.ugc.usercenter;

import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.account.UserCenterInfoEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * User-centre data of the signed-in account. A successful user-info request is announced with a
 * UserCenterInfoEvent; without an account nothing is requested.
 */
public class UserCenterModel {

    private static final UserCenterModel INSTANCE = new UserCenterModel();

    public static UserCenterModel getInstance() {
        return INSTANCE;
    }

    public void requestUserInfo() {
        CommonConfigManager config = CommonConfigManager.getInstance();
        // Returns before any request when not logged in, so no callback runs and no event is
        // posted.
        if (!config.isLogin()) {
            return;
        }
        config.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(GetUserInfoResult result) {
                // The event carries no result data. Only this callback posts, so failure and
                // expired-session results produce no event at all.
                BMEventBus.getInstance().post(new UserCenterInfoEvent());
            }

            @Override
            public void onFailure(GetUserInfoResult result) {
            }

            @Override
            public void onBdussExpired(GetUserInfoResult result) {
            }
        }, config.getBduss());
    }
}
