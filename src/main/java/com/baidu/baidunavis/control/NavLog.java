package com.baidu.baidunavis.control;

public class NavLog {
}
