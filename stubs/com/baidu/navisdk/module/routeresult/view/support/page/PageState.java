package com.baidu.navisdk.module.routeresult.view.support.page;

public class PageState {
}
