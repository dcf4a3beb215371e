package com.baidu.baidumaps.ugc.usercenter.model.user;

/** The signed-in user's profile as the user centre shows it. */
public class UserAccountInfo {
    public String uid;
    public String userName;
    public String displayName;
    public String nickName;
    public String portrait;
}
