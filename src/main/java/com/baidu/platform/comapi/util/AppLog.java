package com.baidu.platform.comapi.util;

public class AppLog {
}
