package com.baidu.baidumaps.common.mapview;

public class MapContainerController {
}
