package com.baidu.baidunavis.control;

public class RouteNodeController {
}
