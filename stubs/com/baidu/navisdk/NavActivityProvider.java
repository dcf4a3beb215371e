package com.baidu.navisdk;

public class NavActivityProvider {
}
