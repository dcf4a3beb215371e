package com.baidu.navisdk.config;

public class RouteSortPrefs {
}
