package com.baidu.baiduauto.route.model;

public class SugModel {
}
