package com.baidu.baidunavis.model;

public class NavSearchCircle {
}
