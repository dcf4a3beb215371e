package com.baidu.platform.comapi;

public class PlatformApp {
}
