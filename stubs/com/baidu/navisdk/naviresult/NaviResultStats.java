package com.baidu.navisdk.naviresult;

public class NaviResultStats {
}
