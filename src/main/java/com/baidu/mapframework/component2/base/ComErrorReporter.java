package com.baidu.mapframework.component2.base;

public class ComErrorReporter {
}
