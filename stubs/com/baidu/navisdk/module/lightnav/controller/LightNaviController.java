package com.baidu.navisdk.module.lightnav.controller;

public class LightNaviController {
}
