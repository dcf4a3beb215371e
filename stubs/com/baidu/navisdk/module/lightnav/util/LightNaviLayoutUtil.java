package com.baidu.navisdk.module.lightnav.util;

public class LightNaviLayoutUtil {
}
