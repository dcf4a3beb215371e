package com.baidu.navisdk.model.datastruct;

public class NaviLocationData {
}
