package com.baidu.navisdk.module.lightnav.controller.map;

public class LightNaviPresenter {
}
