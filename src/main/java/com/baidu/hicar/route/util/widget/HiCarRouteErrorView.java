package com.baidu.hicar.route.util.widget;

public class HiCarRouteErrorView {
}
