package com.baidu.navisdk.module.navi.core;

public class NaviCoreComponent {
}
