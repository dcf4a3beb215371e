package com.baidu.baidunavis.control;

public class TrackData {
}
