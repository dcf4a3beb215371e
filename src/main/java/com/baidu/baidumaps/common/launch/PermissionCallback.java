package com.baidu.baidumaps.common.launch;

public class PermissionCallback {
}
