package com.baidu.mapframework.component;

public class DefaultComponentManager {
}
