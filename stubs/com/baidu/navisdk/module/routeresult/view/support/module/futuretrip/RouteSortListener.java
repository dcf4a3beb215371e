package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

public class RouteSortListener {
}
