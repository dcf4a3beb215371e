package com.baidu.navisdk.module.routeresult.view.support.module;

public class SubModule {
}
