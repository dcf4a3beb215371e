package com.baidu.baidunavis;

public class NavInitializer {
}
