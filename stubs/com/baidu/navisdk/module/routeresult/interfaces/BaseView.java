package com.baidu.navisdk.module.routeresult.interfaces;

public class BaseView {
    public static class OnViewClickListener {
    }
}
