package com.baidu.baidumaps.poi.newpoi.home.widget;

public class HomeTouchListeners {
}
