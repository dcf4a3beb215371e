package com.baidu.baidumaps.common.app;

public class LooperTaskScheduler {
}
