package com.baidu.baidunavis.control;

public interface DayNightController {
    public interface OnDayNightChangedListener {
    }
}
