package com.baidu.baidunavis.modules.locallimit.city;

public class CityBean {
}
