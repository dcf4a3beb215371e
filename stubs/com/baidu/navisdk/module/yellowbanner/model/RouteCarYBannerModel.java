package com.baidu.navisdk.module.yellowbanner.model;

public class RouteCarYBannerModel {
}
