package com.baidu.navisdk.module.routeresult.base;

public class BaseViewComponent<T> {
}
