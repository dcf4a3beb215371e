package com.baidu.platform.comapi;

public class DebugSwitches {
}
