// Stand-in for the account service's "user info updated" event.
package com.baidu.mapframework.common.account;

import com.baidu.baidumaps.ugc.usercenter.model.user.UserCenterInfo;

public class UserCenterInfoEvent {
    public boolean failed;
    public UserCenterInfo info;
}
