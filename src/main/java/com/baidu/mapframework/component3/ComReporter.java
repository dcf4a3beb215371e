package com.baidu.mapframework.component3;

public class ComReporter {
}
