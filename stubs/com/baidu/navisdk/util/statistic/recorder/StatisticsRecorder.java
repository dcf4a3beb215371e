package com.baidu.navisdk.util.statistic.recorder;

public class StatisticsRecorder {
}
