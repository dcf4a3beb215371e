package com.baidu.navisdk.module.lightnav.view;

public class LightNaviBaseView {
}
