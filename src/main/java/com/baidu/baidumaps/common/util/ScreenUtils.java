package com.baidu.baidumaps.common.util;

public class ScreenUtils {
}
