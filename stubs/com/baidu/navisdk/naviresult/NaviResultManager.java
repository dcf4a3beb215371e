package com.baidu.navisdk.naviresult;

public interface NaviResultManager {
    public interface Callback {
    }
}
