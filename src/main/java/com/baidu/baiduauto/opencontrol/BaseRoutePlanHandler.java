package com.baidu.baiduauto.opencontrol;

public class BaseRoutePlanHandler {
}
