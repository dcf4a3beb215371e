package com.baidu.baidumaps.ugc.usercenter.model.user;

public class UserCenterInfo {
}
