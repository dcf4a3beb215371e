package com.baidu.navisdk.ui.style;

public class DayNightUtils {
}
