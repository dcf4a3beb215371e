package com.baidu.mapframework.component.comcore.manager;

public class IComponentManager {
}
