package com.baidu.navisdk.module.ugc.report.data.point;

public class UgcReportPointManager {
    public static class UgcReportPoint {
    }
}
