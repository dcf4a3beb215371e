package com.baidu.navisdk.module.routeresult.view.support.type;

public class SubModuleType {
}
