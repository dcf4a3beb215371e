package com.baidu.baidunavis.modules.locallimit.model;

public class CityInfo2 {
}
