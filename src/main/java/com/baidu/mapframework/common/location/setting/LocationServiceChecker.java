package com.baidu.mapframework.common.location.setting;

public class LocationServiceChecker {
}
