package com.baidu.navisdk.context;

public class AppContextHolder {
}
