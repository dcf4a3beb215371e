package com.baidu.navisdk.core;

public class AppContextHolder {
}
