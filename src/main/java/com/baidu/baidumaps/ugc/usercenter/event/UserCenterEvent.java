package com.baidu.baidumaps.ugc.usercenter.event;

public class UserCenterEvent {
}
