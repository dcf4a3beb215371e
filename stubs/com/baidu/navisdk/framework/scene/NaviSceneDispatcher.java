package com.baidu.navisdk.framework.scene;

public class NaviSceneDispatcher {
}
