package com.baidu.navisdk.module.routeresult.view.support.module.binding;

public class SubModuleBinding {
}
