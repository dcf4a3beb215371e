package com.baidu.baidunavis.modules.locallimit;

public class LimitEvent {
}
