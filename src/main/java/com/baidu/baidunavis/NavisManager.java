package com.baidu.baidunavis;

public class NavisManager {
}
