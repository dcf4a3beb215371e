package com.baidu.baidunavis;

public class NavEngineManager {
}
