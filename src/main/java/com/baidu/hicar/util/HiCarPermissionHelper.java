package com.baidu.hicar.util;

public class HiCarPermissionHelper {
}
