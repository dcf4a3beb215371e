package com.baidu.mapframework.common.util;

public class DeviceHelper {
}
