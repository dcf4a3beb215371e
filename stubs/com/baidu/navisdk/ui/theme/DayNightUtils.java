package com.baidu.navisdk.ui.theme;

public class DayNightUtils {
}
