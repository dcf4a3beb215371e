package com.baidu.mapframework.component2.message;

public class Method {
}
