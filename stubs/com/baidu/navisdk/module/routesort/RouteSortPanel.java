package com.baidu.navisdk.module.routesort;

public class RouteSortPanel {
}
