package com.baidu.baidumaps.ugc.usercenter.util;

public class PortraitUtil {
}
