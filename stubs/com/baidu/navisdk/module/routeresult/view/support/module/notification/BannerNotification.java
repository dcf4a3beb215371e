package com.baidu.navisdk.module.routeresult.view.support.module.notification;

public class BannerNotification {
    public static class Builder {
    }
    public static class Type {
    }
}
