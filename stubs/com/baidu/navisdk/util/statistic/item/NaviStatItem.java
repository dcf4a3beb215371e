package com.baidu.navisdk.util.statistic.item;

public class NaviStatItem {
}
