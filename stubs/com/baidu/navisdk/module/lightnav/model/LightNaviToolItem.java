package com.baidu.navisdk.module.lightnav.model;

public class LightNaviToolItem {
}
