package com.baidu.navisdk.module.routeresult.view.support.module.notification;

public class OnBannerClickListener {
}
