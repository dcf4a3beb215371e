package com.baidu.hicar.poilist;

public class RouteListAdapter {
}
