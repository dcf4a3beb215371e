package com.baidu.navisdk.preference;

public class RouteSortPrefs {
}
