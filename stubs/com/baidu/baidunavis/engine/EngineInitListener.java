package com.baidu.baidunavis.engine;

public class EngineInitListener {
}
