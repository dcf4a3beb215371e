package com.baidu.navisdk.util.drivingtool;

public class DrivingToolConfig {
}
