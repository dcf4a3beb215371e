package com.baidu.baidunavis.modules.locallimit.model;

public class CityLimitation {
}
