package com.baidu.mapframework.common.component.init;

public class ComponentInitializer {
}
