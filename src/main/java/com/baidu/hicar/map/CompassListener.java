package com.baidu.hicar.map;

public class CompassListener {
}
