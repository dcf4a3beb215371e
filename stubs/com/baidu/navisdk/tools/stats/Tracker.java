package com.baidu.navisdk.tools.stats;

public class Tracker<T> {
}
