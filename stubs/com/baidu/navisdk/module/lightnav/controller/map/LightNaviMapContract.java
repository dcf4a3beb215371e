package com.baidu.navisdk.module.lightnav.controller.map;

public interface LightNaviMapContract {
}
