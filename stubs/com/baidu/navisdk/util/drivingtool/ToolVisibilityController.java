package com.baidu.navisdk.util.drivingtool;

public class ToolVisibilityController {
    public static class VisibilityListener {
    }
}
