package com.baidu.hicar.poi;

public class PoiPageModel {
}
