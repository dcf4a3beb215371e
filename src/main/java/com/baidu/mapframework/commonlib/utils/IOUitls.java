package com.baidu.mapframework.commonlib.utils;

public class IOUitls {
}
