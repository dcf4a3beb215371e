package com.baidu.baidunavis.model;

public class NavStateModel {
}
