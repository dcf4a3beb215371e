package com.baidu.android.common.util;

public class DeviceId {
}
