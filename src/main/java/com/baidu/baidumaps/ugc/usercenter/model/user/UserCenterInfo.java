package com.baidu.baidumaps.ugc.usercenter.model.user;

/** Outcome of a user-info request: its code and message, and the profile when it succeeded. */
public class UserCenterInfo {
    public int resultCode;
    public String resultMsg;
    public UserAccountInfo accountInfo;
}
