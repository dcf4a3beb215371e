package com.baidu.navisdk.util.location;

public class NaviLocationCenter {
}
