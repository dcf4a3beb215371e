package com.baidu.navisdk.module.nearbysearch.status;

public class RouteSearchStatus {
}
