package com.baidu.hicar.base;

public class MapFrameArgsHandler {
}
