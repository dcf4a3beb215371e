package com.baidu.navisdk.framework;

public class AppContextHolder {
}
