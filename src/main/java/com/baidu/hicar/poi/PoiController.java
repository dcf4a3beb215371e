package com.baidu.hicar.poi;

public class PoiController {
}
