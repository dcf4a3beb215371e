package com.baidu.baidunavis;

public class NavPreferManager {
}
